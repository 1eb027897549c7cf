import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A utility class for drawing text with an outline around the edge.
 */
public class OutlinedText extends TextEffect {

    /** The bitmap used for drawing the outlined text. */
    int[] bitmap;
    /** A copy of the text that has been buffered. */
    private String text;
    /** The color of the buffered text. */
    private int textColor;
    /** The font of the buffered text. */
    private Font font;

    /** The color of the outline. */
    private int outlineColor = 0xA0909090;
    /** The color of the shadow part of the outline. */
    private int shadowColor = 0x20909090;
    /** The amount of padding (in pixels) surrounding the text and the bg
        box. */
    private int bgPadding = 6;
    /** The width of the outline (left and right) */
    private int bgWidth = 1;
    /** The height of the outline (top and bottom) */
    private int bgHeight = 2;

    /**
     * Draw text with an outline.
     * @param msg The string of text to draw.
     * @param color The color of the text.
     * @param x The x location where the string should be drawn.
     * @param y The y location where the string should be drawn.
     * @param align Indicates the alignment of the pixels near the
     * (x, y) location.
     * @param g The Graphics object on which to draw.
     */
    public void drawText(String msg, int color, int x, int y, int align,
                         Graphics g) {
        // font to draw in
        Font font = g.getFont();

        // info
        int fontHeight = font.getHeight();
        int width = font.stringWidth(msg);

        // size of the bitmap
        int realWidth = width + (bgPadding * 2);
        // The bitmap is the text plus padding on every side; e.g. 40 px text with padding 6 gives
        // 52 px.
        int realHeight = fontHeight + (bgPadding * 2);
        // preserve original position of text when clipping
        // text at the edge of the screen
        int realx = (bgPadding - bgWidth < 0 ? 0 : bgPadding - bgWidth);
        // realx/realy are the text origin inside the bitmap: padding minus outline thickness,
        // never below 0. Defaults give 5 and 4.
        int realy = (bgPadding - bgHeight < 0 ? 0 : bgPadding - bgHeight);

        // The rendered bitmap is cached; it is rebuilt only when a different String reference,
        // another color or another font is drawn.
        if (text != msg || textColor != color || this.font != font) {
            text = msg;
            textColor = color;
            this.font = font;
            bitmap = TextEffect.renderText(msg, color, font, realx,
                                           realy, realWidth, realHeight);
            RgbUtils.addOutline(bitmap, realWidth, realHeight, bgWidth,
                                bgHeight, bgPadding, outlineColor, shadowColor);
        }

        // set position of text when drawing using the alignment
        x = alignX(x, align, width);
        // After alignment x and y are the text's top-left; subtracting realx/realy keeps the text
        // there while the outline extends beyond it.
        y = alignY(y, align, fontHeight, font.getBaselinePosition());

        // draw the outlined text
        RgbUtils.drawRgb(bitmap, x - realx, y - realy,
                         realWidth, realHeight, true, g);
    }

    /**
     * Apply an rule set to the OutlineText.
     * @param context The rule set to apply.
     */
    public void apply(Style context) {
        super.apply(context);
        // Clearing the cached text forces the next drawText to re-render with the new colors and
        // padding.
        text = null;

        /* outline color */
        ColorValue color = context.getColor(Style.OUTLINE);
        if (color != null) {
            outlineColor = color.getRgb();
        }

        /* shadow color */
        color = context.getColor(Style.OUTLINE_SHADOW);
        if (color != null) {
            shadowColor = color.getRgb();
        }

        Integer padding = context.getInteger(Style.PADDING);
        if (padding != null) {
            bgPadding = padding.intValue();
        }
    }

}
