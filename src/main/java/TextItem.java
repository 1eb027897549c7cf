import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An item of text on a ContentScreen, wrapped to the screen's width and drawn in its style, that
 * keeps data under keys.
 */
public class TextItem implements ItemStore {
    /** The font of all items. */
    protected static final Font FONT =
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    /** The title, drawn above the label, or null. */
    protected String title;
    /** The text. */
    protected String label;
    /** The MIDP Item.LAYOUT_* flags. */
    protected int layoutFlags;
    /** The width of the content after layout. */
    protected int contentWidth;
    /** The height of the content after layout. */
    protected int contentHeight;
    /** The space between an icon and the text beside it. */
    protected int horizontalGap = 2;
    /** The space between an icon and the text under it. */
    protected int verticalGap = 2;
    /** True when the item takes the full width given to it. */
    protected boolean fullWidth;
    /** False when the item must be laid out again before it is drawn. */
    protected boolean layoutValid;
    /** The style. */
    protected Style context;

    /** How the text is drawn, or null for plain text. */
    private TextEffect effect;
    /** The lines of text after layout. */
    private final Vector lines = new Vector();
    /** The data kept under keys. */
    private Node data;
    /** The screen the item was appended to. */
    ContentScreen screen;

    /**
     * Create a TextItem.
     * @param title The title, or null.
     * @param label The text.
     * @param layout The MIDP Item.LAYOUT_* flags.
     * @param context The style.
     */
    public TextItem(String title, String label, int layout, Style context) {
        this.title = title;
        this.label = label;
        this.layoutFlags = layout;
        setContext(context);
    }

    /**
     * Mark the item to be laid out and its screen to be repainted.
     */
    public void invalidate() {
        layoutValid = false;
        if (screen != null) {
            screen.changed = true;
        }
    }

    /**
     * Set the style, which picks the text effect: outlined where it has an outline colour,
     * shadowed where it has a shadow colour, plain otherwise.
     * @param context The style.
     */
    public void setContext(Style context) {
        this.context = context;
        effect = null;
        if (context.getColor(Style.OUTLINE) != null) {
            effect = new OutlinedText();
        } else if (context.getColor(Style.SHADOW) != null) {
            effect = new ShadowText();
        }
        if (effect != null) {
            effect.apply(context);
        }
        invalidate();
    }

    /**
     * Wrap the text into lines no wider than the width.
     * @param width The width of the space for the item.
     * @param height The height of the space for the item.
     */
    protected void layout(int width, int height) {
        lines.removeAllElements();
        String text = title == null ? label : title + "\n" + label;
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            wrap(text.substring(start, end), width);
            start = end + 1;
        }

        contentWidth = 0;
        for (int i = 0; i < lines.size(); i++) {
            contentWidth = Math.max(contentWidth, FONT.stringWidth((String) lines.elementAt(i)));
        }
        contentHeight = lines.size() * FONT.getHeight();
        layoutValid = true;
    }

    /**
     * Add a paragraph as lines, breaking it between words.
     * @param paragraph The paragraph.
     * @param width The width of a line.
     */
    private void wrap(String paragraph, int width) {
        String line = null;
        int start = 0;
        while (start <= paragraph.length()) {
            int end = paragraph.indexOf(' ', start);
            if (end < 0) {
                end = paragraph.length();
            }
            String word = paragraph.substring(start, end);
            String longer = line == null ? word : line + " " + word;
            if (line != null && FONT.stringWidth(longer) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = longer;
            }
            start = end + 1;
        }
        lines.addElement(line);
    }

    /**
     * Draw the lines of text in the style's colour and effect.
     * @param x The left of the item.
     * @param y The top of the item.
     * @param width The width of the item.
     * @param height The height of the item.
     * @param g The Graphics object on which to draw.
     */
    public void paint(int x, int y, int width, int height, Graphics g) {
        ColorValue color = context.getColor(Style.COLOR);
        int rgb = color == null ? 0 : color.getRgb();
        g.setFont(FONT);
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            int top = y + i * FONT.getHeight();
            if (effect != null) {
                effect.drawText(line, rgb, x, top, Graphics.TOP | Graphics.LEFT, g);
            } else {
                g.setColor(rgb);
                g.drawString(line, x, top, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Keep a value under a key, replacing the one kept before.
     * @param key The key.
     * @param value The value.
     */
    public void put(String key, Object value) {
        for (Node node = data; node != null; node = node.next) {
            if (node.key.equals(key)) {
                node.value = value;
                return;
            }
        }
        Node node = new Node(key.hashCode(), key, value);
        node.next = data;
        data = node;
    }

    /**
     * Get the value kept under a key.
     * @param key The key.
     * @return The value, or null when there is none.
     */
    public Object get(String key) {
        int hash = key.hashCode();
        for (Node node = data; node != null; node = node.next) {
            if (node.hash == hash && node.key.equals(key)) {
                return node.value;
            }
        }
        return null;
    }

    /**
     * Get the screen the item was appended to.
     * @return The screen, or null.
     */
    public Displayable getScreen() {
        return screen;
    }

    /**
     * Let time move on. Text does not change with time.
     * @param now The current time in milliseconds.
     * @param region The region to repaint.
     */
    public void tick(long now, DirtyRegion region) {
    }
}
