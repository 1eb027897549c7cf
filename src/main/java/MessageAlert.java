import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;

/**
 * An Alert shown over the screen it covers, which OK and a timeout of 0 return to.
 */
public class MessageAlert extends Alert implements CommandListener {
    /** Closes the alert. */
    public static final Command OK_COMMAND = Alert.DISMISS_COMMAND;

    /** The screen the alert covers. */
    Displayable covered;
    /** The command listener that was set. */
    private CommandListener listener;

    /**
     * Create a MessageAlert without text.
     * @param title The title, or null.
     * @param style The style; an alert takes none.
     */
    public MessageAlert(String title, Style style) {
        this(title, null, null, null, style);
    }

    /**
     * Create a MessageAlert.
     * @param title The title, or null.
     * @param text The text, or null.
     * @param image The image, or null.
     * @param type The type, or null.
     * @param style The style; an alert takes none.
     */
    public MessageAlert(String title, String text, Image image, AlertType type, Style style) {
        super(title, text, image, type);
        super.setCommandListener(this);
    }

    /**
     * Set the listener that the commands reach, OK after the alert has closed.
     * @param listener The listener.
     */
    public void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    /**
     * Set the activity indicator. MicroEmulator 2.0.4 refuses every Gauge here (its Gauge keeps
     * a preferred size of 0, not -1), so there the alert is shown without one.
     * @param indicator The gauge.
     */
    public void setIndicator(Gauge indicator) {
        try {
            super.setIndicator(indicator);
        } catch (IllegalArgumentException e) {
            // shown without the indicator
        }
    }

    /**
     * Set how long the alert is shown; 0 takes it away now, if it is still shown.
     * @param time The time in milliseconds, or Alert.FOREVER.
     */
    public void setTimeout(int time) {
        if (time != 0) {
            super.setTimeout(time);
        } else if (DisplayNavigator.shown == this) {
            DisplayNavigator.show(DisplayNavigator.display, covered);
        }
    }

    /**
     * Close the alert on OK, then pass the command on.
     * @param command The command.
     * @param alert This alert.
     */
    public void commandAction(Command command, Displayable alert) {
        if (command == OK_COMMAND) {
            DisplayNavigator.show(DisplayNavigator.display, covered);
        }
        if (listener != null) {
            listener.commandAction(command, alert);
        }
    }
}
