/*
 * Runs one play session on a fixed 240x320 canvas, and paint() does both the per-frame update and
 * the drawing. Each call to paint advances the scroll counters, moves Jack according to the key
 * state, spawns plane formations and rocket groups on frame-count timers, and draws the pooled
 * objects, the HUD and the result pages. keyPressed and keyReleased only set fields such as
 * moveDir, pressState, introPage and resultPage, and paint acts on them in the next frame. The
 * pooled Wave, Creature, HudIcon and CharacterRenderer objects are each given this screen, so they
 * share its fields. showNotify must load the sprites before play is drawn, and resetGame returns
 * the fields and pools to their start values for a new run.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends FullCanvas {
    /**
     * Owner object used for switching the display, reaching the menu screen and its images,
     * starting and stopping the intro music, and creating the high-score form.
     */
    JetPackJack_N240_320 game;
    
    /**
     * Six player shots, placed 30 pixels apart from x=75. They are moved and drawn by drawAndMove
     * each frame while the laser is off.
     */
    Wave[] jackShots;
    /**
     * Indexes 0-3 hold the current formation and indexes 4 and 5 are the single planes placed by
     * spawnPlanes(1) and spawnPlanes(2). Each plane owns four shots.
     */
    Creature[] planes;
    /**
     * Eight power-ups, parked at x=-100 when idle. One random index is relaunched from the right
     * edge every 200 frames.
     */
    HudIcon[] powerUps;
    /**
     * Eight enemy rockets. They are flagged for a new group on each rocket wave and painted only
     * once frameCount reaches 130.
     */
    CharacterRenderer[] rockets;
    
    int width;
    int height;
    
    /**
     * Toggled by the right soft key or #. While it is true, paint draws only the pause banner and
     * stops the intro music.
     */
    boolean paused;
    
    /**
     * Read through game.gameScreen in paint to decide whether intro music is started on each
     * running frame.
     */
    boolean soundOn = true;

    /**
     * Computed only when select is pressed on result page 2, as the distance plus the weighted
     * kills, and then compared with the stored high scores.
     */
    int score;
    int gameBegun;
    int state;
    /**
     * Shared by every random choice here. Math.abs(nextInt() % n) yields 0 to n-1, because the
     * remainder has magnitude below n.
     */
    Random random;

    /**
     * Counts played frames only, and drives every periodic event: animation every 3 frames, the
     * spawn-phase flip every 50, the power-up every 200, rocket drawing from frame 130 and the
     * level popup every 1200.
     */
    int frameCount;
    /**
     * Counts intro frames only. The scroll arrows are hidden on every eighth intro frame, which
     * makes them blink.
     */
    int textFrameCount;
    int jackX;
    /**
     * Starts at 125 (320/2 - 35). A retreat after a fall also climbs back to this height.
     */
    int jackY;
    /**
     * Cycles 0, 1, 2, advancing one step every third frame.
     */
    int jackFrame;
    /**
     * Added to jackX when drawing Jack and when placing the laser start. resetGame sets it to 0.
     */
    int jackOffsetX;
    /**
     * 3 makes Jack rise and 4 makes him fall. Select sets 3, and any key release sets 4.
     */
    int moveDir;
    /**
     * Both scroll values only decrease: by 2 and 4 per frame normally, or 1 and 2 while slowed.
     * scrollX offsets the clouds, while scrollY offsets the buildings and becomes the distance.
     */
    int scrollX;
    int scrollY;
    /**
     * Two copies of the cloud image, 480 pixels apart, that leapfrog each other to tile the sky.
     */
    int cloudX1;
    int cloudX2;
    /**
     * The y position of the cloud image. It toggles between 75 and 20 each time the level popup
     * appears.
     */
    int skyPhase;
    /**
     * Each of the two gradient blocks is 870 pixels high. stripeY1 and stripeY2 are their tops
     * before stripeScroll is added.
     */
    int stripeX;
    int stripeY1;
    int stripeY2;
    /**
     * Building strip pair, tiled like the clouds but offset by the faster scrollY.
     */
    int buildingX1;
    int buildingX2;
    int buildingY;
    int patternIndex;
    int spawnIndex;
    int powerUpIndex;
    /**
     * While true, progress drains by 4 each frame until it reaches exactly 0, which clears the
     * flag.
     */
    boolean bonusActive;
    /**
     * shielded and slowed are also cleared every 200 frames. Every power flag is cleared when Jack
     * retreats after a fall.
     */
    boolean shielded;
    boolean slowed;
    boolean doubleBulletOn;
    boolean laserOn;
    boolean missileOn;
    boolean tripleBulletOn;
    boolean tripleMissileOn;
    /**
     * True while Jack is falling. It is set when he drops below y=235 or when progress reaches 60.
     */
    boolean finished;
    int firingLaneA;
    int firingLaneB;
    int firingLaneC;
    /**
     * Width of the black bar drawn leftward from x=75. Each fall adds 4, and at 60 a fall ends the
     * run instead of retreating.
     */
    int progress;
    /**
     * hurt shows the hit flash. hurtTimer counts its frames and clears both after 13 frames.
     */
    boolean hurt;
    int hurtTimer;
    int coins;
    /**
     * The laser beam runs from laserStart + laserLen2 to laserStart + laserLen1. The front grows
     * first and the back follows, and laserLimit is the length at which each stops.
     */
    int laserStart;
    int laserLen1;
    int laserLen2;
    int laserLimit;
    /**
     * 0 while playing, 1 for the kill table and 2 for the totals. It advances on select presses
     * once runEnded is set.
     */
    int resultPage;
    int hitCount;
    /**
     * True while Jack climbs back to the start height after a fall that left progress under 60.
     */
    boolean retreating;
    /**
     * Set once Jack has fallen past y=450 with progress at 60 or more. It freezes the distance,
     * stops the music and the stripe scroll, and enables the result pages.
     */
    boolean runEnded;
    int stripeScroll;
    int planeKills;
    int rocketshipKills;
    int mineKills;
    /**
     * 0 shows the scrolling intro text and 1 shows the power-up legend. Select moves from 0 to 1,
     * then starts play.
     */
    int introPage;
    boolean started;
    /**
     * Fall acceleration. Each falling frame adds one more pixel, and rising resets it to 0.
     */
    int moveStep;
    /**
     * Stays 0 until the first select press in play. Movement in paint is applied only when it is
     * 1.
     */
    int pressState;
    /**
     * Flips between 0 and 1 on each rocket wave and selects the frame stagger in staggerRockets.
     */
    int pattern;
    /**
     * The lane index fields hold the four rockets a group uses: every second rocket, starting from
     * lane1Index or lane2Index.
     */
    int lane1Index;
    int lane1Index1;
    int lane1Index2;
    int lane1Index3;
    int lane2Index;
    int lane2Index1;
    int lane2Index2;
    int lane2Index3;
    /**
     * 0 means the next wave is planes and 1 means it is a rocket group. It flips every 50 frames.
     */
    int spawnPhase;
    /**
     * A one-shot trigger. The spawn branch that matches spawnPhase consumes it by setting it back
     * to false.
     */
    boolean waveDue;
    /**
     * popupFrames counts how long the level-up image has been shown while popupVisible is true.
     */
    int popupFrames;
    boolean popupVisible;
    int rocketKills;
    /**
     * textScroll is the vertical offset of the intro text in steps of 5. scrollDir is 1 while up
     * is held, 2 while down is held and 0 after release.
     */
    int textScroll;
    int scrollDir;
    /**
     * Copied from scrollY on every frame until the run ends, so it is negative. The HUD and the
     * score use -distance.
     */
    int distance;

    Image bgImage; //background image
    Image buildingImage;
    Image[] jackFrames = new Image[3]; //jackfly
    Image bulletImage; //bullet
    Image unitImage; //unit
    Image[] chopImages = new Image[2]; //chopimg
    Image[] mineImages = new Image[2]; //mine
    Image[] rocketshipImages = new Image[2]; //rocketship
    Image[] missileImages = new Image[2]; //missile
    Image[] blastImages = new Image[8]; //blast
    Image[] rocketBlastImages = new Image[7]; //rocketblast
    Image shieldImage; //shield
    Image[] mineBlastImages = new Image[5]; //mine blast
    Image jackFallImage; //jack fall
    Image enemyBulletImage; //enemy bullet
    Image energyPillImage; //energy pill
    Image shieldPillImage;
    Image slowPillImage;
    Image dBulletImage;
    Image laserPowerImage;
    Image missilePowerImage;
    Image tBulletImage;
    Image tMissilePowerImage;
    Image jackHitImage;
    Image laserImage;
    Image enemyImage;
    Image gameOverImage;
    Image levelUpImage;
    
    /**
     * Paired with pathY as a 45-step track. It holds at x=236 for six steps, runs left to x=-25
     * and holds there, while y swings between 5 and 47.
     */
    int[] pathX = {236, 236, 236, 236, 236, 236, 230, 223, 216, 208, 200, 191, 183, 175, 167, 160, 154, 148, 142, 135, 128, 120, 111, 103, 95, 87, 80, 74, 68, 62, 55, 48, 40, 32, 23, 15, 7, -1, -8, -14, -25, -25, -25, -25, -25};
    int[] pathY = {24, 24, 24, 24, 24, 24, 19, 14, 10, 7, 5, 5, 7, 10, 13, 18, 24, 29, 35, 40, 44, 46, 47, 46, 43, 40, 35, 29, 24, 18, 14, 10, 7, 5, 5, 7, 10, 14, 19, 24, 24, 24, 24, 24, 24};
    /**
     * The upper and lower tracks share the same 45 x values. The upper track's y starts near 20
     * and dips down the screen, while the lower track's y starts near 197 and rises.
     */
    int[] upperPathX = {242, 242, 242, 242, 242, 242, 230, 216, 203, 192, 184, 178, 172, 168, 164, 160, 157, 154, 152, 148, 144, 139, 130, 118, 105, 94, 87, 82, 78, 75, 72, 69, 72, 66, 63, 59, 54, 49, 43, 35, 25, 13, -1, -14, -24};
    int[] upperPathY = {20, 20, 20, 20, 20, 20, 15, 14, 19, 29, 41, 54, 68, 81, 94, 108, 121, 135, 148, 161, 174, 186, 196, 202, 202, 193, 181, 168, 154, 141, 127, 114, 72, 101, 89, 76, 64, 51, 39, 28, 19, 14, 15, 20, 29};
    int[] lowerPathX = {242, 242, 242, 242, 242, 242, 230, 216, 203, 192, 184, 178, 172, 168, 164, 160, 157, 154, 152, 148, 144, 139, 130, 118, 105, 94, 87, 82, 78, 75, 72, 69, 72, 66, 63, 59, 54, 49, 43, 35, 25, 13, -1, -14, -24};
    int[] lowerPathY = {197, 197, 197, 197, 197, 197, 202, 203, 198, 188, 176, 163, 149, 136, 123, 109, 96, 82, 69, 56, 43, 31, 21, 14, 15, 24, 36, 49, 63, 76, 90, 103, 116, 128, 141, 153, 166, 177, 189, 198, 203, 202, 197, 188, 188};
    
    /**
     * Nineteen lines for intro page 0, spaced 15 pixels apart and scrolled by textScroll.
     */
    String[] introLines = { "Bu o'yin 2096,",
        "O'tadi", 
        "Emas", 
        "Mehmonxonasiga ", 
        "Murojaat", "Hayotiy", "Zamoni.","O'ynash uchun", "O'ynang,", "www.studio.example", "Sizga yoqan bo'lsa", "Jack ,uchun o'ynang", "Sayti",  "Manzilga.", "Bo'lib",  "Qo'rqmasdan", "Bu o'yin",  "Eting,", "Jack olg'a ..." };


/**
 * Sets the fixed 240x320 layout and builds every object pool once. The pools are reused for the
 * whole run; resetGame() later resets their fields but never reallocates them.
 */
GameScreen(JetPackJack_N240_320 game) {
    // Text drawing in paint relies on TextRenderer, so it is initialised before anything is drawn.
    TextRenderer.init();
    new Sound();
        
    random = new Random();
    this.game = game;
    width = 240;
    height = 320;
    frameCount = 0;
    jackX = 10;
    jackY = height / 2 - 35;

    
    // The shots start at x = 75, 105, …, 225 and at y = jackY + 6 = 131, level with Jack's gun.
    jackShots = new Wave[6];
    for (int i = 0; i < 6; i++)
        jackShots[i] = new Wave(75 + i * 30, jackY + 6, this);
        
 
    // The planes are parked off-screen at x=-100 and spread vertically at y = 15, 50, …, 190 until
    // a spawn places them.
    planes = new Creature[6];
    for (int i = 0; i < 6; i++)
        planes[i] = new Creature(-100, 15 + i * 35, this);
        
    powerUps = new HudIcon[8];
    for (int i = 0; i < 8; i++)
        powerUps[i] = new HudIcon(-100, 60, this);
        
    rockets = new CharacterRenderer[8];
    for (int i = 0; i < 8; i++)
        rockets[i] = new CharacterRenderer(this);
    
    cloudX1 = 0;
    cloudX2 = 480;
    skyPhase = 75;
    stripeX = 0;
    stripeY1 = 0;
    // Each block is 17+12+12+17 = 58 bands of 15 pixels, which is 870 pixels. Starting the second
    // block at 870 makes it join the first with no gap.
    stripeY2 = 870;
    buildingX1 = 0;
    buildingX2 = 480;
    buildingY = 135;
    jackFrame = 0;
    // 9, 10 and 11 are outside the lane range 0-3, so no plane gets shots until scrolling has gone
    // far enough for spawnPlanes(0) to pick real lanes.
    firingLaneA = 9;
    firingLaneB = 10;
    firingLaneC = 11;
    // With jackOffsetX still 0, the laser starts at x=60 and may grow to 240 - 60 = 180 pixels.
    laserStart = 60 + jackOffsetX;
    laserLimit = width - laserStart;
    spawnPhase = 0;
    // waveDue starts true with spawnPhase 0, so the first played frame of the first run spawns
    // planes at once.
    waveDue = true;
    distance = 0;
}

/**
* 
* @param objType 0 lays out a formation in planes 0-3, 1 resets plane 4, 2 resets plane 5 and its shots
*/

public final void spawnPlanes(int objType) {

    if (objType == 0) { //for waves
        
         // At the normal 4 pixels per frame, lane B becomes eligible after 500 frames (2000
         // pixels) and lane C after 1000 frames (4000 pixels).
         if (-scrollY > 0) 
           firingLaneA = pickLane();
            
        if (-scrollY > 2000) 
            firingLaneB = pickLane();
            
        if (-scrollY > 4000) 
            firingLaneC = pickLane();
        
            
        // Formation 0-5. Every branch rewrites planes 0-3 even if the earlier formation is still
        // on screen.
        patternIndex = Math.abs(random.nextInt() % 6);
        if (patternIndex == 0) {
            for (int i = 0; i < 4; i++) {
                // Formation 0 is a diagonal: x = 240, 270, 300, 330 with y = 25, 80, 135, 190.
                planes[i].x = 240 + i * 30;
                planes[i].y = 25 + i * 55;
                planes[i].exploded = false;
                planes[i].blastFrame = 0;
                // anim alternates 0 and 1 between neighbours, so adjacent planes use
                // different sprite frames.
                planes[i].anim = i % 2;
                // A plane in a firing lane gets its four shots lined up 20 pixels apart, starting
                // at its own x and 15 pixels below it. Planes not in a firing lane keep their old
                // shot positions.
                if (firingLaneA == i) {
                    for (int j = 0; j < 4; j++) {
                        planes[i].shots[j].x = planes[i].x + j * 20;
                        planes[i].shots[j].y = planes[i].y + 15;
                        planes[i].shots[j].hit = false;
                    }
                } else if (firingLaneB == i) {
                    for (int j = 0; j < 4; j++) {
                        planes[i].shots[j].x = planes[i].x + j * 20;
                        planes[i].shots[j].y = planes[i].y + 15;
                        planes[i].shots[j].hit = false;
                    }
                } else if (firingLaneC == i)
                    for (int j = 0; j < 4; j++) {
                        planes[i].shots[j].x = planes[i].x + j * 20;
                        planes[i].shots[j].y = planes[i].y + 15;
                        planes[i].shots[j].hit = false;
                    }
            }
        } else if (patternIndex == 1) {
            for (int i = 0; i < 4; i++) {
                // Formation 1 is the mirrored diagonal: x = 330, 300, 270, 240 on the same rows as
                // formation 0.
                planes[i].x = 330 - i * 30;
                planes[i].y = 25 + i * 55;
                planes[i].exploded = false;
                planes[i].blastFrame = 0;
                planes[i].anim = i % 2;
                if (firingLaneA == i) {
                    for (int j = 0; j < 4; j++) {
                        planes[i].shots[j].x = planes[i].x + j * 20;
                        planes[i].shots[j].y = planes[i].y + 15;
                        planes[i].shots[j].hit = false;
                    }
                } else if (firingLaneB == i) {
                    for (int j = 0; j < 4; j++) {
                        planes[i].shots[j].x = planes[i].x + j * 20;
                        planes[i].shots[j].y = planes[i].y + 15;
                        planes[i].shots[j].hit = false;
                    }
                } else if (firingLaneC == i)
                    for (int j = 0; j < 4; j++) {
                        planes[i].shots[j].x = planes[i].x + j * 20;
                        planes[i].shots[j].y = planes[i].y + 15;
                        planes[i].shots[j].hit = false;
                    }
            }
        } else if (patternIndex == 2) {
            for (int i = 0; i < 4; i++) {
                // Formation 2 is a row along the top at y=10, with x = 240, 300, 360, 420.
                planes[i].x = 240 + i * 60;
                planes[i].y = 10;
                planes[i].exploded = false;
                planes[i].blastFrame = 0;
                planes[i].anim = i % 2;
                if (firingLaneA == i) {
                    for (int j = 0; j < 4; j++) {
                        planes[i].shots[j].x = planes[i].x + j * 20;
                        planes[i].shots[j].y = planes[i].y + 15;
                        planes[i].shots[j].hit = false;
                    }
                } else if (firingLaneB == i) {
                    for (int j = 0; j < 4; j++) {
                        planes[i].shots[j].x = planes[i].x + j * 20;
                        planes[i].shots[j].y = planes[i].y + 15;
                        planes[i].shots[j].hit = false;
                    }
                } else if (firingLaneC == i)
                    for (int j = 0; j < 4; j++) {
                        planes[i].shots[j].x = planes[i].x + j * 20;
                        planes[i].shots[j].y = planes[i].y + 15;
                        planes[i].shots[j].hit = false;
                    }
            }
        } else if (patternIndex == 3) {
            for (int i = 0; i < 4; i++) {
                planes[i].x = 240 + i * 60;
                // Formation 3 is the same 60-pixel-spaced row lower down, at y=185.
                planes[i].y = 185;
                planes[i].exploded = false;
                planes[i].blastFrame = 0;
                planes[i].anim = i % 2;
                if (firingLaneA == i) {
                    for (int j = 0; j < 4; j++) {
                        planes[i].shots[j].x = planes[i].x + j * 20;
                        planes[i].shots[j].y = planes[i].y + 15;
                        planes[i].shots[j].hit = false;
                    }
                } else if (firingLaneB == i) {
                    for (int j = 0; j < 4; j++) {
                        planes[i].shots[j].x = planes[i].x + j * 20;
                        planes[i].shots[j].y = planes[i].y + 15;
                        planes[i].shots[j].hit = false;
                    }
                } else if (firingLaneC == i)
                    for (int j = 0; j < 4; j++) {
                        planes[i].shots[j].x = planes[i].x + j * 20;
                        planes[i].shots[j].y = planes[i].y + 15;
                        planes[i].shots[j].hit = false;
                    }
            }
        } else if (patternIndex == 4) {
            for (int i = 0; i < 4; i++) {
                // Formations 4 and 5 clear spawned instead of setting anim and shots. Their
                // planes start 40 pixels apart, stepping up above the top edge (y=0 to -120) or
                // down from y=190.
                planes[i].x = 260 + i * 38;
                planes[i].y = -(i * 40);
                planes[i].exploded = false;
                planes[i].blastFrame = 0;
                planes[i].spawned = false;
            }
        } else if (patternIndex == 5) {
            for (int i = 0; i < 4; i++) {
                planes[i].x = 260 + i * 38;
                planes[i].y = 190 + i * 40;
                planes[i].exploded = false;
                planes[i].blastFrame = 0;
                planes[i].spawned = false;
            }
        }
        
        return;
    }
   
    else if (objType == 1) { // for single waves
            // Plane 4 enters at x=250 on one of four rows: y = 85, 125, 165 or 205.
            planes[4].x = 250;
            planes[4].y = 85 + Math.abs(random.nextInt() % 4) * 40;
            planes[4].exploded = false;
            planes[4].blastFrame = 0;
            // stepCount and direction are cleared so the plane's movement starts over from the
            // beginning.
            planes[4].stepCount = 0;
            planes[4].direction = 0;
    } 
    else if (objType == 2) { // for single waves
            planes[5].x = 250;
            planes[5].y = 85 + Math.abs(random.nextInt() % 4) * 40;
            planes[5].exploded = false;
            planes[5].blastFrame = 0;
            planes[5].stepCount = 0;
            planes[5].direction = 0;
            for (int i = 0; i < 4; i++) {
                // The shots line up at x = 190, 210, 230 and 250, ending at the plane's own x, on
                // the plane's row.
                planes[5].shots[i].x = 190 + i * 20;
                planes[5].shots[i].y = planes[5].y;
                planes[5].shots[i].hit = false;
            }
    }
    
    
}

/**
 * Gives a rocket group staggered start frames. Pattern 1 uses 6, 4, 2, 0 and pattern 0 uses 9, 6,
 * 3, 0, repeated for rockets 4-7. Any other pattern value leaves the frames as they are, but the
 * hit state is always cleared.
 */
public final void staggerRockets() {
    if (pattern == 1) {
        rockets[0].frame = 6;
        rockets[1].frame = 4;
        rockets[2].frame = 2;
        rockets[3].frame = 0;
        rockets[4].frame = 6;
        rockets[5].frame = 4;
        rockets[6].frame = 2;
        rockets[7].frame = 0;
    } else if (pattern == 0) {
        rockets[0].frame = 9;
        rockets[1].frame = 6;
        rockets[2].frame = 3;
        rockets[3].frame = 0;
        rockets[4].frame = 9;
        rockets[5].frame = 6;
        rockets[6].frame = 3;
        rockets[7].frame = 0;
    }
    for (int i = 0; i < 8; i++) {
        rockets[i].hitFrame = 0;
        rockets[i].hitFlash = false;
    }
}

/**
 * Picks a random lane 0-3 that is neither firingLaneA nor firingLaneB. It retries by recursion,
 * which always ends because at most two of the four lanes are excluded.
 */
public final int pickLane() {
    int lane;
    if ((lane = Math.abs(random.nextInt() % 4)) != firingLaneA && lane != firingLaneB) {
        return lane;
    } else {
        return pickLane();
    }
}

/**
 * Puts the given power-up at the right edge in one of five rows: y=20, 65, 110, 155 or 200.
 */
public final void launchPowerUp(int index) {
    powerUps[index].posX = 240;
    powerUps[index].posY = Math.abs(random.nextInt() % 5) * 45 + 20;
}

/**
 * Loads each sprite only while its field is null, so a repeated show event reuses images that are
 * already loaded. All loads share one try block: the first failure skips every later load, and
 * those fields are retried on the next showNotify.
 */
public final void showNotify() {
    try {
        if (bgImage == null) {
            bgImage = Image.createImage("/element/bg.png");
        }
        if (buildingImage == null) {
            buildingImage = Image.createImage("/element/bldg_bg.png");
        }
        // File names are built from the index, so frames 0-2 come from jackfly0.png to
        // jackfly2.png. The other arrays follow the same pattern.
        for(int i=0; i<3; i++){
            if(jackFrames[i]==null){
                jackFrames[i]=Image.createImage("/element/jackfly"+i+".png");
            }
        }
        for(int i=0; i<2; i++){
            if(chopImages[i]==null){
                chopImages[i]=Image.createImage("/element/chopimg"+i+".png");
            }
            if(mineImages[i]==null){
                mineImages[i]=Image.createImage("/element/mine"+i+".png");
            }
            if(rocketshipImages[i]==null){
                rocketshipImages[i]=Image.createImage("/element/rocketship"+i+".png");
            }
            if(missileImages[i]==null){
                missileImages[i]=Image.createImage("/element/missile"+i+".png");
            }
        }
        for(int i=0; i<8; i++){
            if(blastImages[i]==null){
                blastImages[i]=Image.createImage("/element/blast"+i+".png");
            }
        }
        for(int i=0; i<7; i++){
            if(rocketBlastImages[i]==null){
                rocketBlastImages[i]=Image.createImage("/element/rocketblast"+i+".png");
            }
        }
        for(int i=0; i<5; i++){
            if(mineBlastImages[i]==null){
                mineBlastImages[i]=Image.createImage("/element/mineblast"+i+".png");
            }
        }
        if (bulletImage == null) {
            bulletImage = Image.createImage("/element/bullet.png");
        }
        
        if (unitImage == null) {
            unitImage = Image.createImage("/element/unit.png");
        }
        if (energyPillImage==null) {
            energyPillImage=Image.createImage("/element/energypill.png");
        }
        if (shieldPillImage==null) {
            shieldPillImage=Image.createImage("/element/shieldpill.png");
        }
        if (slowPillImage==null) {
            slowPillImage=Image.createImage("/element/slowpill.png");
        }
        if (dBulletImage==null) {
            dBulletImage=Image.createImage("/element/dbullet.png");
        }
        if (laserPowerImage==null) {
            laserPowerImage=Image.createImage("/element/leserpower.png");
        }
        if (missilePowerImage==null) {
            missilePowerImage=Image.createImage("/element/missilepower.png");
        }
        if (tBulletImage==null) {
            tBulletImage=Image.createImage("/element/tbullet.png");
        }
        if (tMissilePowerImage==null) {
            tMissilePowerImage=Image.createImage("/element/tmissilepower.png");
        }
        if (shieldImage==null) {
            shieldImage=Image.createImage("/element/shield.png");
        }
        if (jackFallImage==null) {
            jackFallImage=Image.createImage("/element/jackfall.png");
        }
        if (enemyBulletImage==null) {
            enemyBulletImage=Image.createImage("/element/enemybullet.png");
        }
        if (jackHitImage==null) {
            jackHitImage=Image.createImage("/element/jackhit.png");
        }
        if (laserImage==null) {
            laserImage=Image.createImage("/element/laser.png");
        }
         if (enemyImage==null) {
            enemyImage=Image.createImage("/element/enemy.png");
        }
         if (gameOverImage==null) {
              gameOverImage=Image.createImage("/intro/gameover.png");
        }
         if (levelUpImage==null) {
              levelUpImage=Image.createImage("/intro/levelup.png");
        }
        System.out.println("Shuning uchun");
    } catch (Exception e) {
        System.out.println("Exception caught " + e);
    }
}


public final void hideNotify() {
}

public final void paint(Graphics g) {
    // Play runs only when the game is not paused and has started. When it is not paused and has
    // not started, the intro pages are drawn. Every paused frame falls to the banner branch at the
    // end.
    if (!paused && started) {
        frameCount++;
        // Slow motion halves both scroll speeds, which also halves how fast the distance grows.
        if (slowed) {
            scrollX--;
            scrollY -= 2;
        } else {
            scrollX -= 2;
            scrollY -= 4;
        }

        if (!runEnded) {
            // soundOn is read through the owner's gameScreen, and start() is called on every
            // running frame.
            if(game.gameScreen.soundOn){
                try {
                   game.introMusic.start();
                } catch (Exception e) {
                    System.out.println("Bu voqealar");
                }
            }
            // distance stops tracking scrollY once the run has ended, so the result pages and the
            // score use the distance at the moment of the final fall.
            distance = scrollY;
        } else {
            try {
                game.introMusic.stop();
            } catch (Exception e) {
                System.out.println("Exception in Playing Intro Sound "+e);
            }
        }

        if (frameCount % 3 == 0 && !runEnded)
            stripeScroll--;
        // A block is moved 870 pixels below the other once its top has scrolled above -870. For
        // example, with stripeY1=0 and stripeScroll=-871, stripeY1 becomes stripeY2 + 870.
        if (stripeY1 + stripeScroll < -870)
            stripeY1 = stripeY2 + 870;
        else if (stripeY2 + stripeScroll < -870)
            stripeY2 = stripeY1 + 870;

        // Each block is four gradient sections at offsets 0, 255, 435 and 615, with 17, 12, 12 and
        // 17 bands. The first section runs from (159,233,251) at i=0 to (223,121,27) at i=16, so
        // every channel stays within 0-255.
        for (int i = 0; i < 17; i++) {
            g.setColor(159 + i * 4, 233 - i * 7, 251 - i * 14);
            g.fillRect(stripeX, stripeY1 + 15 * i + stripeScroll, width, 15);
        }

        for (int i = 0; i < 12; i++) {
            g.setColor(227 - i * 11, 114 - i * 7, 2);
            g.fillRect(stripeX, stripeY1 + 255 + 15 * i + stripeScroll, width, 15);
        }

        for (int i = 0; i < 12; i++) {
            g.setColor(95 + i * 11, 30 + i * 7, 2);
            g.fillRect(stripeX, stripeY1 + 435 + 15 * i + stripeScroll, width, 15);
        }

        for (int i = 0; i < 17; i++) {
            g.setColor(227 - i * 4, 114 + i * 7, 13 + i * 14);
            g.fillRect(stripeX, stripeY1 + 615 + 15 * i + stripeScroll, width, 15);
        }

        // These four sections repeat the same gradient for the second block, anchored at stripeY2.
        for (int i = 0; i < 17; i++) {
            g.setColor(159 + i * 4, 233 - i * 7, 251 - i * 14);
            g.fillRect(stripeX, stripeY2 + 15 * i + stripeScroll, width, 15);
        }

        for (int i = 0; i < 12; i++) {
            g.setColor(227 - i * 11, 114 - i * 7, 2);
            g.fillRect(stripeX, stripeY2 + 255 + 15 * i + stripeScroll, width, 15);
        }

        for (int i = 0; i < 12; i++) {
            g.setColor(95 + i * 11, 30 + i * 7, 2);
            g.fillRect(stripeX, stripeY2 + 435 + 15 * i + stripeScroll, width, 15);
        }

        for (int i = 0; i < 17; i++) {
            g.setColor(227 - i * 4, 114 + i * 7, 13 + i * 14);
            g.fillRect(stripeX, stripeY2 + 615 + 15 * i + stripeScroll, width, 15);
        }

        // The clouds use the same leapfrog as the stripes, with a 480-pixel period.
        if (cloudX1 + scrollX < -480)
            cloudX1 = cloudX2 + 480;
        else if (cloudX2 + scrollX < -480)
            cloudX2 = cloudX1 + 480;

        // The buildings scroll with scrollY at twice the cloud speed, which gives a parallax
        // effect.
        if (buildingX1 + scrollY < -480)
            buildingX1 = buildingX2 + 480;
        else if (buildingX2 + scrollY < -480)
            buildingX2 = buildingX1 + 480;

        g.drawImage(bgImage, cloudX1 + scrollX, skyPhase, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bgImage, cloudX2 + scrollX, skyPhase, Graphics.TOP | Graphics.LEFT);
        g.drawImage(buildingImage, buildingX1 + scrollY, buildingY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(buildingImage, buildingX2 + scrollY, buildingY, Graphics.TOP | Graphics.LEFT);

        if (!finished && !retreating) {


            // While select is held, Jack rises 6 pixels per frame but never above y=8. Rising also
            // resets the fall acceleration.
            if (moveDir == 3 && pressState == 1) {
                if (jackY > 8)
                    jackY -= 6;
                moveStep = 0;
            } else if (moveDir == 4 && pressState == 1) {
                if (jackY < height - 8)
                    jackY += 6 + moveStep;
                moveStep++;
            }

            // Dropping below y=235 counts as a fall. It locks out input by clearing pressState and
            // adds 4 to progress.
            if (jackY > 235 && !finished) {
                finished = true;
                pressState = 0;
                progress += 4;
            }
        } else if (finished && !retreating) {
            // Jack drops 8 pixels per frame to y=340. With progress under 60 he then retreats.
            // Otherwise he keeps falling to y=450 and the run ends.
            if (jackY < 340)
                jackY += 8;
            else if (progress < 60)
                retreating = true;
            else if (jackY < 450)
                jackY += 8;
            else
                runEnded = true;
        }

        // A retreat strips every power-up and ends the falling state, then lifts Jack 8 pixels per
        // frame back to y=125.
        if (retreating) {
            shielded = false;
            slowed = false;
            doubleBulletOn = false;
            laserOn = false;
            missileOn = false;
            tripleBulletOn = false;
            tripleMissileOn = false;
            finished = false;
            if (jackY > height / 2 - 35)
                jackY -= 8;
            else
                retreating = false;
        }

        if (!finished && !retreating) {
            if (!laserOn) {
                for (int i = 0; i < 6; i++)
                    jackShots[i].drawAndMove(g);
            } else if (laserOn) {
                // The front edge grows 25 pixels per frame until it reaches laserLimit, then the
                // back edge catches up the same way, then both reset. With a limit of 180, each
                // edge takes 8 frames, so a full cycle lasts 17 frames.
                if (laserLen1 < laserLimit)
                    laserLen1 += 25;
                else if (laserLen2 < laserLimit)
                    laserLen2 += 25;
                else {
                    laserStart = 60 + jackOffsetX;
                    laserLimit = width - laserStart;
                    laserLen1 = 0;
                    laserLen2 = 0;
                }
                // The beam is four lines thick: two green centre lines at jackY+6 and jackY+7,
                // edged by blue lines at jackY+5 and jackY+8.
                g.setColor(10, 255, 4);
                g.drawLine(laserStart + laserLen2, jackY + 6, laserStart + laserLen1, jackY + 6);
                g.drawLine(laserStart + laserLen2, jackY + 7, laserStart + laserLen1, jackY + 7);
                g.setColor(97, 186, 229);
                g.drawLine(laserStart + laserLen2, jackY + 5, laserStart + laserLen1, jackY + 5);
                g.drawLine(laserStart + laserLen2, jackY + 8, laserStart + laserLen1, jackY + 8);
            }
        }

        if (frameCount % 3 == 0) {
            jackFrame++;
            if (jackFrame > 2)
                jackFrame = 0;
        }

        if (!finished) {
            if (!hurt) {
                // Jack bobs. He is drawn at jackY for frames 0-4 of every 8 and one pixel lower
                // for frames 5-7.
                if (frameCount % 8 < 5)
                    g.drawImage(jackFrames[jackFrame], jackX + jackOffsetX, jackY, Graphics.TOP | Graphics.LEFT);
                else
                    g.drawImage(jackFrames[jackFrame], jackX + jackOffsetX, jackY + 1, Graphics.TOP | Graphics.LEFT);

                if (shielded && frameCount % 6 < 3)
                    g.drawImage(shieldImage, jackX + jackOffsetX, jackY, Graphics.TOP | Graphics.LEFT);
            } else if (hurt) {
                // The hit sprite and the normal sprite alternate in 3-frame halves. The flash ends
                // once hurtTimer exceeds 12, which is after 13 frames.
                hurtTimer++;
                if (hurtTimer % 6 < 3)
                    g.drawImage(jackHitImage, jackX + jackOffsetX, jackY, Graphics.TOP | Graphics.LEFT);
                else
                    g.drawImage(jackFrames[0], jackX + jackOffsetX, jackY + 1, Graphics.TOP | Graphics.LEFT);
                if (hurtTimer > 12) {
                    hurt = false;
                    hurtTimer = 0;
                }
            }
        } else if (finished)
            g.drawImage(jackFallImage, jackX + jackOffsetX, jackY, Graphics.TOP | Graphics.LEFT);

        // every 50 frames alternate between spawning planes and a rocket group
        if (frameCount % 50 == 0) {
            waveDue = true;
            if (waveDue) {
                // Each flip hands the next 50-frame period to the other spawn kind, so plane
                // spawns and rocket groups take turns.
                if (spawnPhase == 0) {
                    spawnPhase = 1;
                } else if (spawnPhase == 1) {
                    spawnPhase = 0;
                }
            }
        }

        if (waveDue && spawnPhase == 0) { // spawns a plane formation or a single plane
            // spawnIndex 0 lays out a formation, 1 places plane 4 and 2 places plane 5 with its
            // shots.
            spawnIndex = Math.abs(random.nextInt() % 3);
            spawnPlanes(spawnIndex);
            waveDue = false;
        }

        for (int i = 0; i < 6; i++)
            planes[i].drawAndMove(g, i);

        // Every 200 frames one power-up launches, and the shield and slow power-ups both end.
        if (frameCount % 200 == 0) {
            // Relaunches one of the eight power-ups chosen at random, even if that one is still on
            // screen.
            powerUpIndex = Math.abs(random.nextInt() % 8);
            launchPowerUp(powerUpIndex);
            shielded = false;
            slowed = false;

        }

        for (int i = 0; i < 8; i++)
            powerUps[i].draw(g, i);

        if (waveDue && spawnPhase == 1) { //these are for the group of enemy rockets
            // The rocket patterns alternate between 0 and 1 on each rocket wave, so consecutive
            // groups use different staggers in staggerRockets().
            if (pattern == 0)
                pattern = 1;
            else if (pattern == 1)
                pattern = 0;
            staggerRockets();
            // Chooses every second rocket, starting at lane1Index or lane2Index: 0 gives rockets
            // 0, 2, 4, 6 and 1 gives rockets 1, 3, 5, 7.
            if (pattern == 0) {
                if (lane1Index == 0) {
                    lane1Index = 0;
                    lane1Index1 = 2;
                    lane1Index2 = 4;
                    lane1Index3 = 6;
                } else if (lane1Index == 1) {
                    lane1Index = 1;
                    lane1Index1 = 3;
                    lane1Index2 = 5;
                    lane1Index3 = 7;
                }
            } else if (pattern == 1) {
                if (lane2Index == 0) {
                    lane2Index = 0;
                    lane2Index1 = 2;
                    lane2Index2 = 4;
                    lane2Index3 = 6;
                } else if (lane2Index == 1) {
                    lane2Index = 1;
                    lane2Index1 = 3;
                    lane2Index2 = 5;
                    lane2Index3 = 7;
                }
            }
            for (int i = 0; i < 8; i++) {
                // create new rockets
                rockets[i].spawned = false;
            }
            waveDue = false;
        }

        // The first rocket group is flagged at frame 50, but no rocket is drawn before frame 130.
        if (frameCount >= 130)
            for (int i = 0; i < 8; i++)
                rockets[i].paint(g, i);

        g.drawImage(unitImage, width / 2, height, Graphics.BOTTOM | Graphics.HCENTER);
        g.setColor(0, 0, 0);

        // The bar grows leftward from x=75. For example, progress 20 fills x=55 to 75.
        g.fillRect(75 - progress, 299, progress, 12);

        // Once progress reaches 60, Jack is put into the falling state, and the fall then ends the
        // run instead of retreating.
        if (progress >= 60) {
            finished = true;
        }

        // progress drops by 4 per frame, so the flag clears on exactly 0 when progress is a
        // multiple of 4.
        if (bonusActive && progress > 0) {
            progress -= 4;
            if (progress == 0) {
                bonusActive = false;
            }
        }

        // The HUD shows -distance, the positive count of pixels scrolled, followed by the coin
        // count.
        TextRenderer.draw(g, "" + (-distance), 123, 302, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.font);
        TextRenderer.draw(g, "" + coins, 197, 302, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.font);

        g.setClip(0, 0, width, height);
        if (runEnded) {
            g.drawImage(gameOverImage, width / 2, height / 2 - 20, Graphics.VCENTER | Graphics.HCENTER);
        }

        // The kill table is drawn with the origin shifted by (-10, 50), which is undone at the end
        // of this branch.
        if (resultPage == 1) {
            g.drawImage(game.menuScreen.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            g.translate(-10, 50);

            g.drawImage(chopImages[0], 45, 105, Graphics.TOP | Graphics.LEFT);
            g.drawImage(mineImages[0], 55, 140, Graphics.TOP | Graphics.LEFT);
            g.drawImage(enemyImage, 52, 165, Graphics.TOP | Graphics.LEFT);
            g.drawImage(rocketshipImages[0], 40, 190, Graphics.TOP | Graphics.LEFT);

            TextRenderer.draw(g, "Achkolar soni", 110, 83, 0, 0, TextRenderer.font);

            TextRenderer.draw(g, "5   x", 130, 115, 0, 0, TextRenderer.font);
            TextRenderer.draw(g, "4   x", 130, 143, 0, 0, TextRenderer.font);
            TextRenderer.draw(g, "3   x", 130, 168, 0, 0, TextRenderer.font);
            TextRenderer.draw(g, "4   x", 130, 195, 0, 0, TextRenderer.font);

            TextRenderer.draw(g, "" + planeKills, 178, 115, 0, 0, TextRenderer.font);
            TextRenderer.draw(g, "" + mineKills, 178, 143, 0, 0, TextRenderer.font);
            TextRenderer.draw(g, "" + rocketKills, 178, 168, 0, 0, TextRenderer.font);
            TextRenderer.draw(g, "" + rocketshipKills, 178, 195, 0, 0, TextRenderer.font);

            TextRenderer.draw(g, "Zamoni", 115, 222, 0, 0, TextRenderer.font);

            // Kill points are weighted 5, 4, 3 and 4 for planes, mines, rockets and rocketships.
            // This same sum is used again on page 2 and in the final score.
            TextRenderer.draw(g, "" + (planeKills * 5 + mineKills * 4 + rocketKills * 3 + rocketshipKills * 4), 178, 222, 0, 0, TextRenderer.font);

            g.setClip(0, 0, width, height);
            g.setColor(255, 255, 255);
            g.drawLine(110, 212, 205, 212);
            g.translate(10, -50);
        } else if (resultPage == 2) {
            // Page 2 shifts the origin by (0, 40) and then by (20, 40), and undoes the two shifts
            // in reverse order, so the net translation is zero.
            g.drawImage(game.menuScreen.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            g.translate(0, 40);

            TextRenderer.draw(g, "Achko", width / 2, 100, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.font);

            g.translate(20, 40);

            TextRenderer.draw(g, "O'yna    " + (-distance), 50, 90, 0, 0, TextRenderer.font);

            TextRenderer.draw(g, "Soni       " + (planeKills * 5 + mineKills * 4 + rocketKills * 3 + rocketshipKills * 4), 50, 115, 0, 0, TextRenderer.font);

            // The total is the distance plus the weighted kills, the same formula keyPressed
            // stores in score.
            TextRenderer.draw(g, "Zamoni      " + ((-distance) + (planeKills * 5 + mineKills * 4 + rocketKills * 3 + rocketshipKills * 4)), 50, 140, 0, 0, TextRenderer.font);

            g.translate(-20, -40);

            g.setClip(0, 0, width, height);
            g.translate(0, -40);
        }

        // Fires every 1200 frames while playing with no result page open. The popupFrames check
        // stops it restarting a popup that is already running.
        if (frameCount % 1200 == 0 && !runEnded && resultPage == 0 && popupFrames == 0) {
            popupVisible = true;
            if (skyPhase == 20)
                skyPhase = 75;
            else if (skyPhase == 75)
                skyPhase = 20;
        }

        if (popupVisible) {
            g.drawImage(levelUpImage, width / 2, height / 2 - 20, Graphics.VCENTER | Graphics.HCENTER);
            // Counting from 0 to 10 and then resetting keeps the level-up image on screen for 11
            // frames.
            if (popupFrames < 10)
                popupFrames++;
            else {
                popupFrames = 0;
                popupVisible = false;
            }
        }

    } else if (!paused && !started) {
        textFrameCount++;
        if (introPage == 0) {
            int centerX = width / 2;

            g.drawImage(game.menuScreen.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            // A line is drawn only while its position, 145 + 15i + textScroll, lies between 135
            // and 265 (height - 55), which forms a scrolling window.
            for (int i = 0; i < introLines.length; i++)
                if (145 + i * 15 + textScroll < height - 55 && 145 + i * 15 + textScroll > 135)
                    TextRenderer.draw(g, introLines[i], centerX, 145 + i * 15 + textScroll + 5, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.fontAlt);

            g.setClip(0, 0, width, height);

            // The text bottom is 145 + 19×15 = 430, which is greater than 255, so scrolling is
            // active. Up scrolls back to 0. Down subtracts 5 until 430 + textScroll reaches 255,
            // which stops at -175.
            if (145 + introLines.length * 15 > height - 145 + 80)
                if (scrollDir == 1) {
                    if (textScroll < 0)
                        textScroll += 5;
                } else if (scrollDir == 2) {
                    if (145 + introLines.length * 15 + textScroll > height - 145 + 80)
                        textScroll -= 5;
                }

            // The up arrow shows once the text has been scrolled and the down arrow while more
            // text lies below. Each is hidden on every eighth intro frame.
            if (145 + introLines.length * 15 > height - 145 + 80) {
                if (textScroll < 0 && textFrameCount % 8 != 0)
                    g.drawImage(game.menuScreen.arrowUp, width / 2, 135, Graphics.TOP | Graphics.HCENTER);
                if (145 + introLines.length * 15 + textScroll > height - 145 + 80 && textFrameCount % 8 != 0)
                    g.drawImage(game.menuScreen.arrowDown, width / 2, height - 35, Graphics.BOTTOM | Graphics.HCENTER);
            }

            g.setClip(0, 0, width, height);
        } else if (introPage == 1) {
            // Power-up legend: three columns at x = 30, 95 and 160 and rows at y = 120, 157 and
            // 194, all shifted by (12, 50). The last row has two icons.
            g.drawImage(game.menuScreen.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            TextRenderer.draw(g, "Quyidagi", width / 2, 133, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.font);

            g.setClip(0, 0, width, height);

            g.translate(12, 50);

            g.drawImage(slowPillImage, 30, 120, Graphics.TOP | Graphics.LEFT);
            g.drawImage(shieldPillImage, 95, 120, Graphics.TOP | Graphics.LEFT);
            g.drawImage(energyPillImage, 160, 120, Graphics.TOP | Graphics.LEFT);

            g.drawImage(dBulletImage, 30, 157, Graphics.TOP | Graphics.LEFT);
            g.drawImage(tBulletImage, 95, 157, Graphics.TOP | Graphics.LEFT);
            g.drawImage(laserPowerImage, 160, 157, Graphics.TOP | Graphics.LEFT);

            g.drawImage(missilePowerImage, 30, 194, Graphics.TOP | Graphics.LEFT);
            g.drawImage(tMissilePowerImage, 95, 194, Graphics.TOP | Graphics.LEFT);

            g.translate(-12, -50);
            
        }
    } else {
        // Pausing, like ending the run, stops the intro music. It is started again on the next
        // running frame if sound is on.
        try {
            game.introMusic.stop();
        } catch (Exception e) {
            System.out.println("Exception in Playing Intro Sound "+e);
        }
        g.setColor(255, 255, 255);
        // A one-pixel white frame around a 20-pixel green band centred on the screen, with the
        // pause text on it.
        g.drawRect(0, height / 2 - 14, width, 21);
        g.setColor(41, 84, 41);
        g.fillRect(0, height / 2 - 13, width, 20);
        TextRenderer.draw(g, "To'xtalish", width / 2, height / 2 - 6, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.font);
        g.setClip(0, 0, width, height);
    }

}



/**
 * Restores the run fields, the counters and the pool positions, and sets started and introPage
 * back so the next run begins at the intro pages. It leaves paused, soundOn, score, waveDue,
 * spawnPhase, pattern and the lane indexes untouched.
 */
public final void resetGame() {
    frameCount = 0;
    jackX = 10;
    jackY = height / 2 - 35;
    jackFrame = 0;
    cloudX1 = 0;
    cloudX2 = 480;
    skyPhase = 75;
    stripeX = 0;
    stripeY1 = 0;
    stripeY2 = 870;
    buildingX1 = 0;
    buildingX2 = 480;
    buildingY = 135;
    jackOffsetX = 0;
    moveDir = 0;
    scrollX = 0;
    scrollY = 0;
    patternIndex = 0;
    spawnIndex = 0;
    powerUpIndex = 0;
    bonusActive = false;
    shielded = false;
    slowed = false;
    doubleBulletOn = false;
    laserOn = false;
    missileOn = false;
    tripleBulletOn = false;
    tripleMissileOn = false;
    finished = false;
    firingLaneA = 9;
    firingLaneB = 10;
    firingLaneC = 11;
    progress = 0;
    hurt = false;
    hurtTimer = 0;
    coins = 0;
    // jackOffsetX has just been set to 0, so the laser restarts at x=60 with a limit of 180.
    laserStart = 60 + jackOffsetX;
    laserLimit = width - laserStart;
    resultPage = 0;
    hitCount = 0;
    retreating = false;
    runEnded = false;
    stripeScroll = 0;
    started = false;
    introPage = 0;
    moveStep = 0;
    pressState = 0;
    planeKills = 0;
    mineKills = 0;
    rocketshipKills = 0;
    rocketKills = 0;
    popupFrames = 0;
    popupVisible = false;
    textScroll = 0;
    scrollDir = 0;
    textFrameCount = 0;
    distance = 0;

    // The shots are realigned to the reset jackY, level with Jack's gun.
    for (int i = 0; i < 6; i++) {
        jackShots[i].x = 75 + i * 30;
        jackShots[i].y = jackY + 6;
    }

    // Each plane is parked at x=-100 and its four shots at (-10, -10) with their hit flags
    // cleared.
    for (int i = 0; i < 6; i++) {
        planes[i].x = -100;
        planes[i].y = 15 + i * 35;
        planes[i].stepCount = 0;
        planes[i].direction = 0;
        planes[i].blastFrame = 0;
        planes[i].exploded = false;
        planes[i].spawned = false;
        for (int j = 0; j < 4; j++) {
            planes[i].shots[j].x = -10;
            planes[i].shots[j].y = -10;
            planes[i].shots[j].hit = false;
        }
    }

    // Each rocket's four hazards are also parked at (-10, -10).
    for (int i = 0; i < 8; i++) {
        rockets[i].spawned = false;
        rockets[i].hitFlash = false;
        rockets[i].frame = 0;
        rockets[i].hitFrame = 0;
        for (int j = 0; j < 4; j++) {
            rockets[i].hazards[j].x = -10;
            rockets[i].hazards[j].y = -10;
            rockets[i].hazards[j].hit = false;
        }
    }

    for (int i = 0; i < 8; i++) {
        powerUps[i].posX = -100;
        powerUps[i].posY = 60;
    }
}

/**
 * Saves a score that beats any of the five stored entries by opening name entry. Otherwise the menu
 * offers to send the score online.
 */
public final void checkHighScore() {
    state = 1;
    // Refreshes the five stored names and points before the comparison.
    RecordStore2.loadScores(RecordStore2.names, RecordStore2.points);
    if (score > RecordStore2.points[0] || score > RecordStore2.points[1] || score > RecordStore2.points[2] || score > RecordStore2.points[3] || score > RecordStore2.points[4]) {
        game.highScoreForm = new NameEntryForm2(game);
        game.display.setCurrent(game.highScoreForm);
    } else {
        game.menuScreen.scrollOffset = 0;
        game.menuScreen.state = "Komplektlar";
        game.display.setCurrent(game.menuScreen);
    }
}

/**
 * Any key release makes Jack fall and stops the intro scrolling, so Jack rises only while select
 * is held.
 */
public final void keyReleased(int keys) {
    moveDir = 4;
    scrollDir = 0;
}

public final void keyPressed(int keys) {
    switch (keys) {
        case -5: // select key
        case KEY_NUM5:

            // Before play, select moves the intro from the text page to the legend, then starts
            // the run.
            if (!started) {
                if (introPage == 0)
                    introPage = 1;
                else if (introPage == 1)
                    started = true;
                break;
            }

            else if (started) {
                // The first press in play enables movement. After that, every press makes Jack
                // rise, except during a retreat.
                if (pressState == 0 && !retreating)
                    pressState = 1;
                if (pressState == 1 && !retreating)
                    moveDir = 3;
                // After the run ends, each select press steps through result pages 1 and 2. The
                // press on page 2 scores the run and hands over to the high-score check.
                if (runEnded) {
                    if (resultPage == 0) {
                        resultPage = 1;
                        break;
                    } else if (resultPage == 1) {
                        resultPage = 2;
                        break;
                    } else if (resultPage == 2) {
                        // For example, a distance of -1000 with 3 planes and 1 mine gives 1000 +
                        // 15 + 4 = 1019.
                        score = (-distance) + (planeKills * 5 + mineKills * 4 + rocketKills * 3 + rocketshipKills * 4);
                        checkHighScore();
                    }
                    break;
                }
            }

            break;

        case -2: // down arrow
        case KEY_NUM8:

            // Up and down only scroll the intro text page. keyReleased sets scrollDir back to 0.
            if (!started && introPage == 0)
                scrollDir = 2;
            break;

        case -1: // up arrow
        case KEY_NUM2:
            if (!started && introPage == 0)
                scrollDir = 1;
            break;

        case -6: // left soft key
        case KEY_STAR:
            // Returns to the main menu without resetting this screen's fields.
            game.menuScreen.selected = 0;
            game.menuScreen.state = "Bosh menyu";
            game.display.setCurrent(game.menuScreen);
            break;

        case -7: // right soft key
        case KEY_POUND:
            // Each press toggles pause.
            if (paused) {
                paused = false;
            } else if (!paused) {
                paused = true;
                break;
            }

            break;

        // Left and right keys are consumed and do nothing.
        case -3: // left arrow
        case KEY_NUM4:
            break;

        case -4: // right arrow
        case KEY_NUM6:
            break;
    }
}



}
