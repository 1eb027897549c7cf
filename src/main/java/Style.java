/**
 * A rule set: the values that say how a screen or an item is drawn, each under its id.
 */
public class Style {
    /** The id of the text colour. */
    public static final int COLOR = 1;
    /** The id of the background colour. */
    public static final int BACKGROUND = 2;
    /** The id of the background colour of the selected entry. */
    public static final int SELECTED = 3;
    /** The id of the padding around outlined text. */
    public static final int PADDING = 168;
    /** The id of the outline colour; text is outlined where it is set. */
    public static final int OUTLINE = 171;
    /** The id of the colour of the outline's shadow. */
    public static final int OUTLINE_SHADOW = 172;
    /** The id of the shadow colour; text is shadowed where it is set. */
    public static final int SHADOW = 318;

    /** The rules, a row each: the id, then the value. */
    private final ObjectTable rules = new ObjectTable(0, 2);

    /**
     * Set a rule.
     * @param id The rule's id.
     * @param value The value.
     * @return This style.
     */
    public Style set(int id, Object value) {
        int row = find(id);
        if (row < 0) {
            row = rules.addRow();
            rules.set(row, 0, new Integer(id));
        }
        rules.set(row, 1, value);
        return this;
    }

    /**
     * Get a colour rule.
     * @param id The rule's id.
     * @return The colour, or null when the style has no such rule.
     */
    public ColorValue getColor(int id) {
        int row = find(id);
        return row < 0 ? null : (ColorValue) rules.get(row, 1);
    }

    /**
     * Get a number rule.
     * @param id The rule's id.
     * @return The number, or null when the style has no such rule.
     */
    public Integer getInteger(int id) {
        int row = find(id);
        return row < 0 ? null : (Integer) rules.get(row, 1);
    }

    /**
     * Find the row of a rule.
     * @param id The rule's id.
     * @return The row, or -1 when there is none.
     */
    private int find(int id) {
        for (int row = 0; row < rules.getRowCount(); row++) {
            if (((Integer) rules.get(row, 0)).intValue() == id) {
                return row;
            }
        }
        return -1;
    }
}
