/*
 * Covers the pause menu that star opens from the game, and the two ways a finished run ends: the
 * local high-score name form, or the offer that leads through the name and e-mail form and the
 * country picker to the score sending form. Each end-of-run test first stores a local table with
 * every entry at 0 or at 1000000, which decides whether the run's score counts as a new local high
 * score. Form commands go straight to each form's commandAction on the event thread.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuStatesTest extends MidletFixture {

    void pauseMenu() {
        // Star from the game shows the menu in its "Bosh menyu" state; the paint is needed before
        // the yellow check on rows 145 to 154.
        press(game, Canvas.KEY_STAR);
        showing(menu);
        assertEquals("Bosh menyu", menu.state);
        paint(menu, 1);
        assertTrue("the pause menu's first item in yellow", shows(0xFFFF00, 145, 155));
    }

    /** OK on an empty name shows the form's alert, and then the form again. */
    void rejectsEmptyName(final Form form, final Command ok) {
        serially(new Runnable() {
            public void run() {
                ((CommandListener) form).commandAction(ok, form);
                assertTrue("the alert for an empty name", midlet.display.getCurrent() instanceof Alert);
            }
        });
        showing(form);
    }

    @Test
    public void pauseMenuResumesRestartsLeavesAndExits() {
        toMainMenu();
        startRun();
        // Five frames are painted so that frameCount reaches 5, which shows later that resuming
        // kept the same run.
        paint(game, 5);
        pauseMenu();
        press(menu, Canvas.KEY_NUM5);
        showing(game);
        assertTrue(game.started);
        assertTrue("Davomidan returns to the same run", game.frameCount >= 5);

        pauseMenu();
        // One 8 moves to the second pause item, which restarts on the story page with the frame
        // count back at 0; two 8s reach the third, which returns to the main menu.
        press(menu, Canvas.KEY_NUM8);
        press(menu, Canvas.KEY_NUM5);
        showing(game);
        assertFalse("Yangi o'yin starts on the story page", game.started);
        assertEquals(0, game.introPage);
        assertEquals(0, game.frameCount);

        pauseMenu();
        press(menu, Canvas.KEY_NUM8);
        press(menu, Canvas.KEY_NUM8);
        press(menu, Canvas.KEY_NUM5);
        assertEquals("menyu", menu.state);

        enterGame();
        pauseMenu();
        // From the top, 2 wraps to the last pause item.
        press(menu, Canvas.KEY_NUM2);
        assertEquals("Chiqish", menu.subItems[menu.selected]);
        press(menu, Canvas.KEY_NUM5);
        assertFalse(running());
    }

    @Test
    public void newLocalHighScoreAsksForANameAndStoresIt() {
        // With every stored entry at 0, the finished run's score is taken as a new local high
        // score.
        storeScores(0);
        toMainMenu();
        finishRun();
        final NameEntryForm2 form = midlet.highScoreForm;
        showing(form);
        rejectsEmptyName(form, form.okCommand);
        form.nameField.setString("Ann");
        command(form, form.okCommand);

        String[] names = new String[6];
        int[] points = new int[6];
        RecordStore2.loadScores(names, points);
        assertEquals("Ann", names[0]);
        assertEquals(game.score, points[0]);
        // The new entry goes first and the next one keeps its 0 points.
        assertEquals(0, points[1]);
        showing(menu);
        assertEquals("Komplektlar", menu.state);

        press(menu, Canvas.KEY_POUND);
        choose(3);
        // Painting the local scores page leaves RecordStore2.names holding the saved name first.
        paint(menu, 1);
        assertEquals("O'yinchi achkosi lists it", "Ann", RecordStore2.names[0]);
    }

    @Test
    public void runWithoutNewHighScoreEndsOnTheOffer() {
        // With every entry at 1000000 the run's score is no new high score, so no name form comes
        // and the run ends on the offer.
        storeScores(1000000);
        toMainMenu();
        finishRun();
        showing(menu);
        assertEquals("Komplektlar", menu.state);
    }

    @Test
    public void offerLeadsThroughNameAndCountryToTheSendingForm() {
        storeScores(1000000);
        toMainMenu();
        finishRun();
        // Star on the offer opens the name and e-mail form; OK with both filled moves the menu to
        // the "Kontr" country picker.
        press(menu, Canvas.KEY_STAR);
        final NameEntryForm form = midlet.nameEntryForm;
        showing(form);
        rejectsEmptyName(form, form.okCommand);
        form.nameField.setString("Bob");
        form.emailField.setString("bob@example.com");
        command(form, form.okCommand);
        showing(menu);
        assertEquals("Kontr", menu.state);

        // 4 from group 0 wraps to index 25, and 6 from 25 wraps back to 0.
        press(menu, Canvas.KEY_NUM4);
        assertEquals(25, menu.countryIndex);
        paint(menu, 1);
        press(menu, Canvas.KEY_NUM6);
        assertEquals(0, menu.countryIndex);
        press(menu, Canvas.KEY_NUM6);
        // 6 moves to group 1; 2 from item 0 wraps to its last item, and two 8s go on through 0 to
        // 1, which 5 chooses.
        press(menu, Canvas.KEY_NUM2);
        assertEquals(menu.countries[1].length - 1, menu.countryItem);
        press(menu, Canvas.KEY_NUM8);
        press(menu, Canvas.KEY_NUM8);
        assertEquals(1, menu.countryItem);
        press(menu, Canvas.KEY_NUM5);

        showing(midlet.scoreSubmitForm);
        // The sending form's first item must show the name, the e-mail, the chosen country and the
        // run's score.
        String shown = ((StringItem) midlet.scoreSubmitForm.get(0)).getText();
        assertTrue(shown, shown.indexOf("Bob") >= 0 && shown.indexOf("bob@example.com") >= 0
                && shown.indexOf("Bangladesh") >= 0 && shown.indexOf("" + game.score) >= 0);
    }
}
