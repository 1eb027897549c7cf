/**
 * Loads feeds and acts on their items.
 */
public interface FeedController {
    /**
     * Make what the controller needs before its first load.
     */
    void initialize();

    /**
     * Start loading a feed, in a thread of its own.
     * @param url The feed's URL.
     */
    void load(String url);

    /**
     * Tell whether a load is running.
     * @return True while it is.
     */
    boolean isLoading();

    /**
     * Stop the running load.
     */
    void stopRefresh();

    /**
     * Stop the running load and drop what was loaded.
     */
    void reset();

    /**
     * Open the item with a title.
     * @param title The item's title.
     */
    void openItem(String title);

    /**
     * Give up the item shown, without opening it.
     */
    void cancelItem();

    /**
     * Set the handler of the elements that no element handler takes.
     * @param handler The handler.
     */
    void setFeedHandler(FeedHandler handler);

    /**
     * Add the handler of an element.
     * @param element The element name.
     * @param handler The handler.
     */
    void addHandler(String element, ElementHandler handler);
}
