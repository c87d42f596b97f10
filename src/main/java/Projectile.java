/*
 * Moves and draws one enemy bullet per paint call, choosing its motion from the game's spawnIndex
 * and patternIndex. Some of these motions tie the bullet's height to its owning creature. Each
 * call then tests the bullet against Jack's box; a hit marks Jack as hurt and may raise progress.
 */
import javax.microedition.lcdui.Graphics;

public final class Projectile {

    int x;
    int y;
    GameScreen game;
    Creature owner;
    boolean hit;

    Projectile(int x, int y, GameScreen game, Creature owner) {
        this.game = game;
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public final void paint(Graphics g) {
        // Bullets at x 200 or beyond are moved but not drawn.
        if (x < 200)
            g.drawImage(game.enemyBulletImage, x, y, Graphics.TOP | Graphics.LEFT);
        if (game.spawnIndex == 0) {
            if (game.patternIndex == 0 || game.patternIndex == 1) {
                // Each step moves 15 px left until x is no longer above -10. A bullet starting at
                // x 200 stops at x -10 after 14 steps.
                if (x > -10) x -= 15;
            } else if (game.patternIndex == 4 || game.patternIndex == 5) {
                // Patterns 4 and 5 move the bullet only while its owner is at x 200 or less, and
                // keep it 15 px below the owner.
                if (x > -10 && owner.x <= 200) {
                    x -= 15;
                    y = owner.y + 15;
                }
            } else if (game.patternIndex == 2) {
                if (x > -10) {
                    // Patterns 2 and 3 fly straight until x drops below 200, then drift 10 px down
                    // or 5 px up per step.
                    if (x >= 200) x -= 15;
                    else {
                        x -= 15;
                        y += 10;
                    }
                }
            } else if (game.patternIndex == 3) {
                if (x > -10) {
                    if (x >= 200) x -= 15;
                    else {
                        x -= 15;
                        y -= 5;
                    }
                }
            }
        } else if (game.spawnIndex == 2) {
            if (x > -10) x -= 15;
            // With spawnIndex 2 the y keeps following the owner even after the bullet has stopped
            // moving left.
            y = owner.y + 15;
        }
        // Each bullet registers at most one hit. Progress rises by 4 on every thirtieth hit
        // counted in hitCount, so 30 hits add 4.
        if (!hit && !game.shielded) {
            // Jack's box here is 30 by 16 px from offset 7, wider than the 25 px box the rockets
            // use. While Jack is shielded no test runs, so the bullet can still hit later.
            hit = overlaps(g, game.jackX + game.jackOffsetX + 7, game.jackY + 2, 30, 16, x, y, 4, 4);
            if (hit) {
                game.hurt = true;
                game.hurtTimer = 0;
                game.hitCount++;
                if (game.hitCount % 30 == 0) game.progress += 4;
            }
        }
    }

    // True if a corner or the centre of the target box lies inside the object box
    public final boolean overlaps(Graphics g, int objX, int objY, int objW, int objH, int tX, int tY, int tW, int tH) {
        boolean hit = false;
        if (tX > objX && tX < objX + objW && tY > objY && tY < objY + objH) hit = true;
        else if (tX + tW > objX && tX + tW < objX + objW && tY > objY && tY < objY + objH) hit = true;
        else if (tX + tW > objX && tX + tW < objX + objW && tY + tH > objY && tY + tH < objY + objH) hit = true;
        else if (tX > objX && tX < objX + objW && tY + tH > objY && tY + tH < objY + objH) hit = true;
        else if (tX + tW / 2 > objX && tX + tW / 2 < objX + objW && tY + tH / 2 > objY && tY + tH / 2 < objY + objH) hit = true;
        return hit;
    }
}
