import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * A CommandListener that marks its screen as accessed before passing the command on.
 */
public class ScreenCommandListener implements CommandListener {
    /** The listener the commands are passed to. */
    private final CommandListener listener;

    /**
     * Create a ScreenCommandListener.
     * @param listener The listener the commands are passed to.
     */
    public ScreenCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    /**
     * Mark the screen as accessed now and pass the command on.
     * @param command The command.
     * @param screen The screen it came from.
     */
    public void commandAction(Command command, Displayable screen) {
        if (screen instanceof ContentScreen) {
            ((ContentScreen) screen).lastAccessTime = System.currentTimeMillis();
        }
        listener.commandAction(command, screen);
    }
}
