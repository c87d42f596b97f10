/*
 * Full-screen game menu run as a state machine keyed by the string in state: paint draws the
 * screen for the current state, and keyPressed moves between states or acts on the selection. It
 * starts in a loading state whose bar advances on each paint while run loads the menu images on a
 * separate thread. It then shows the intro picture, then the main menu. Selections hand over to
 * the midlet's game screen, the score forms or exit, using the midlet's shared fields for display,
 * sound and the chosen country.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends FullCanvas implements Runnable {

    JetPackJack_N240_320 midlet;

    /**
     * selected indexes mainItems or subItems, depending on state. progress is the loading bar
     * width in pixels, and its zero value is what starts the loader thread.
     */
    int screenWidth, screenHeight, scrollOffset, selected = 0, frameCount = 0, progress = 0;
    /**
     * countryIndex picks a row of countries, one per entry in letters (0..25); countryItem picks
     * an entry within that row.
     */
    int countryIndex, countryItem;
    /**
     * Compared with equals against the literals in paint and keyPressed; a value matching no
     * branch paints only the white background.
     */
    String state = "Kuting";

    /**
     * Written by the loader thread and read by paint; paint draws menuImage in every state after
     * the intro.
     */
    volatile Image menuImage, arrowUp, arrowDown;

    String[] subItems = {"Davomidan", "Yangi o'yin", "Menyu", "Chiqish"};
    String[] mainItems = { "O'yinni boshlash", "Qo'llanma", "Ovoz(bor)", "O'yinchi achkosi",
            "Jahon achkosi", "O'yin haqida", "Chiqish",
                          };
    String[] letters = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n",
                        "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"
                       };
    /**
     * Filled in the constructor with 26 rows in letter order, each ending with the same final
     * entry, so every row has an index 0.
     */
    String[][] countries;
    public String[] aboutTexts = {"Bu o'yin zo'r faqat 5 ni bosib o'ynaysan", "Ag'anamasdan o'ynang?", "Yo'q sen yutasan albatta", "O'yinni", "Saytiga kiring", "O'yin menyusi @", "www.mobilegames.example", "What r u waiting", "Nima ? ag'anading!" };
    public String[] helpTexts = {"Bu o'yinda faqat 5 tugmasi orqali o'ynaladi", "O'yinchi ismi Jet Pack Jack", "O'yinchi . Jek jek va yana jek", "5 ni bossang avtomatik otadi.", "Collect power ups", "Sen albatta yutasan ."};
    public String[] hofTexts = {"Retrieval of", "Jahon achkosi", "O'ynang", "Hoy bola", "and handset", "Komplekt ."};
    public String[] kitTexts = {"O'yinchi achkosi haqida ma'lumot", "Sen yutding ", "O'yinlar ", "roundni yutding.", "( This feature", "O'ynang", "Hoy bola", "and handset", "Komplekt . )"};

    MenuCanvas(JetPackJack_N240_320 md) {
        midlet = md;

        // Fixed at 240 by 320; all layout coordinates below assume these sizes.
        screenWidth = 240;
        screenHeight = 320;
        Random rand = new Random();

        countries = new String[][]{
                { "Algeria", "Argentina", "Armenia",
                                  "Australia", "Austria", "Azerbaijan", "Ota"},
                {"Bahrain", "Bangladesh", "Belgium",
                 "Bolivia", "Bosnia", "Botswana", "Brazil",
                 "Brunei", "Bulgaria", "Ota"},

                {"Cambodia", "Canada", "Chile",
                 "China", "Colombia", "Croatia", "Cuba",
                 "Cyprus", "Czech Republic", "Ota"},
                {"Denmark", "Ota"},
                {"Ecuador", "Egypt", "Estonia",
                 "Ethiopia", "Ota"},
                {"Finland", "France", "Ota"},
                {"Germany", "Ghana", "Greece", "Ota"},
                {"Hong Kong", "Hungary", "Ota"},
                {"India", "Indonesia", "Iran",
                 "Ireland", "Israel", "Italy", "Ota"},
                {"Jamaica", "Japan", "Jordan", "Ota"},
                {"Kazakhstan", "Kenya", "Kuwait",
                 "Ota"},
                {"Latvia", "Lebanon", "Libya",
                 "Lithuania", "Ota"},
                {"Macao", "Macedonia", "Malaysia",
                 "Mauritius", "Mexico", "Morocco", "Ota"},
                {"Namibia", "Nepal", "Netherlands",
                 "New Zealand", "Nigeria", "Norway", "Ota"},
                {"Oman", "Ota"},
                {"Pakistan", "Paraguay", "Peru",
                 "Philippines", "Poland", "Portugal", "Ota"},
                {"Qatar", "Ota"},
                {"Romania", "Russia", "Ota"},
                {"Saudi Arabia", "Serbia", "Singapore",
                 "Slovakia", "Slovenia",
                 "South Africa", "Spain", "Sri Lanka",
                 "Sweden", "Switzerland", "Syria", "Ota"},
                {"Taiwan", "Tanzania", "Thailand",
                 "Turkey", "Ota"},
                {"Uganda", "Ukraine", "United Arab Emirates",
                 "United Kingdom", "United States", "Uruguay", "Ota"},
                {"Venezuela", "Vietnam", "Ota"},
                {"Ota"},
                {"Ota"},
                {"Yemen", "Ota"},
                {"Zambia", "Zimbabwe", "Ota"}
              };

    }
    /**
     * Runs on its own thread, started from the loading state, to load menu images while the bar
     * animates, or from keyPressed when a key comes first; menuImage stays null if loading fails.
     */
    public final void run() {
        try {
            arrowUp = Image.createImage("/arrup.png");
            arrowDown = Image.createImage("/arrdown.png");
            Image image1 = Image.createImage("/intro/menu_btn_over.png");
            Image image2 = Image.createImage("/intro/menu_btn.png");
            // menuImage is loaded last, so a non-null menuImage means both arrow images loaded
            // too, which is what keyPressed's check relies on.
            menuImage = Image.createImage("/intro/menu.png");
            System.out.println("Ismlar");
        } catch (Exception exception) {
            System.out.println("Exception caught " + exception);
        }
    }

    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        // Clears to white on each paint; the Kontr state paints its own green background over
        // this.
        g.fillRect(0, 0, screenWidth, screenHeight);
        frameCount++;

        if (state.equals("Kuting")) {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);

            // The logo is centred; the intro state nulls this image after loading, so this
            // branch must not run again.
            g.drawImage(midlet.logoImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

            // progress is 0 only on the first paint, because it grows on every later frame, so
            // just one loader thread is started here.
            if (progress == 0)
                new Thread(this).start();

            g.setColor(0, 0, 0);
            g.fillRect(37, 250, 165, 4);

            g.setColor(255, 0, 0);
            // The bar is 165 wide at x 37 and filled up to progress. Thirty-three paints take
            // progress from 0 to 165 and switch to the intro.
            g.fillRect(37, 250, progress, 4);
            progress += 5;


            if (progress >= 165)
                state = "O'ynang";
        } else if (state.equals("O'ynang")) {
            midlet.logoImage = null;
            progress++;

            // start is called on every paint of this state while sound is on; on a player that is
            // already started it has no effect.
            if (midlet.gameScreen.soundOn) {
                try {
                    midlet.introMusic.start();
                } catch (Exception ex) {
                    System.out.println("Ekskursiya");
                }
            }

            g.drawImage(midlet.introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else if (state.equals("Bosh menyu")) {
            try {
                // Leaving for the pause menu stops the music; if the player was never created, the
                // resulting exception is caught here.
                midlet.introMusic.stop();
            } catch (Exception ex) {
                System.out.println("Exception in Playing Intro Sound " + ex);
            }

            g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                   Font.SIZE_SMALL));

            // Items are 20 pixels apart from y 145, with the selected one in yellow; the clip is
            // reset to the full screen after each item.
            for (int l = 0; l < subItems.length; l++) {
                g.setColor(0, 0, 0);
                if (l == selected)
                    TextRenderer.drawText(g, subItems[l], screenWidth/2, 140 + l * 20 + 5, 20, 0, TextRenderer.YELLOW);
                else
                    TextRenderer.drawText(g, subItems[l], screenWidth/2, 140 + l * 20 + 5, 20, 0, TextRenderer.WHITE);

                g.setClip(0, 0, screenWidth, screenHeight);
            }

            g.setClip(0, 0, screenWidth, screenHeight);

        } else if (state.equals("menyu")) {
            // The intro image is released once the main menu shows, so the intro state must not be
            // painted afterwards.
            midlet.introImage = null;

            try {
                midlet.introMusic.stop();
            } catch (Exception ex) {
                System.out.println("Exception in Playing Intro Sound " + ex);
            }

            g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            // The first entry changes once a game has been started (gameBegun 1), depending on the
            // game screen's state.
            if (midlet.gameScreen.gameBegun == 1 && midlet.gameScreen.state == 0)
                mainItems[0] = "Davomidan";
            else if (midlet.gameScreen.gameBegun == 1 && midlet.gameScreen.state == 1)
                mainItems[0] = "O'ynang";

            g.setClip(0, 0, screenWidth, screenHeight);

            // Seven items 18 pixels apart from y 145 end at y 253, above the bottom label strip at
            // screenHeight - 30.
            for (int k = 0; k < mainItems.length; k++) {
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                       Font.SIZE_SMALL));

                g.setColor(0, 0, 0);

                if (k == selected)
                    TextRenderer.drawText(g, mainItems[k], screenWidth/2, 140 + k * 18 + 5, 20, 0, TextRenderer.YELLOW);
                else
                    TextRenderer.drawText(g, mainItems[k], screenWidth/2, 140 + k * 18 + 5, 20, 0, TextRenderer.WHITE);

                g.setClip(0, 0, screenWidth, screenHeight);
            }

            g.setClip(0, 0, screenWidth, screenHeight);

        } else if (state.equals("Qo'llanma")) {
            int l = 155;

            int centerX = screenWidth/2;

            g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            TextRenderer.drawText(g, "Qo'llanma", screenWidth/2, 130, 20, 0, TextRenderer.YELLOW);

            // Lines are 15 pixels apart from y 160 and shifted by scrollOffset, which is zeroed on
            // entry from the menu.
            for (int i1 = 0; i1 < helpTexts.length; i1++)
                TextRenderer.drawText(g, helpTexts[i1], centerX, l + i1 * 15 + scrollOffset + 5, 20, 0, TextRenderer.WHITE);

            g.setClip(0, 0, screenWidth, screenHeight);

            Font font2 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                                      Font.SIZE_SMALL);

            g.setFont(font2);

            TextRenderer.drawText(g, "Ortga", screenWidth-30, screenHeight-30, 20, 0, TextRenderer.YELLOW);

            g.setClip(0, 0, screenWidth, screenHeight);

        } else if (state.equals("O'yinchi achkosi")) {
            g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            TextRenderer.drawText(g, "O'yinchi achkosi", screenWidth/2, 130, 20, 0, TextRenderer.YELLOW);

            // Scores are reloaded from RecordStore2 into the static names and points arrays on
            // every paint of this screen.
            RecordStore2.loadScores(RecordStore2.names, RecordStore2.points);

            int k1 = 90;
            // Draws points.length - 1 rows: names at x 90 and points at x 150, 20 pixels apart
            // from y 165.
            for (int l1 = 0; l1 < RecordStore2.points.length - 1; l1++) {
                TextRenderer.drawText(g, "" + RecordStore2.names[l1], k1, 165 + l1 * 20, 20, 0, TextRenderer.WHITE);
                TextRenderer.drawText(g, "" + RecordStore2.points[l1], k1 + 60, 165 + l1 * 20, 20, 0, TextRenderer.WHITE);

                g.setClip(0, 0, screenWidth, screenHeight);
            }

            TextRenderer.drawText(g, "Ortga", screenWidth-30, screenHeight-30, 20, 0, TextRenderer.YELLOW);

            g.setClip(0, 0, screenWidth, screenHeight);

        } else if (state.equals("Komplektlar")) {
            int centerX = screenWidth/2;

            g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            int j = 130;
            // Same 15-pixel layout as the help screen but from y 135. The star key opens the name
            // entry form and pound returns to the menu, matching the two corner labels.
            for (int i = 0; i < kitTexts.length; i++)
                TextRenderer.drawText(g, kitTexts[i], centerX, j + i * 15 + scrollOffset + 5, 20, 0, TextRenderer.WHITE);

            g.setClip(0, 0, screenWidth, screenHeight);

            TextRenderer.drawText(g, "Ha", 25, screenHeight-30, 0, 0, TextRenderer.YELLOW);
            TextRenderer.drawText(g, "Yo'q", screenWidth-40, screenHeight-30, 0, 0, TextRenderer.YELLOW);

            g.setClip(0, 0, screenWidth, screenHeight);

        } else if (state.equals("O'yin haqida")) {
            int centerX = screenWidth/2;

            g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            TextRenderer.drawText(g, "O'yin haqida", screenWidth/2, 130, 20, 0, TextRenderer.YELLOW);

            int j = 155;
            for (int i = 0; i < aboutTexts.length; i++)
                TextRenderer.drawText(g, aboutTexts[i], centerX, j + i * 15 + scrollOffset + 5, 20, 0, TextRenderer.WHITE);

            g.setClip(0, 0, screenWidth, screenHeight);

            TextRenderer.drawText(g, "Ortga", screenWidth-30, screenHeight-30, 20, 0, TextRenderer.YELLOW);

            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (state.equals("HOF")) {
            int centerX = screenWidth/2;

            g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            TextRenderer.drawText(g, "Jahon achkosi", screenWidth/2, 145, 20, 0, TextRenderer.YELLOW);
            int j = 165;

            for (int i = 0; i < hofTexts.length; i++)
                TextRenderer.drawText(g, hofTexts[i], centerX, j + i * 15 + scrollOffset + 5, 20, 0, TextRenderer.WHITE);

            // The star key opens the world scores screen; pound returns to the menu.
            TextRenderer.drawText(g, "Davomidan", 20, screenHeight-30, 0, 0, TextRenderer.YELLOW);
            TextRenderer.drawText(g, "Ortga", screenWidth-30, screenHeight-30, 20, 0, TextRenderer.YELLOW);

            g.setClip(0, 0, screenWidth, screenHeight);

        } else if (state.equals("Kontr")) {
            g.setColor(0, 100, 0);
            g.fillRect(0, 0, screenWidth, screenHeight);

            TextRenderer.drawText(g, "O'ynash uchun 5 ni bosing", screenWidth/2, 10, 20, 0, TextRenderer.YELLOW);

            TextRenderer.drawText(g, "{", 10, 30, 20, 0, TextRenderer.YELLOW);
            TextRenderer.drawText(g, "}", screenWidth-9, 30, 20, 0, TextRenderer.YELLOW);

            // Shows a window of 15 letters that slides once the selection passes the 15th
            for (int j1 = 0; j1 < 15; j1++)
                if (countryIndex < 15) {
                    // While the selection is below the 15th letter, the strip shows a to o with
                    // the selection highlighted in place. From index 15 on, slot j1 shows
                    // letters[j1 + countryIndex - 14], which keeps the selection in the last slot.
                    // Example: countryIndex 20 shows letters 6 to 20, g to u, with u highlighted
                    // at x 158.
                    if (j1 == countryIndex)
                        TextRenderer.drawText(g, letters[j1], 18 + j1 * 10, 30, 20, 0, TextRenderer.CYAN);
                    else
                        TextRenderer.drawText(g, letters[j1], 18 + j1 * 10, 30, 20, 0, TextRenderer.YELLOW);
                } else if (j1 == 14)
                    TextRenderer.drawText(g, letters[j1 + (countryIndex - 14)], 18 + j1 * 10, 30, 20, 0, TextRenderer.CYAN);
                else
                    TextRenderer.drawText(g, letters[j1 + (countryIndex - 14)], 18 + j1 * 10, 30, 20, 0, TextRenderer.YELLOW);

            // Lists each entry of the selected letter's row 10 pixels apart from y 50, with
            // countryItem in cyan; the longest row, the 12 entries under s, ends at y 160.
            for (int k1 = 0; k1 < countries[countryIndex].length; k1++)
                if (k1 == countryItem)
                    TextRenderer.drawText(g, countries[countryIndex][k1], screenWidth/2, 50 + k1 * 10, 20, 0, TextRenderer.CYAN);
                else
                    TextRenderer.drawText(g, countries[countryIndex][k1], screenWidth/2, 50 + k1 * 10, 20, 0, TextRenderer.YELLOW);
        }
    }

    public final void keyPressed(int keyCode) {
        // A key can leave the loading bar before the loader thread has loaded the menu images, or
        // before it has started; they are then loaded here, before the menu is painted.
        if (menuImage == null)
            run();

        // Each case pairs a number key with a negative key code, so both act alike. A case acts
        // only in the states it checks, except that left and right reset countryItem in every
        // state.
        switch (keyCode) {
        case KEY_NUM5:
        case -5:
            // Select moves from the intro to the main menu; in the loading state it does nothing.
            if (state.equals("O'ynang"))
                state = "menyu";
            else if (state.equals("menyu")) {
                // Starting from the main menu marks the game as begun and first resets it when the
                // game screen's state is 1, the same state paint uses to relabel the first item.
                if (selected == 0) {
                    midlet.gameScreen.gameBegun = 1;
                    if (midlet.gameScreen.state == 1) {
                        midlet.gameScreen.resetGame();
                        midlet.gameScreen.state = 0;
                    }
                    midlet.display.setCurrent(midlet.gameScreen);
                } else if (selected == 1) {
                    scrollOffset = 0;
                    state = "Qo'llanma";
                } else if (selected == 2) {
                    // The item's own label holds the sound setting, so a toggle rewrites the label
                    // and soundOn together.
                    if (mainItems[selected].equals("Ovoz(bor)")) {
                        mainItems[selected] = "Ovoz(yo'q)";
                        midlet.gameScreen.soundOn = false;
                    } else if (mainItems[selected].equals("Ovoz(yo'q)")) {
                        mainItems[selected] = "Ovoz(bor)";
                        midlet.gameScreen.soundOn = true;
                    }
                } else if (selected == 3)
                    state = "O'yinchi achkosi";
                else if (selected == 4) {
                    scrollOffset = 0;
                    state = "HOF";
                } else if (selected == 5) {
                    scrollOffset = 0;
                    state = "O'yin haqida";
                } else if (selected == 6) {
                    exitGame();
                }
            } else if (state.equals("Bosh menyu")) {
                // Pause-menu choices: 0 shows the game screen unchanged, 1 resets it to state 0
                // first, 2 returns to the main menu with the top item selected, and 3 exits.
                if (selected == 0)
                    midlet.display.setCurrent(midlet.gameScreen);
                else if (selected == 1) {
                    midlet.gameScreen.resetGame();
                    midlet.gameScreen.state = 0;
                    midlet.display.setCurrent(midlet.gameScreen);
                } else if (selected == 2) {
                    state = "menyu";
                    selected = 0;
                } else if (selected == 3)
                    exitGame();
            } else if (state.equals("Kontr")) {
                // The chosen country is stored on the midlet before a fresh ScoreSubmitForm
                // replaces the one built at startup and is shown.
                midlet.chosenCountry = countries[countryIndex][countryItem];
                midlet.scoreSubmitForm = new ScoreSubmitForm(midlet);
                midlet.scoreSubmitForm.showPlayerInfo();
                midlet.display.setCurrent(midlet.scoreSubmitForm);
            }
            break;

        case KEY_NUM4:
        case -3:
            if (state.equals("Kontr"))
                countryIndex = countryIndex <= 0 ? countryIndex + 25 : countryIndex - 1;

            // Runs in every state, so the country list opens at its first entry after each letter
            // change.
            countryItem = 0;
            break;

        case -4:
        case KEY_NUM6:
            if (state.equals("Kontr"))
                countryIndex = countryIndex >= 25 ? 0 : countryIndex + 1;

            countryItem = 0;
            break;

        case KEY_NUM2:
        case -1:
            if (state.equals("menyu")) {
                // Up wraps from the first item to the last. In the country picker it wraps within
                // the current row, e.g. from Denmark (0) to the final entry (1) of the two-entry d
                // row.
                selected--;

                if (selected < 0)
                    selected = mainItems.length - 1;

            } else if (state.equals("Bosh menyu")) {
                selected--;

                if (selected < 0)
                    selected = subItems.length - 1;

            } else if (state.equals("Kontr"))
                countryItem = countryItem <= 0 ? countries[countryIndex].length - 1 : countryItem - 1;

            break;

        case -2:
        case KEY_NUM8:
            if (state.equals("menyu")) {
                // Down wraps the other way, from the last item back to 0.
                selected++;

                if (selected > mainItems.length - 1)
                    selected = 0;

            } else if (state.equals("Bosh menyu")) {
                selected++;

                if (selected > subItems.length - 1)
                    selected = 0;

            } else if (state.equals("Kontr"))
                countryItem = countryItem >= countries[countryIndex].length - 1 ? 0 : countryItem + 1;

            break;

        case -6:
        case KEY_STAR:
            if (state.equals("HOF")) {
                midlet.hofScreen = new WorldScores(midlet);
                midlet.display.setCurrent(midlet.hofScreen);
            } else if (state.equals("Komplektlar")) {
                midlet.nameEntryForm = new NameEntryForm(midlet);
                midlet.display.setCurrent(midlet.nameEntryForm);
            }
            break;

        case -7:
        case KEY_POUND:
            // Pound and its paired code go to the main menu from any state, the loading bar and
            // intro included, while selected keeps its value.
            state = "menyu";
            break;

        default:
            break;
        }
    }

    /** Key releases change nothing on the menu canvas. */
    public final void keyReleased(int i) {
    }

    final void exitGame() {
        // Ends the MIDlet at once from the exit item of either menu.
        midlet.notifyDestroyed();
    }

}
