import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the screens and holds the styles they are drawn in.
 */
public class DisplayNavigator {
    /** The menu screen: light text on dark blue. */
    static final Style MENU_STYLE = screenStyle(0x102A43, 0x2F6690);
    /** The menu entries: outlined. */
    static final Style MENU_ITEM_STYLE = textStyle(0xFFFFFF).set(Style.OUTLINE, new ColorValue(0xC0E0A030));
    /** The list screens. */
    static final Style LIST_STYLE = screenStyle(0xFFFFFF, 0xBFD7EA);
    /** The list entries: plain. */
    static final Style LIST_ITEM_STYLE = textStyle(0x000000);
    /** The news screen. */
    static final Style NEWS_STYLE = screenStyle(0xF4F1E8, 0xE0C98A);
    /** The news entries: shadowed. */
    static final Style NEWS_ITEM_STYLE = textStyle(0x1B3A5C).set(Style.SHADOW, new ColorValue(0x7F9BB8));
    /** The feed items on the news screen: shadowed. */
    static final Style VIEWER_STYLE = textStyle(0x222222).set(Style.SHADOW, new ColorValue(0x999999));
    /** Plain text. */
    static final Style TEXT_STYLE = textStyle(0x000000);
    /** The alerts, which take no style. */
    static final Style ALERT_STYLE = new Style();
    /** The text of the alerts, which take no style. */
    static final Style ALERT_TEXT_STYLE = new Style();
    /** The gauges, which take no style. */
    static final Style GAUGE_STYLE = new Style();

    /** The display of the MIDlet. */
    static Display display;
    /** The MIDlet. */
    static MIDlet midlet;
    /** The content screen shown last. */
    static ContentScreen contentScreen;
    /** The displayable shown last. */
    static Displayable shown;

    /** The screen, not an alert, shown last. */
    private static Displayable screen;
    /** The thread that repaints what loaders add. */
    private static TickerThread ticker;

    /**
     * Show a displayable. An alert is shown over the screen shown last; a content screen
     * becomes the content screen, accessed now.
     * @param display The display.
     * @param next The displayable.
     */
    static void show(final Display display, Displayable next) {
        if (ticker == null) {
            ticker = new TickerThread();
            ticker.start();
        }
        shown = next;
        if (next instanceof MessageAlert) {
            final Alert alert = (Alert) next;
            final Displayable under = screen;
            ((MessageAlert) next).covered = under;
            // Queued like display.setCurrent, so that it comes after the screens shown before it.
            display.callSerially(new Runnable() {
                public void run() {
                    display.setCurrent(alert, under);
                }
            });
        } else {
            screen = next;
            if (next instanceof ContentScreen) {
                contentScreen = (ContentScreen) next;
                contentScreen.lastAccessTime = System.currentTimeMillis();
            }
            display.setCurrent(next);
        }
    }

    /**
     * Drop the content screen.
     */
    static void resetContentScreen() {
        contentScreen = null;
    }

    /**
     * Create the style of a screen.
     * @param background The background colour.
     * @param selected The background colour of the selected entry.
     * @return The style.
     */
    private static Style screenStyle(int background, int selected) {
        return new Style().set(Style.BACKGROUND, new ColorValue(background))
                .set(Style.SELECTED, new ColorValue(selected));
    }

    /**
     * Create the style of text.
     * @param color The text colour.
     * @return The style.
     */
    private static Style textStyle(int color) {
        return new Style().set(Style.COLOR, new ColorValue(color));
    }
}
