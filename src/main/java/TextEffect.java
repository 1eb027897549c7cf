import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A way of drawing text, set up from a Style.
 */
public abstract class TextEffect {
    /**
     * Apply a rule set to the effect. The base effect takes no rules.
     * @param context The rule set to apply.
     */
    public void apply(Style context) {
    }

    /**
     * Draw text.
     * @param text The text.
     * @param color The colour of the text, as 0xRRGGBB.
     * @param x The x location of the anchor.
     * @param y The y location of the anchor.
     * @param align The Graphics anchor.
     * @param g The Graphics object on which to draw.
     */
    public abstract void drawText(String text, int color, int x, int y, int align, Graphics g);

    /**
     * Render text to pixels.
     * @param text The text.
     * @param color The colour of the text, as 0xRRGGBB.
     * @param font The font.
     * @param x The left of the text in the bitmap.
     * @param y The top of the text in the bitmap.
     * @param width The bitmap width.
     * @param height The bitmap height.
     * @return The ARGB pixels: the text's colour where it is drawn, transparent elsewhere.
     */
    public static int[] renderText(String text, int color, Font font, int x, int y,
                                   int width, int height) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);
        g.setColor(0);
        g.setFont(font);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);

        int[] bitmap = new int[width * height];
        image.getRGB(bitmap, 0, width, 0, 0, width, height);
        // Black on white: how dark a pixel is tells how much of the text covers it.
        for (int i = 0; i < bitmap.length; i++) {
            bitmap[i] = ((255 - (bitmap[i] & 0xFF)) << 24) | (color & 0xFFFFFF);
        }
        return bitmap;
    }

    /**
     * Turn the x of a Graphics anchor into the left of the text.
     * @param x The x of the anchor.
     * @param align The Graphics anchor.
     * @param width The width of the text.
     * @return The left of the text.
     */
    public static int alignX(int x, int align, int width) {
        if ((align & Graphics.HCENTER) != 0) {
            return x - width / 2;
        }
        if ((align & Graphics.RIGHT) != 0) {
            return x - width;
        }
        return x;
    }

    /**
     * Turn the y of a Graphics anchor into the top of the text.
     * @param y The y of the anchor.
     * @param align The Graphics anchor.
     * @param fontHeight The height of the font.
     * @param baseline The baseline position of the font.
     * @return The top of the text.
     */
    public static int alignY(int y, int align, int fontHeight, int baseline) {
        if ((align & Graphics.BASELINE) != 0) {
            return y - baseline;
        }
        if ((align & Graphics.BOTTOM) != 0) {
            return y - fontHeight;
        }
        if ((align & Graphics.VCENTER) != 0) {
            return y - fontHeight / 2;
        }
        return y;
    }

    /**
     * Turn the y of a Graphics anchor into the top of text in a font.
     * @param y The y of the anchor.
     * @param align The Graphics anchor.
     * @param font The font.
     * @return The top of the text.
     */
    public static int alignYForFont(int y, int align, Font font) {
        return alignY(y, align, font.getHeight(), font.getBaselinePosition());
    }
}
