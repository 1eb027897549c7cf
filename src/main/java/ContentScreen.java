import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

/**
 * A screen of TextItems drawn one under the other in its style's colours, one of them
 * selected. UP and DOWN move the selection, which is kept in view; FIRE gives the command
 * listener Commands.SELECT.
 */
public class ContentScreen extends Canvas {
    /** The space around each item. */
    private static final int GAP = 2;

    /** When the screen was last shown or used. */
    long lastAccessTime;
    /** True while the content has changed since it was painted. */
    boolean changed;
    /** The style. */
    protected Style style;

    /** The items. */
    private final Vector items = new Vector();
    /** The index of the selected item, -1 when there is none. */
    private int selected = -1;
    /** How far the content is scrolled up. */
    private int scroll;
    /** The command listener. */
    private CommandListener listener;

    /**
     * Create a ContentScreen.
     * @param title The title, or null.
     * @param style The style.
     */
    public ContentScreen(String title, Style style) {
        setTitle(title);
        this.style = style;
    }

    /**
     * Append an item; the first one appended is selected.
     * @param item The item.
     * @return The item's index.
     */
    public int append(TextItem item) {
        item.screen = this;
        synchronized (items) {
            items.addElement(item);
            if (selected < 0) {
                selected = 0;
            }
            changed = true;
            return items.size() - 1;
        }
    }

    /**
     * Get an item.
     * @param index The item's index.
     * @return The item.
     */
    public TextItem getItem(int index) {
        return (TextItem) items.elementAt(index);
    }

    /**
     * Get the number of items.
     * @return The number of items.
     */
    public int size() {
        return items.size();
    }

    /**
     * Get the index of the selected item.
     * @return The index, or -1 when the screen is empty.
     */
    public int getSelectedIndex() {
        return selected;
    }

    /**
     * Remove all items.
     */
    public void deleteAll() {
        synchronized (items) {
            items.removeAllElements();
            selected = -1;
            scroll = 0;
            changed = true;
        }
    }

    /**
     * Set the command listener, which FIRE also reaches.
     * @param listener The listener.
     */
    public void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
        this.listener = listener;
    }

    /**
     * Add the screen's area to the region while its content has changed since it was painted.
     * @param now The current time in milliseconds.
     * @param region The region to repaint.
     */
    public void tick(long now, DirtyRegion region) {
        if (changed) {
            region.add(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Repaint an area of the screen.
     * @param x The left of the area.
     * @param y The top of the area.
     * @param width The width of the area.
     * @param height The height of the area.
     */
    public void repaintRegion(int x, int y, int width, int height) {
        repaint(x, y, width, height);
    }

    /**
     * Move the selection or choose the selected item.
     * @param keyCode The key pressed.
     */
    protected void keyPressed(int keyCode) {
        lastAccessTime = System.currentTimeMillis();
        int action = getGameAction(keyCode);
        if (action == FIRE) {
            if (listener != null && selected >= 0) {
                listener.commandAction(Commands.SELECT, this);
            }
            return;
        }
        synchronized (items) {
            if (action == UP && selected > 0) {
                selected--;
            } else if (action == DOWN && selected < items.size() - 1) {
                selected++;
            }
        }
        repaint();
    }

    /**
     * Draw the items, scrolled so that the selected one is in view.
     * @param g The Graphics object on which to draw.
     */
    protected void paint(Graphics g) {
        changed = false;
        int width = getWidth();
        int height = getHeight();
        TextItem[] all;
        synchronized (items) {
            all = new TextItem[items.size()];
            items.copyInto(all);
        }

        int y = 0;
        for (int i = 0; i < all.length; i++) {
            if (!all[i].layoutValid) {
                all[i].layout(width - 2 * GAP, height);
            }
            int bottom = y + all[i].contentHeight + 2 * GAP;
            if (i == selected) {
                if (y < scroll) {
                    scroll = y;
                } else if (bottom > scroll + height) {
                    scroll = bottom - height;
                }
            }
            y = bottom;
        }

        g.setColor(color(Style.BACKGROUND, 0xFFFFFF));
        g.fillRect(0, 0, width, height);
        y = -scroll;
        for (int i = 0; i < all.length; i++) {
            int itemHeight = all[i].contentHeight + 2 * GAP;
            if (y + itemHeight > 0 && y < height) {
                if (i == selected) {
                    g.setColor(color(Style.SELECTED, 0xC0C0C0));
                    g.fillRect(0, y, width, itemHeight);
                }
                all[i].paint(GAP, y + GAP, width - 2 * GAP, all[i].contentHeight, g);
            }
            y += itemHeight;
        }
    }

    /**
     * Get a colour of the style.
     * @param id The rule's id.
     * @param otherwise The colour when the style has none.
     * @return The colour.
     */
    private int color(int id, int otherwise) {
        ColorValue color = style.getColor(id);
        return color == null ? otherwise : color.getRgb();
    }
}
