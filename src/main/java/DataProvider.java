/**
 * Provides the item that a command is about.
 */
public interface DataProvider {
    /**
     * Get the item currently chosen.
     * @return The item, or null when there is none.
     */
    ItemStore getItemStore();
}
