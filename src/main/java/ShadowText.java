import javax.microedition.lcdui.Graphics;

/**
 * A utility class for drawing text with a shadow underneath.
 */
public class ShadowText extends TextEffect {
    /** The color of the shadow. */
    private int shadowColor = 0x00CCCCCC;
    /**
     * The percent of the height of the text the shadow should drop
     * down from the base line.
     */
    private int fontPerc = 50;

    /**
     * Apply a rule set to the ShadowText.
     * @param context The rule set to apply.
     */
    public void apply(Style context) {
        super.apply(context);

        ColorValue color = context.getColor(Style.SHADOW);
        if (color != null) {
            shadowColor = color.getRgb();
        }
    }

    /**
     * Draw text with a shadow.
     * @param msg The string of text to draw.
     * @param color The color at which to draw the text in.
     * @param x The x location where the string should be drawn.
     * @param y The y location where the string should be drawn.
     * @param align Indicates the alignment of the pixels near the
     * (x, y) location.
     * @param g The Graphics object on which to draw.
     */
    public void drawText(String msg, int color, int x, int y, int align,
                         Graphics g) {

        g.setColor(color);
        // The text is drawn fully first; the second draw at the same spot, clipped, recolors only
        // its lower part.
        g.drawString(msg, x, y, align);

        // save the current clipping
        int orig_x = g.getClipX();
        int orig_y = g.getClipY();
        int orig_width = g.getClipWidth();
        int orig_height = g.getClipHeight();


        // set the clipping to only allow drawing only at the base line
        // and below. ie. the shadow
        int fontHeight = g.getFont().getHeight();
        // E.g. a 16 px font with fontPerc 50 starts the shadow 8 px below the text top.
        int offset = (fontHeight * fontPerc) / 100;

        // With align 0, y is used directly as the top; otherwise it is converted to the top edge
        // for the font.
        if (align == 0) {
            // clipRect intersects with the current clip, so it can only narrow it.
            g.clipRect(orig_x, y + offset, orig_width, orig_height);
        } else {
            g.clipRect(orig_x, alignYForFont(y, align, g.getFont()) + offset,
                       orig_width, orig_height);
        }

        g.setColor(shadowColor);
        g.drawString(msg, x, y, align);

        // The original clip is restored so later drawing is not limited to the shadow area.
        g.setClip(orig_x, orig_y, orig_width, orig_height);
    }
    
}
