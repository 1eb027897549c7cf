import javax.microedition.lcdui.Command;

/**
 * Controls a list screen and takes its commands first.
 */
public interface ScreenController {
    /**
     * Hand over the screen being controlled.
     * @param screen The screen.
     */
    void setScreen(ListScreen screen);

    /**
     * Handle a command of the screen.
     * @param command The command.
     * @return True when the command was consumed.
     */
    boolean handleCommand(Command command);
}
