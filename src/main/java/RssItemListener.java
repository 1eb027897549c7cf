import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * An ItemCommandListener and CommandListener of the RSS Item.
 */
public class RssItemListener
    implements ItemCommandListener, CommandListener {

    /** The controller of the screen holding the RSS items */
    private ScreenController controller;
    /** The command listener that was set */
    private CommandListener listener;
    /** Last shown RSS Item title */
    private String lastTitle;

    /**
     * Set the controller of the screen holding the RSS items.
     * @param controller The screen controller.
     */
    public void setController(ScreenController controller) {
        this.controller = controller;
    }
    /**
     * Set the CommandListener.
     * @param listener The command listener.
     */
    public void setListener(CommandListener listener) {
        this.listener = listener;
    }

    /**
     * Command listener of the RSS Item alert dialog.
     * @param command The RSS Item command.
     * @param disp The RSS Item dialog where the command placed.
     */
    public void commandAction(Command command, Displayable disp) {
        // Commands are matched by identity against the shared command instances.
        if (command == FeedCommands.open) {
            ((FeedController)controller).openItem(lastTitle);
            // The remembered title is cleared once it has been used.
            lastTitle = null;
            // Both commands return to the screen holding the items; controller must also be a
            // FeedController and an ItemStore or the casts throw.
            DisplayNavigator.show(DisplayNavigator.display,
                               ((ItemStore)controller).getScreen());
        } else if (command == Commands.cancel) {
            ((FeedController)controller).cancelItem();
            DisplayNavigator.show(DisplayNavigator.display,
                               ((ItemStore)controller).getScreen());
        }
    }

    /**
     * Handles a command action performed on an RSS item.
     * @param command The command selected.
     * @param item The RSS ItemStore that the command was performed on.
     */
    public void handleCommand(Command command, ItemStore item) {
        // Only details is handled here; every other command goes to the controller.
        if (command == FeedCommands.details) {
            RssItem rssItem =
                (RssItem) item.get("RSS_ITEM");

            // Without RSS data or a display, nothing is shown and lastTitle stays unchanged.
            if (rssItem != null &&
                DisplayNavigator.display != null) {
                MessageAlert alert =
                    new MessageAlert(rssItem.getTitle(),
                                     rssItem.getDescription(),
                                     null,
                                     AlertType.INFO,
                                     DisplayNavigator.ALERT_STYLE);

                // set how long the alert is displayed
                alert.setTimeout(Alert.FOREVER);
                alert.addCommand(FeedCommands.open);
                alert.addCommand(Commands.cancel);
                // Open and cancel chosen on the alert come back to commandAction().
                alert.setCommandListener(this);

                // show the alert
                DisplayNavigator.show(DisplayNavigator.display, alert);
                // Remembered so that a later open acts on the item shown in this alert.
                lastTitle = rssItem.getTitle();
            }
        } else {
            controller.handleCommand(command);
        }
    }

}
