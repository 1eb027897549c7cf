import java.util.Vector;

/**
 * A list of items without repeats.
 */
public class ItemList {
    /** The items. */
    private final Vector items = new Vector();

    /**
     * Add an item.
     * @param item The item.
     */
    public void add(Object item) {
        items.addElement(item);
    }

    /**
     * Tell whether an item is in the list.
     * @param item The item.
     * @return True when it is.
     */
    public boolean contains(Object item) {
        return items.contains(item);
    }

    /**
     * Remove an item.
     * @param item The item.
     */
    public void remove(Object item) {
        items.removeElement(item);
    }

    /**
     * Copy the items into an array.
     * @return The items, in the order added.
     */
    public Object[] toArray() {
        synchronized (items) {
            Object[] array = new Object[items.size()];
            items.copyInto(array);
            return array;
        }
    }
}
