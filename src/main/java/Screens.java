import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Questions about what a display shows.
 */
public class Screens {
    /**
     * Tell whether a screen is shown.
     * @param screen The screen.
     * @return True when it is the one shown.
     */
    public static boolean isShown(Displayable screen) {
        return screen.isShown();
    }

    /**
     * Get what a display shows.
     * @param display The display.
     * @return The displayable shown, or null.
     */
    public static Displayable getCurrent(Display display) {
        return display.getCurrent();
    }
}
