import javax.microedition.lcdui.Image;

/**
 * A ContentScreen of entries with optional icons.
 */
public class ListScreen extends ContentScreen {
    /**
     * Create a ListScreen.
     * @param title The title, or null.
     * @param type The MIDP Choice type; every list is implicit: FIRE chooses.
     * @param style The style.
     */
    public ListScreen(String title, int type, Style style) {
        super(title, style);
    }

    /**
     * Append an entry.
     * @param text The text.
     * @param image The icon, or null.
     * @param style The entry's style.
     * @return The entry's index.
     */
    public int append(String text, Image image, Style style) {
        return append(new IconItem(text, image, style));
    }
}
