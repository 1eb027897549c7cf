import javax.microedition.lcdui.Gauge;

/**
 * The gauge of a loading alert.
 */
public class LoadingGauge extends Gauge {
    /**
     * Create a LoadingGauge.
     * @param label The label, or null.
     * @param interactive True when the user may change it.
     * @param max The maximum value, or Gauge.INDEFINITE.
     * @param initial The initial value.
     * @param style The style; a gauge takes none.
     */
    public LoadingGauge(String label, boolean interactive, int max, int initial, Style style) {
        super(label, interactive, max, initial);
    }
}
