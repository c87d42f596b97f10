import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text with MIDP fonts. Anchor 20 centres the text on x, anchor 0 starts it at x;
 * y is always the top of the text. The sixth argument is always 0 and is not used.
 */
final class TextRenderer {

    static final int YELLOW = 0xFFFF00;
    static final int WHITE = 0xFFFFFF;
    static final int CYAN = 0x00FFFF;

    static Font font, fontAlt;

    static final void init() {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        fontAlt = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /** Draws text in the given colour with the font already set on g. */
    static final void drawText(Graphics g, String text, int x, int y, int anchor, int unused, int colour) {
        g.setColor(colour);
        // Any anchor other than 20 is drawn from x on the left. TOP is always added, so y stays
        // the top of the text.
        g.drawString(text, x, y, Graphics.TOP | (anchor == 20 ? Graphics.HCENTER : Graphics.LEFT));
    }

    /** Draws white text in the given font. */
    static final void draw(Graphics g, String text, int x, int y, int anchor, int unused, Font textFont) {
        // The font stays set on g after this call, so later drawText calls draw in it.
        g.setFont(textFont);
        drawText(g, text, x, y, anchor, unused, WHITE);
    }
}
