import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

/**
 * An Item containing an icon along with text.
 */
public class IconItem extends TextItem {
    /** The image being displayed. */
    protected Image icon;
    /** Where the icon is being displayed. */
    protected int alignment = Graphics.LEFT;

    /** The height of the icon */
    protected int iconHeight;
    /** The width of the icon */
    protected int iconWidth;
    /** The vertical offset for where text is being drawn. */
    protected int textOffset;

    /** If set to true, render the text of the Item. */
    protected boolean showText = true;

    /**
     * Create an IconItem.
     * @param label The Item's text label.
     * @param image The icon to display with the Item.
     */
    public IconItem(String label, Image image, Style context) {
        // Delegates with no title.
        this(null, label, image, context);
    }

    /**
     * Create an IconItem, with a title.
     * @param title The Item's title.
     * @param label The Item's text label.
     * @param image The icon to display with the Item.
     */
    public IconItem(String title, String label, Image image,
                    Style context) {
        super(title, label, Item.LAYOUT_LEFT, context);
        // A null image leaves icon unset, so layout() falls back to the plain text layout.
        if (image != null) {
            setIcon(image);
        }
    }

    /**
     * Return the type of this item.
     * @return The string 'icon'.
     */
    protected String getIconType() {
        return("icon");
    }

    /**
     * Compute the layout position for the Item.
     * @param width The width of the space for the Item.
     * @param height The height of the space for the Item.
     */
    protected void layout(int width, int height) {
        // if not icon, nothing to do here
        if (icon == null) {
            super.layout(width, height);
            return;
        }

        // Sizes are re-read from the image on every layout, because the gaps added below would
        // otherwise accumulate across layouts.
        iconWidth = icon.getWidth();
        iconHeight = icon.getHeight();

        // text displayed on the side
        // vertical offset of the icon
        int offset = 0;
        // Only LEFT and RIGHT put the icon beside the text; any other alignment value stacks the
        // icon and text vertically.
        if (alignment == Graphics.LEFT || alignment == Graphics.RIGHT) {
            // adjust for the space between the text and icon
            iconWidth += horizontalGap;

            // The text is laid out in the width left after the icon and its gap.
            width -= iconWidth;

            if (showText) {
                super.layout(width, height);
            } else {
                // With the text hidden the item is as tall as the icon, and only the icon width is
                // added below.
                this.contentWidth = 0;
                this.contentHeight = iconHeight;
            }

            // special rules with the height for the left/right layout
            if (iconHeight > this.contentHeight) {
                // get the vertical text alignment
                int align = (layoutFlags & Item.LAYOUT_VCENTER);

                // center the text
                if (align == Item.LAYOUT_VCENTER || align == 0) {
                    // The vertical layout flags select where the text sits: LAYOUT_VCENTER or
                    // none centers it, LAYOUT_BOTTOM puts it at the bottom, LAYOUT_TOP at the top.
                    // E.g. icon 30, text 12 gives a text offset of 9.
                    this.textOffset = (iconHeight - this.contentHeight) / 2;
                } else 
                // verify that the text is at the bottom
                if (align == Item.LAYOUT_BOTTOM) {
                    this.textOffset = iconHeight - this.contentHeight;
                } else {
                    this.textOffset = 0;
                }

                // The item grows to the icon's height so the icon is never clipped.
                this.contentHeight = iconHeight;
            } else if (this.contentHeight > iconHeight) {
                this.textOffset = 0;
                int align = (layoutFlags & Item.LAYOUT_VCENTER);

                if (align == Item.LAYOUT_VCENTER || align == 0) {
                    // When the text is taller, the icon moves instead of the text; e.g. text 40,
                    // icon 20 gives an icon y of 10.
                    offset = (this.contentHeight - iconHeight) / 2;
                } else 
                if (align == Item.LAYOUT_BOTTOM) {
                    offset = this.contentHeight - iconHeight;
                }
            } else {
                this.textOffset = 0;
            }

            // A full-width RIGHT item stretches the text area over all remaining width, pushing
            // the icon to the right edge.
            if (super.fullWidth &&
                alignment == Graphics.RIGHT) {
                // icon at the right edge of the full width
                this.contentWidth = width;
            }

            // The content width now includes the icon and its horizontal gap.
            this.contentWidth += iconWidth;
        } else {
            // adjust for the space between the icon and the text
            iconHeight += verticalGap;

            if (showText) {
                super.layout(width, height);
            } else {
                this.contentHeight = 0;
                this.contentWidth = 0;
            }

            // Stacked layout: height is text plus icon plus gap, width is the wider of the two.
            this.contentHeight += iconHeight;
            if (iconWidth > this.contentWidth) {
                this.contentWidth = iconWidth;
            }
        }

        // position of the icon within the item
        int iconx = 0;
        int icony = offset;
        if (alignment != Graphics.LEFT) {
            if (alignment == Graphics.RIGHT) {
                // For RIGHT, width has already had the icon subtracted, so the icon starts just
                // after the text area.
                iconx = width;
            } else {
                // center the icon horizontally
                if (super.fullWidth) {
                    iconx = (width - iconWidth) >> 1;
                } else {
                    iconx = (this.contentWidth - iconWidth) >> 1;
                }
                if (alignment == Graphics.BOTTOM) {
                    // BOTTOM: contentHeight minus the icon-plus-gap height puts the icon directly
                    // under the text.
                    icony += this.contentHeight - iconHeight;
                }
            }
        }

        this.iconX = iconx;
        this.iconY = icony;
    }
    /** The position of the icon relative to the item. */
    protected int iconX, iconY;

    /**
     * Draw the background, border and text for the item.
     * @param x The x location where the box should be drawn.
     * @param y The y location where the box should be drawn.
     * @param width The width of the box.
     * @param height The height of the box.
     * @param g The Graphics object on which to draw.
     */
    public void paint(int x, int y, int width, int height, Graphics g) {
        // The icon is drawn at the offsets from layout(); the text origin is then moved past it.
        if (icon != null) {
            g.drawImage(icon, x + iconX, y + iconY,
                        Graphics.TOP | Graphics.LEFT);
            if (alignment == Graphics.LEFT) {
                x += iconWidth;
                width -= iconWidth;
                y += textOffset;
            } else if (alignment == Graphics.RIGHT) {
                width -= iconWidth;
                y += textOffset;
            } else if (alignment == Graphics.TOP) {
                // TOP: iconHeight includes the vertical gap, so the text starts below both.
                y += iconHeight;
            }
        }

        if (showText) {
            super.paint(x, y, width, height, g);
        }
    }

    /**
     * Set the style context.
     * @param context The context to set.
     */
    public void setContext(Style context) {
        super.setContext(context);
    }

    /**
     * Set the icon used in the IconItem.
     * @param image The image object set in the IconItem.
     */
    public void setIcon(Image image) {
        setIcon(image, null);
    }

    /**
     * Set the icon used in the IconItem.
     * @param image The image object set in the IconItem.
     */
    public void setIcon(Image image, Style context) {
        if (context != null) {
            setContext(context);
        }
        icon = image;
        // Invalidating forces a new layout, which re-reads the icon size.
        invalidate();
    }

    /**
     * Set the icon alignment. The possible values are Graphics.TOP,
     * Graphics.BOTTOM, Graphics.LEFT and Graphics.RIGHT; LEFT is the default.
     * @param alignment The new alignment value.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
        // Only marks the layout stale; the new alignment takes effect at the next layout.
        layoutValid = false;
    }

}
