import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Loads an RSS feed onto a news screen, an entry per item, and acts on the selected item.
 */
public class FeedViewer extends FeedLoader implements ScreenController, DataProvider, ItemStore {
    /** The command listener of the item dialogs. */
    private final CommandListener listener;
    /** The style of the entries. */
    private final Style style;
    /** The listener of the item commands. */
    private RssItemListener itemListener;
    /** The screen the items are shown on. */
    private ListScreen screen;

    /** The title of the item being read. */
    private String title;
    /** The link of the item being read. */
    private String link;
    /** The description of the item being read. */
    private String description;
    /** True while an item is being read. */
    private boolean inItem;

    /**
     * Create a FeedViewer.
     * @param owner The MIDlet that takes the selected items.
     * @param listener The command listener of the item dialogs.
     * @param style The style of the entries.
     */
    public FeedViewer(AkhbareMan owner, CommandListener listener, Style style) {
        super(owner);
        this.listener = listener;
        this.style = style;
    }

    /**
     * Make the listener of the item commands.
     */
    public void initialize() {
        itemListener = new RssItemListener();
        itemListener.setController(this);
        itemListener.setListener(listener);
    }

    /**
     * Take the screen the items are shown on, and give it the details command.
     * @param screen The screen.
     */
    public void setScreen(ListScreen screen) {
        this.screen = screen;
        screen.addCommand(FeedCommands.details);
    }

    /**
     * Read the title, link and description of each item, and append the item when it closes.
     * @param parser The parser at the element.
     */
    protected void handleElement(XmlParser parser) {
        String name = parser.getName();
        if (name.equals("item")) {
            inItem = parser.isOpen();
            if (inItem) {
                title = "";
                link = "";
                description = "";
            } else {
                RssItem item = new RssItem(title, link, description);
                IconItem entry = new IconItem(title, null, style);
                entry.put("RSS_ITEM", item);
                screen.append(entry);
            }
        } else if (inItem && parser.isOpen()) {
            parser.readContent();
            String content = parser.getContent().trim();
            if (name.equals("title")) {
                title = content;
            } else if (name.equals("link")) {
                link = content;
            } else if (name.equals("description")) {
                description = content;
            }
        }
    }

    /**
     * Take the details and select commands with the selected item.
     * @param command The command.
     * @return True when the command was consumed.
     */
    public boolean handleCommand(Command command) {
        if (command != FeedCommands.details && command != Commands.SELECT) {
            return false;
        }
        ItemStore item = getItemStore();
        if (item != null) {
            if (command == FeedCommands.details) {
                itemListener.handleCommand(command, item);
            } else {
                owner.handleCommand(command, item);
            }
        }
        return true;
    }

    /**
     * Get the selected item.
     * @return The item, or null when the screen is empty.
     */
    public ItemStore getItemStore() {
        int index = screen.getSelectedIndex();
        return index < 0 ? null : screen.getItem(index);
    }

    /**
     * Stop the running load and empty the screen.
     */
    public void reset() {
        stopRefresh();
        screen.deleteAll();
    }

    /**
     * Open the link of an item on the device.
     * @param title The item's title.
     */
    public void openItem(String title) {
        for (int i = 0; i < screen.size(); i++) {
            RssItem item = (RssItem) screen.getItem(i).get("RSS_ITEM");
            if (item.getTitle().equals(title)) {
                try {
                    DisplayNavigator.midlet.platformRequest(item.getLink());
                } catch (Exception e) {
                    // the device cannot open it
                }
                return;
            }
        }
    }

    /**
     * Get a value of the selected item.
     * @param key The key.
     * @return The value, or null.
     */
    public Object get(String key) {
        ItemStore item = getItemStore();
        return item == null ? null : item.get(key);
    }

    /**
     * Get the screen the items are shown on.
     * @return The screen.
     */
    public Displayable getScreen() {
        return screen;
    }

    /**
     * Let time move on; the screen itself is ticked.
     * @param now The current time in milliseconds.
     * @param region The region to repaint.
     */
    public void tick(long now, DirtyRegion region) {
    }
}
