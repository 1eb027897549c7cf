/**
 * An item of an RSS feed.
 */
public class RssItem {
    /** The title. */
    private final String title;
    /** The link. */
    private final String link;
    /** The description. */
    private final String description;

    /**
     * Create an RssItem.
     * @param title The title.
     * @param link The link.
     * @param description The description.
     */
    public RssItem(String title, String link, String description) {
        this.title = title;
        this.link = link;
        this.description = description;
    }

    /** @return The title. */
    public String getTitle() {
        return title;
    }

    /** @return The link. */
    public String getLink() {
        return link;
    }

    /** @return The description. */
    public String getDescription() {
        return description;
    }
}
