import javax.microedition.lcdui.Choice;

/**
 * The ListScreen that shows a feed's items through a viewer.
 */
public class NewsScreen extends ListScreen {
    /**
     * Create a NewsScreen.
     * @param title The title, or null.
     * @param style The style.
     */
    public NewsScreen(String title, Style style) {
        super(title, Choice.IMPLICIT, style);
    }

    /**
     * Hand this screen to its viewer.
     * @param viewer The viewer.
     */
    public void setViewer(ScreenController viewer) {
        viewer.setScreen(this);
    }
}
