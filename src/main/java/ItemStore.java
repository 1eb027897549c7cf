import javax.microedition.lcdui.Displayable;

/**
 * Something shown on a screen that keeps data under keys and can be ticked.
 */
public interface ItemStore {
    /**
     * Get the value kept under a key.
     * @param key The key.
     * @return The value, or null when there is none.
     */
    Object get(String key);

    /**
     * Get the screen this is shown on.
     * @return The screen, or null when it is on none.
     */
    Displayable getScreen();

    /**
     * Let time move on, adding to the region what must be repainted.
     * @param now The current time in milliseconds.
     * @param region The region to repaint.
     */
    void tick(long now, DirtyRegion region);
}
