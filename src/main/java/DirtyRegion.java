/**
 * The area of a screen that must be repainted: the union of the rectangles added.
 */
public class DirtyRegion {
    /** The left edge. */
    private int x;
    /** The top edge. */
    private int y;
    /** The right edge. */
    private int right;
    /** The bottom edge. */
    private int bottom;
    /** True once a rectangle has been added. */
    private boolean dirty;

    /**
     * Add a rectangle to the region.
     * @param x The left edge.
     * @param y The top edge.
     * @param width The width.
     * @param height The height.
     */
    public void add(int x, int y, int width, int height) {
        if (!dirty) {
            this.x = x;
            this.y = y;
            right = x + width;
            bottom = y + height;
            dirty = true;
        } else {
            this.x = Math.min(this.x, x);
            this.y = Math.min(this.y, y);
            right = Math.max(right, x + width);
            bottom = Math.max(bottom, y + height);
        }
    }

    /**
     * Tell whether anything must be repainted.
     * @return True once a rectangle has been added.
     */
    public boolean isDirty() {
        return dirty;
    }

    /** @return The left edge. */
    public int getX() {
        return x;
    }

    /** @return The top edge. */
    public int getY() {
        return y;
    }

    /** @return The width. */
    public int getWidth() {
        return right - x;
    }

    /** @return The height. */
    public int getHeight() {
        return bottom - y;
    }

    /**
     * Empty the region.
     */
    public void clear() {
        dirty = false;
    }
}
