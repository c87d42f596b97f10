import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Starts the MIDlet headless in MicroEmulator before each test. Keys and paints go through the
 * display's event queue, so they take turns with the MIDlet's own repaints instead of racing them.
 */
public abstract class MidletFixture {

    JetPackJack_N240_320 midlet;
    MenuCanvas menu;
    GameScreen game;
    Image frame;

    @Before
    public void startMidlet() {
        // The MIDlet is loaded through the system class loader, so the cast below finds the same
        // class as this test.
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "JetPackJack_N240_320"});
        midlet = (JetPackJack_N240_320) org.microemu.MIDletBridge.getCurrentMIDlet();
        menu = midlet.menuScreen;
        game = midlet.gameScreen;
        // The frame has the 240 by 320 size of this MIDlet. Every paint draws into it, and shows
        // reads it back.
        frame = Image.createImage(240, 320);
    }

    @After
    public void stopMidlet() {
        // Some tests end the MIDlet themselves, so it is only destroyed while it is still the
        // current one.
        if (running()) {
            midlet.notifyDestroyed();
        }
    }

    boolean running() {
        return org.microemu.MIDletBridge.getCurrentMIDlet() == midlet;
    }

    /** Runs the step on the display's event thread and waits for it. */
    void serially(final Runnable step) {
        final CountDownLatch done = new CountDownLatch(1);
        // Carries whatever the step threw off the event thread.
        final Throwable[] failure = new Throwable[1];
        midlet.display.callSerially(new Runnable() {
            public void run() {
                try {
                    step.run();
                } catch (Throwable t) {
                    failure[0] = t;
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            assertTrue("event thread did not answer", done.await(30, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Errors such as failed assertions are rethrown unwrapped, so JUnit reports them as
        // failures. Other throwables are wrapped.
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
    }

    /** Presses and releases a key on the canvas. */
    void press(final Canvas canvas, final int key) {
        serially(new Runnable() {
            public void run() {
                // Only the menu is singled out. Any other canvas is treated as the game.
                if (canvas == menu) {
                    menu.keyPressed(key);
                    menu.keyReleased(key);
                } else {
                    game.keyPressed(key);
                    game.keyReleased(key);
                }
            }
        });
    }

    void paint(final Canvas canvas, final int frames) {
        serially(new Runnable() {
            public void run() {
                for (int i = 0; i < frames; i++) {
                    if (canvas == menu) {
                        menu.paint(frame.getGraphics());
                    } else {
                        game.paint(frame.getGraphics());
                    }
                }
            }
        });
    }

    interface Condition {
        boolean holds();
    }

    void waitFor(String what, Condition condition) {
        // 600 tries at 50 ms each bound the wait to about 30 seconds.
        for (int i = 0; i < 600; i++) {
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("waited in vain for " + what);
    }

    /** Waits until the display shows the screen, which it switches to through its event queue. */
    void showing(final Displayable screen) {
        waitFor(screen + " on the display", new Condition() {
            public boolean holds() {
                return midlet.display.getCurrent() == screen;
            }
        });
    }

    /** From the loading bar through the intro to the main menu, with the menu images loaded. */
    void toMainMenu() {
        // Each paint is a separate event step, and paints drive the loading bar until the state
        // leaves "Kuting".
        while (menu.state.equals("Kuting")) {
            paint(menu, 1);
        }
        waitFor("menu images", new Condition() {
            public boolean holds() {
                // The images are loaded apart from the paints, so 5 is pressed only once they are
                // there.
                return menu.menuImage != null;
            }
        });
        press(menu, Canvas.KEY_NUM5);
    }

    /** Chooses the main menu item at the given index, moving down to it from the top. */
    void choose(int item) {
        serially(new Runnable() {
            public void run() {
                // Reset on the event thread, so the item index counts from the top.
                menu.selected = 0;
            }
        });
        for (int i = 0; i < item; i++) {
            press(menu, Canvas.KEY_NUM8);
        }
        press(menu, Canvas.KEY_NUM5);
    }

    /** From the main menu to the story page of a run, with the game images loaded. */
    void enterGame() {
        choose(0);
        showing(game);
        waitFor("game images", new Condition() {
            public boolean holds() {
                return game.levelUpImage != null;
            }
        });
    }

    /** From the main menu into a run: the story page, then the power-up page, then play. */
    void startRun() {
        enterGame();
        press(game, Canvas.KEY_NUM5);
        press(game, Canvas.KEY_NUM5);
    }

    /** Plays by climbing and letting go until the run has ended. */
    void playUntilRunEnds() {
        serially(new Runnable() {
            public void run() {
                // The whole run plays in one event step, bounded to 100000 frames.
                for (int i = 0; i < 100000 && !game.runEnded; i++) {
                    // 5 is tapped only when no key is held and the run is neither finished nor
                    // retreating.
                    if (game.pressState == 0 && !game.finished && !game.retreating) {
                        game.keyPressed(Canvas.KEY_NUM5);
                        game.keyReleased(Canvas.KEY_NUM5);
                    }
                    game.paint(frame.getGraphics());
                }
            }
        });
        assertTrue("the run ends", game.runEnded);
    }

    /** Plays a run from the main menu to its end and steps through both result pages. */
    void finishRun() {
        startRun();
        playUntilRunEnds();
        // Three presses of 5 go to result page 1, then page 2, then past it.
        press(game, Canvas.KEY_NUM5);
        press(game, Canvas.KEY_NUM5);
        press(game, Canvas.KEY_NUM5);
    }

    /** Stores a local score table whose entries all hold the given points. */
    void storeScores(int points) {
        RecordStore2.saveScores(new String[] {"A", "B", "C", "D", "E", "F"},
                new int[] {points, points, points, points, points, points});
    }

    void command(final Form form, final Command command) {
        serially(new Runnable() {
            public void run() {
                ((CommandListener) form).commandAction(command, form);
            }
        });
    }

    /** True where some pixel of the row band from y0 to y1 has the colour. */
    boolean shows(int colour, int y0, int y1) {
        int[] row = new int[240];
        for (int y = y0; y < y1; y++) {
            // Reads one row at a time. The mask drops alpha, so colour must be a plain RGB value.
            // y1 is excluded.
            frame.getRGB(row, 0, 240, 0, y, 240, 1);
            for (int x = 0; x < 240; x++) {
                if ((row[x] & 0xFFFFFF) == colour) {
                    return true;
                }
            }
        }
        return false;
    }
}
