import javax.microedition.lcdui.Command;

/**
 * The commands of the feed items.
 */
public class FeedCommands {
    /** Shows the selected feed item in a dialog. */
    public static final Command details = new Command("Details", Command.SCREEN, 2);
    /** Opens the link of the feed item shown. */
    public static final Command open = new Command("Open", Command.OK, 1);
}
