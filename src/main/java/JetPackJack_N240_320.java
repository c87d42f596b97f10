/*
 * MIDlet entry point: its fields build the menu, game and score screens at construction, each
 * given a reference back to it. On startApp it loads the intro images and the MIDI player and then
 * shows the menu canvas. The midlet is the shared hub: the screens reach the display, the player,
 * the images and each other through its fields.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class JetPackJack_N240_320 extends MIDlet {
    Display display = Display.getDisplay(this);

    MenuCanvas menuScreen = new MenuCanvas(this);
    RepaintThread repaintThread = new RepaintThread(this);
    GameScreen gameScreen = new GameScreen(this);
    NameEntryForm nameEntryForm;
    ScoreSubmitForm scoreSubmitForm = new ScoreSubmitForm(this);
    WorldScores hofScreen;
    NameEntryForm2 highScoreForm;

    String playerName, email, chosenCountry;
    Player introMusic;
    Image introImage, logoImage;

    public final void startApp() {
        try {
            logoImage = Image.createImage("/intro/logo.gif");
            introImage = Image.createImage("/intro/intro.png");
        } catch (Exception exception) {
            // A failed load leaves the image field as it was, which is null on a first start.
            System.out.println("Image Not Found" + exception);
        }
        try {
            // The player is prefetched and realized here so the menu can start it without a load
            // delay; the one from an earlier start is closed first.
            if (introMusic != null)
                introMusic.close();
            introMusic = Manager.createPlayer(getClass().getResourceAsStream("/intros.mid"),
                    "audio/midi");
            introMusic.prefetch();
            introMusic.realize();
        } catch (IOException ioException) {
            System.out.println("not created" + ioException);
        } catch (MediaException mediaException) {
            System.out.println("not created" + mediaException);
        } catch (Exception exception) {
            System.out.println("created" + exception);
        }
        RecordStore2.loadRound();
        // The repaint thread is started once; a resume after a pause finds it still running.
        if (!repaintThread.isAlive())
            repaintThread.start();
        display.setCurrent(menuScreen);
    }

    public final void pauseApp() {
    }

    /**
     * The intro player is released here. The menu's exit path ends the midlet through
     * notifyDestroyed, and on that path the platform does not call this method.
     */
    public final void destroyApp(boolean unconditional) {
        if (introMusic != null)
            introMusic.close();
    }
}
