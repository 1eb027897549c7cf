import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Helpers for ARGB bitmaps.
 */
public class RgbUtils {
    /**
     * Outline the text in a bitmap: the clear pixels near the text take the outline colour, and
     * those farther out, within the padding, the shadow colour.
     * @param bitmap The ARGB pixels, changed in place.
     * @param width The bitmap width.
     * @param height The bitmap height.
     * @param outlineWidth The width of the outline left and right of the text.
     * @param outlineHeight The height of the outline above and below the text.
     * @param padding The reach of the shadow around the text.
     * @param outlineColor The outline colour, as 0xAARRGGBB.
     * @param shadowColor The shadow colour, as 0xAARRGGBB.
     */
    public static void addOutline(int[] bitmap, int width, int height, int outlineWidth,
                                  int outlineHeight, int padding, int outlineColor,
                                  int shadowColor) {
        boolean[] text = new boolean[bitmap.length];
        for (int i = 0; i < bitmap.length; i++) {
            text[i] = (bitmap[i] >>> 24) >= 0x80;
        }
        boolean[] outline = spread(text, width, height, outlineWidth, outlineHeight);
        boolean[] shadow = spread(text, width, height, padding, padding);
        for (int i = 0; i < bitmap.length; i++) {
            if (!text[i]) {
                if (outline[i]) {
                    bitmap[i] = outlineColor;
                } else if (shadow[i]) {
                    bitmap[i] = shadowColor;
                }
            }
        }
    }

    /**
     * Spread the set pixels of a mask to their neighbours.
     * @param mask The mask.
     * @param width The mask width.
     * @param height The mask height.
     * @param dx How far to spread left and right.
     * @param dy How far to spread up and down.
     * @return The spread mask.
     */
    private static boolean[] spread(boolean[] mask, int width, int height, int dx, int dy) {
        boolean[] wide = new boolean[mask.length];
        for (int i = 0; i < mask.length; i++) {
            if (mask[i]) {
                int x = i % width;
                for (int j = Math.max(0, x - dx); j <= Math.min(width - 1, x + dx); j++) {
                    wide[i - x + j] = true;
                }
            }
        }
        boolean[] spread = new boolean[mask.length];
        for (int i = 0; i < mask.length; i++) {
            if (wide[i]) {
                int y = i / width;
                for (int j = Math.max(0, y - dy); j <= Math.min(height - 1, y + dy); j++) {
                    spread[j * width + i % width] = true;
                }
            }
        }
        return spread;
    }

    /**
     * Draw an ARGB bitmap.
     * @param bitmap The pixels.
     * @param x The left of the bitmap on the Graphics.
     * @param y The top of the bitmap on the Graphics.
     * @param width The bitmap width.
     * @param height The bitmap height.
     * @param processAlpha True to blend by the pixels' alpha.
     * @param g The Graphics object on which to draw.
     */
    public static void drawRgb(int[] bitmap, int x, int y, int width, int height,
                               boolean processAlpha, Graphics g) {
        // Drawn as an image, which blends, clips and translates like any other drawing.
        g.drawImage(Image.createRGBImage(bitmap, width, height, processAlpha), x, y,
                    Graphics.TOP | Graphics.LEFT);
    }
}
