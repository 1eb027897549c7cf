/**
 * The task of firing the TickerItems.
 */
public class TickerThread extends Thread {

    /** Flag for possible cleanup of the content screen */
    protected static boolean cleanupPending;

    /** List of registered TickerItems */
    private static ItemList listeners;

    /**
     * Run the Thread. This will infinitely iterate, sleeping, waking
     * up and firing the TickerItem that is registered as a listener.
     */
    public void run() {
        // the area to repaint
        DirtyRegion region = new DirtyRegion();
        // Poll interval in ms: 100 while content changes, 300 while no content screen is shown.
        long duration = 100;

        while (true) {
            try {
                // sleep, time moving on, lather, rinse, repeat
                Thread.sleep(duration);

                ContentScreen screen = DisplayNavigator.contentScreen;
                if (screen == null || !Screens.isShown(screen)) {
                    // no screen or not a visible screen
                    if (cleanupPending) {
                        // The reset is deferred until the content screen is no longer shown; the
                        // flag is then cleared.
                        DisplayNavigator.resetContentScreen();
                        cleanupPending = false;
                    }
                    // sleep longer while the content screen isn't shown
                    duration = 300;
                    continue;
                }

                long now = System.currentTimeMillis();

                // only update a screen accessed within the last 3 minutes
                if (now - screen.lastAccessTime < 180000) {
                    // update the listeners
                    screen.tick(now, region);

                    if (listeners != null) {
                        // Iteration stops at the first null entry in the array.
                        Object[] items = listeners.toArray();
                        for (int i = 0; i < items.length; i++) {
                            ItemStore item = (ItemStore)items[i];

                            if (item == null) {
                                // no more items
                                break;
                            }

                            // call the current TickerItems fire method
                            item.tick(now, region);
                        }
                    }

                    if (region.isDirty()) {
                        screen.repaintRegion(region.getX(),
                                             region.getY(),
                                             region.getWidth(),
                                             region.getHeight());
                        // Cleared so the next pass collects only newly dirtied areas; the short
                        // interval resumes after a repaint.
                        region.clear();
                        duration = 100;
                    }
                }

                // Once cleanup is pending and another screen is current, the reference is dropped;
                // the next pass then sees null and performs the reset.
                if (cleanupPending &&
                    Screens.getCurrent(DisplayNavigator.display) != screen) {
                    DisplayNavigator.contentScreen = null;
                }
            } catch (InterruptedException ie) {
                // do nothing
                continue;
            } catch (Throwable e) {
                // don't die from an error, just continue showing
                // the ticker
            }
        } 
    }

    /**
     * Register a TickerItem as a listener.
     * @param item The TickerItem to register.
     */
    public static void register(ItemStore item) {
        // The list is created lazily on the first registration.
        if (listeners == null) {
            listeners = new ItemList();
        }

        // An item is registered at most once.
        if (!listeners.contains(item)) {
            listeners.add(item);
        }
    }

    /**
     * Remove a TickerItem as a listener.
     * @param item The TickerItem to deregister.
     */
    public static void unregister(ItemStore item) {
        if (listeners != null) {
            listeners.remove(item);
        }
    }

}
