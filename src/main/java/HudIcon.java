/*
 * Scrolls one pickup icon to the left, draws the image for its type and tests it against the
 * player's box, all inside draw. The icon reads its speed, its images and the player's position
 * from the shared GameScreen, and writes the power-up flags back to it when collected. Types 0 to
 * 2 each set one flag. Types 3 to 7 each set one weapon flag and clear the other four, so a pickup
 * leaves at most one weapon mode on. A collected or off-screen icon is parked at x -100 and stays
 * there.
 */
import javax.microedition.lcdui.Graphics;

public final class HudIcon {
    /**
     * Top-left of the icon in screen pixels; posX falls on each draw, and -100 marks an icon that
     * is out of play.
     */
    int posX, posY;
    GameScreen game;

    HudIcon(int posX, int posY, GameScreen game) {
        this.game = game;
        this.posX = posX;
        this.posY = posY;
    }

    public final void draw(Graphics g, int type) {
        // Movement is 3 pixels per draw while slowed and 6 otherwise. Once posX is at or left of
        // -50 it jumps to -100, and -100 fails the same test, so it stays there. Example: unslowed
        // from -48 it moves to -54, then on the next draw to -100.
        if (game.slowed) {
            if (posX > -50)
                posX -= 3;
            else
                posX = -100;
        } else {
            if (posX > -50)
                posX -= 6;
            else
                posX = -100;
        }

        // Types outside 0..7 draw nothing and match no collection branch below.
        if (type == 0)
            g.drawImage(game.energyPillImage, posX, posY, Graphics.TOP | Graphics.LEFT);
        else if (type == 1)
            g.drawImage(game.shieldPillImage, posX, posY, Graphics.TOP | Graphics.LEFT);
        else if (type == 2)
            g.drawImage(game.slowPillImage, posX, posY, Graphics.TOP | Graphics.LEFT);
        else if (type == 3)
            g.drawImage(game.dBulletImage, posX, posY, Graphics.TOP | Graphics.LEFT);
        else if (type == 4)
            g.drawImage(game.laserPowerImage, posX, posY, Graphics.TOP | Graphics.LEFT);
        else if (type == 5)
            g.drawImage(game.missilePowerImage, posX, posY, Graphics.TOP | Graphics.LEFT);
        else if (type == 6)
            g.drawImage(game.tBulletImage, posX, posY, Graphics.TOP | Graphics.LEFT);
        else if (type == 7)
            g.drawImage(game.tMissilePowerImage, posX, posY, Graphics.TOP | Graphics.LEFT);

        // Each branch runs only while its flag is off, so a second icon of an already active type
        // passes through uncollected. The player box is 25 by 16 pixels, placed 12 to the right of
        // jackX plus jackOffsetX and 2 below jackY. Types 0 to 2 test a 14 by 9 item inset by 1;
        // weapon types test a 15 by 10 item inset by 2 and 1.
        if (!game.bonusActive && type == 0) {
            game.bonusActive = hitTest(g, game.jackX + game.jackOffsetX + 12, game.jackY + 2, 25, 16, posX + 1, posY + 1, 14, 9);
            if (game.bonusActive)
                posX = -100;
        } else if (!game.shielded && type == 1) {
            game.shielded = hitTest(g, game.jackX + game.jackOffsetX + 12, game.jackY + 2, 25, 16, posX + 1, posY + 1, 14, 9);
            if (game.shielded)
                posX = -100;
        } else if (!game.slowed && type == 2) {
            game.slowed = hitTest(g, game.jackX + game.jackOffsetX + 12, game.jackY + 2, 25, 16, posX + 1, posY + 1, 14, 9);
            if (game.slowed)
                posX = -100;
        } else if (!game.doubleBulletOn && type == 3) {
            game.doubleBulletOn = hitTest(g, game.jackX + game.jackOffsetX + 12, game.jackY + 2, 25, 16, posX + 2, posY + 1, 15, 10);
            if (game.doubleBulletOn) {
                posX = -100;
                game.laserOn = false;
                game.missileOn = false;
                game.tripleBulletOn = false;
                game.tripleMissileOn = false;
            }
        } else if (!game.laserOn && type == 4) {
            game.laserOn = hitTest(g, game.jackX + game.jackOffsetX + 12, game.jackY + 2, 25, 16, posX + 2, posY + 1, 15, 10);
            if (game.laserOn) {
                // The laser starts 60 pixels right of the player's offset, and its limit is the
                // rest of the screen width. Example: jackOffsetX 10 and width 240 give laserStart
                // 70 and laserLimit 170.
                game.laserStart = 60 + game.jackOffsetX;
                game.laserLimit = game.width - game.laserStart;

                posX = -100;
                game.doubleBulletOn = false;
                game.missileOn = false;
                game.tripleBulletOn = false;
                game.tripleMissileOn = false;
            }
        } else if (!game.missileOn && type == 5) {
            game.missileOn = hitTest(g, game.jackX + game.jackOffsetX + 12, game.jackY + 2, 25, 16, posX + 2, posY + 1, 15, 10);
            if (game.missileOn) {
                posX = -100;
                game.doubleBulletOn = false;
                game.laserOn = false;
                game.tripleBulletOn = false;
                game.tripleMissileOn = false;
            }
        } else if (!game.tripleBulletOn && type == 6) {
            game.tripleBulletOn = hitTest(g, game.jackX + game.jackOffsetX + 12, game.jackY + 2, 25, 16, posX + 2, posY + 1, 15, 10);
            if (game.tripleBulletOn) {
                posX = -100;
                game.doubleBulletOn = false;
                game.laserOn = false;
                game.missileOn = false;
                game.tripleMissileOn = false;
            }
        } else if (!game.tripleMissileOn && type == 7) {
            game.tripleMissileOn = hitTest(g, game.jackX + game.jackOffsetX + 12, game.jackY + 2, 25, 16, posX + 2, posY + 1, 15, 10);
            if (game.tripleMissileOn) {
                posX = -100;
                game.doubleBulletOn = false;
                game.laserOn = false;
                game.missileOn = false;
                game.tripleBulletOn = false;
            }
        }
    }

    // True when a corner or the centre of the item lies strictly inside the box.
    public final boolean hitTest(Graphics g, int boxX, int boxY, int boxW, int boxH, int itemX, int itemY,
                                 int itemW, int itemH) {
        boolean flag = false;
        // Comparisons are strict, so a point exactly on the box edge counts as outside. Example:
        // box (100, 50, 25, 16) spans x 101..124 and y 51..65; an item at (110, 60) has its
        // top-left corner inside, so the first test returns true.
        if ((itemX > boxX && itemX < boxX + boxW) && (itemY > boxY && itemY < boxY + boxH))
            flag = true;
        else if ((itemX + itemW > boxX && itemX + itemW < boxX + boxW) && (itemY > boxY && itemY < boxY + boxH))
            flag = true;
        else if ((itemX + itemW > boxX && itemX + itemW < boxX + boxW) && (itemY + itemH > boxY && itemY + itemH < boxY + boxH))
            flag = true;
        else if ((itemX > boxX && itemX < boxX + boxW) && (itemY + itemH > boxY && itemY + itemH < boxY + boxH))
            flag = true;
        else if ((itemX + itemW / 2 > boxX && itemX + itemW / 2 < boxX + boxW) && (itemY + itemH / 2 > boxY && itemY + itemH / 2 < boxY + boxH))
            flag = true;
        return flag;
    }
}
