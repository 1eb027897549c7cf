import javax.microedition.lcdui.Command;

/**
 * The commands shared by all screens.
 */
public class Commands {
    /** Chooses the selected entry of a list screen. */
    public static final Command SELECT = new Command("Select", Command.ITEM, 1);
    /** Closes a dialog without acting. */
    public static final Command cancel = new Command("Cancel", Command.CANCEL, 1);
}
