import javax.microedition.lcdui.Command;

/**
 * A listener for the commands performed on an item.
 */
public interface ItemCommandListener {
    /**
     * Handle a command performed on an item.
     * @param command The command.
     * @param item The item it was performed on.
     */
    void handleCommand(Command command, ItemStore item);
}
