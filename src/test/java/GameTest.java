/*
 * Checks the game's main paths end to end through the MidletFixture helpers: each test drives the
 * MIDlet from its loading bar to the main menu, then presses keys on the menu or game canvas on
 * the display's event thread. It asserts on the canvases' public fields and on pixel colours in
 * the shared 240x320 frame image. A colour check only sees what the last paint call drew, so every
 * shows() follows a paint of the screen under test.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class GameTest extends MidletFixture {

    @Test
    public void startsOnTheLoadingBarThenTheIntroThenTheMenu() {
        // The menu is in "Kuting" before any paint. This test paints nothing itself, so the intro
        // state is reached by the MIDlet's own repaints; waitFor gives that up to 600 polls of 50
        // ms.
        assertEquals("Kuting", menu.state);
        waitFor("the intro", new Condition() {
            public boolean holds() {
                return menu.state.equals("O'ynang");
            }
        });
        assertTrue(menu.progress >= 165);
        // From the intro, 5 opens the main menu.
        press(menu, Canvas.KEY_NUM5);
        assertEquals("menyu", menu.state);
    }

    @Test
    public void poundOnTheLoadingBarLeadsToAPaintedMenu() {
        serially(new Runnable() {
            public void run() {
                // A canvas of its own, which no paint has yet given a loader thread.
                MenuCanvas early = new MenuCanvas(midlet);
                early.keyPressed(Canvas.KEY_POUND);
                early.paint(frame.getGraphics());
                assertEquals("menyu", early.state);
            }
        });
        // shows stops before y1, so rows 140 to 164 of the frame are searched.
        assertTrue("the selected item", shows(0xFFFF00, 140, 165));
    }

    @Test
    public void resumeAfterAPauseGoesOn() throws Exception {
        toMainMenu();
        // MicroEmulator's MIDlet access calls the lifecycle methods directly, as a pause and
        // resume from the platform would; the menu must return with its repaint thread still
        // running.
        org.microemu.MIDletAccess platform = org.microemu.MIDletBridge.getMIDletAccess(midlet);
        platform.pauseApp();
        platform.startApp();
        showing(menu);
        assertEquals("menyu", menu.state);
        assertTrue(midlet.repaintThread.isAlive());
    }

    @Test
    public void mainMenuSelectionWrapsAndFiveChooses() {
        toMainMenu();
        // From the top item, 2 wraps to the last index and 8 wraps back to 0; one more 8 selects
        // item 1, which 5 opens as "Qo'llanma".
        press(menu, Canvas.KEY_NUM2);
        assertEquals(menu.mainItems.length - 1, menu.selected);
        press(menu, Canvas.KEY_NUM8);
        assertEquals(0, menu.selected);
        press(menu, Canvas.KEY_NUM8);
        assertEquals(1, menu.selected);
        press(menu, Canvas.KEY_NUM5);
        assertEquals("Qo'llanma", menu.state);
    }

    @Test
    public void runPlaysFromTheStoryToTheResultPages() {
        toMainMenu();
        enterGame();
        serially(new Runnable() {
            public void run() {
                // Press, paint and release share one step, so the key is held for exactly one
                // frame.
                game.keyPressed(Canvas.KEY_NUM8);
                game.paint(frame.getGraphics());
                game.keyReleased(Canvas.KEY_NUM8);
            }
        });
        assertTrue("8 scrolls the story down", game.textScroll < 0);
        serially(new Runnable() {
            public void run() {
                game.keyPressed(Canvas.KEY_NUM2);
                game.paint(frame.getGraphics());
                game.keyReleased(Canvas.KEY_NUM2);
            }
        });
        // One frame with 2 held brings the scroll back to exactly 0 after one frame of 8.
        assertEquals(0, game.textScroll);
        press(game, Canvas.KEY_NUM5);
        assertEquals(1, game.introPage);
        // The paint between the two presses moves from the power-up page into play.
        paint(game, 1);
        press(game, Canvas.KEY_NUM5);
        assertTrue(game.started);

        // Read inside the event-thread step, since jackY changes with each paint; a smaller jackY
        // is higher up, so holding 5 lowers it and letting go raises it again.
        final int[] heights = new int[3];
        serially(new Runnable() {
            public void run() {
                heights[0] = game.jackY;
                game.keyPressed(Canvas.KEY_NUM5);
                game.paint(frame.getGraphics());
                heights[1] = game.jackY;
                game.keyReleased(Canvas.KEY_NUM5);
                game.paint(frame.getGraphics());
                heights[2] = game.jackY;
            }
        });
        assertTrue("5 climbs", heights[1] < heights[0]);
        assertTrue("release falls", heights[2] > heights[1]);

        playUntilRunEnds();
        press(game, Canvas.KEY_NUM5);
        assertEquals(1, game.resultPage);
        paint(game, 1);
        assertTrue("the kill table is written in white", shows(0xFFFFFF, 130, 140));
        press(game, Canvas.KEY_NUM5);
        assertEquals(2, game.resultPage);
        paint(game, 1);
        press(game, Canvas.KEY_NUM5);
        // Plane kills count 5, mines 4, rockets 3, rocketships 4: 2 planes and 1 mine give 14. The
        // distance ends negative, so with -300 the score must be 300 + 14 = 314.
        int kills = game.planeKills * 5 + game.mineKills * 4 + game.rocketKills * 3 + game.rocketshipKills * 4;
        assertTrue(game.distance < 0);
        assertEquals(-game.distance + kills, game.score);
    }

    @Test
    public void poundPausesAndResumesTheRun() {
        toMainMenu();
        startRun();
        paint(game, 3);
        press(game, Canvas.KEY_POUND);
        // Snapshot of the frame counter; three paints while paused must leave it unchanged.
        int frames = game.frameCount;
        paint(game, 3);
        assertEquals("paused", frames, game.frameCount);
        assertTrue("the pause banner", shows(0x295429, 150, 160));
        press(game, Canvas.KEY_POUND);
        paint(game, 3);
        assertTrue("resumed", game.frameCount > frames);
    }

    @Test
    public void helpAboutAndLocalScoresOpenAndPoundReturns() {
        toMainMenu();
        // Parallel arrays: main menu items 1, 3 and 5 open these three states in order.
        String[] states = {"Qo'llanma", "O'yinchi achkosi", "O'yin haqida"};
        int[] items = {1, 3, 5};
        for (int i = 0; i < items.length; i++) {
            choose(items[i]);
            assertEquals(states[i], menu.state);
            paint(menu, 1);
            assertTrue(states[i] + " has its yellow title", shows(0xFFFF00, 130, 140));
            press(menu, Canvas.KEY_POUND);
            assertEquals("menyu", menu.state);
        }
    }

    @Test
    public void soundEntryFlipsTheSetting() {
        toMainMenu();
        // After choosing item 2 its label and flag both read off; one more 5 on it flips both on.
        choose(2);
        assertEquals("Ovoz(yo'q)", menu.mainItems[2]);
        assertFalse(game.soundOn);
        press(menu, Canvas.KEY_NUM5);
        assertEquals("Ovoz(bor)", menu.mainItems[2]);
        assertTrue(game.soundOn);
    }

    @Test
    public void exitEndsTheMidlet() {
        toMainMenu();
        // 2 from the top item wraps to the last one, "Chiqish"; choosing it ends the MIDlet, so it
        // is no longer the current one.
        press(menu, Canvas.KEY_NUM2);
        assertEquals("Chiqish", menu.mainItems[menu.selected]);
        press(menu, Canvas.KEY_NUM5);
        assertNotSame(midlet, org.microemu.MIDletBridge.getCurrentMIDlet());
    }
}
