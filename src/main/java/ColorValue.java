/**
 * A colour rule of a Style.
 */
public class ColorValue {
    /** The colour as 0xAARRGGBB. */
    private final int argb;

    /**
     * Create a ColorValue.
     * @param argb The colour as 0xAARRGGBB.
     */
    public ColorValue(int argb) {
        this.argb = argb;
    }

    /**
     * Get the colour.
     * @return The colour as 0xAARRGGBB.
     */
    public int getRgb() {
        return argb;
    }
}
