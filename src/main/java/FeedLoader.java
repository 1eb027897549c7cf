import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Loads a feed over HTTP in a thread of its own and hands its elements on: an element with a
 * handler added for its name to that handler, any other to the feed handler.
 */
public class FeedLoader implements FeedController {
    /** The MIDlet told of the data and of the end of each load. */
    protected final AkhbareMan owner;

    /** The element handlers by element name. */
    private final Hashtable handlers = new Hashtable();
    /** The handler of the other elements, or null. */
    private FeedHandler feedHandler;
    /** The thread of the running load, or null; a newer load takes the place of an older one. */
    private volatile Thread thread;
    /** True when the running load is to stop. */
    private volatile boolean stopping;

    /**
     * Create a FeedLoader.
     * @param owner The MIDlet told of the data and of the end of each load.
     */
    public FeedLoader(AkhbareMan owner) {
        this.owner = owner;
    }

    /**
     * Make what the loader needs before its first load: nothing.
     */
    public void initialize() {
    }

    /**
     * Start loading a feed; a load still running ends without a word.
     * @param url The feed's URL.
     */
    public void load(final String url) {
        stopping = false;
        thread = new Thread() {
            public void run() {
                read(url, this);
            }
        };
        thread.start();
    }

    /**
     * Read a feed and hand on its elements; then, unless a newer load has started, tell the
     * owner that the load has ended.
     * @param url The feed's URL.
     * @param me The thread of this load.
     */
    private void read(String url, Thread me) {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(url);
            if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
                InputStream in = connection.openInputStream();
                Reader reader = new InputStreamReader(in, "UTF-8");
                StringBuffer text = new StringBuffer();
                char[] buffer = new char[1024];
                int count;
                while ((count = reader.read(buffer)) > 0 && thread == me && !stopping) {
                    text.append(buffer, 0, count);
                }
                reader.close();

                XmlParser parser = new XmlParser(text.toString());
                while (thread == me && !stopping && parser.next()) {
                    handleElement(parser);
                }
            }
        } catch (Exception e) {
            // a failed load ends like any other
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                // already closed
            }
        }
        if (thread == me) {
            thread = null;
            owner.loadEnded();
        }
    }

    /**
     * Hand an element to the handler added for its name, or else to the feed handler.
     * @param parser The parser at the element.
     */
    protected void handleElement(XmlParser parser) {
        ElementHandler handler = (ElementHandler) handlers.get(parser.getName());
        if (handler != null) {
            handler.handleElement(null, parser, parser.getName(), parser.isOpen(),
                                  parser.getAttributes(), null);
        } else if (feedHandler != null) {
            feedHandler.handleElement(parser, owner);
        }
    }

    /**
     * Tell whether a load is running.
     * @return True while it is.
     */
    public boolean isLoading() {
        return thread != null;
    }

    /**
     * Stop the running load; it then ends as any other.
     */
    public void stopRefresh() {
        stopping = true;
    }

    /**
     * Stop the running load; the loader keeps nothing else.
     */
    public void reset() {
        stopRefresh();
    }

    /**
     * Open an item; the loader has none.
     * @param title The item's title.
     */
    public void openItem(String title) {
    }

    /**
     * Give up the item shown; the loader holds nothing for it.
     */
    public void cancelItem() {
    }

    /**
     * Set the handler of the elements that no element handler takes.
     * @param handler The handler.
     */
    public void setFeedHandler(FeedHandler handler) {
        feedHandler = handler;
    }

    /**
     * Add the handler of an element.
     * @param element The element name.
     * @param handler The handler.
     */
    public void addHandler(String element, ElementHandler handler) {
        handlers.put(element, handler);
    }
}
