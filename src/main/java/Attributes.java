import java.util.Hashtable;

/**
 * The attributes of an element.
 */
public class Attributes {
    /** The values by name. */
    private final Hashtable values = new Hashtable();

    /**
     * Read the attributes from the inside of a tag: name="value" or name='value' pairs.
     * @param source The tag after its name.
     */
    public Attributes(String source) {
        int start = 0;
        int equals;
        while ((equals = source.indexOf('=', start)) >= 0) {
            String name = source.substring(start, equals).trim();
            int open = equals + 1;
            while (open < source.length() && source.charAt(open) == ' ') {
                open++;
            }
            if (open >= source.length()) {
                break;
            }
            int close = source.indexOf(source.charAt(open), open + 1);
            if (close < 0) {
                break;
            }
            values.put(name, source.substring(open + 1, close));
            start = close + 1;
        }
    }

    /**
     * Get the value of an attribute.
     * @param name The attribute name.
     * @return The value, or null when the element has no such attribute.
     */
    public String getValue(String name) {
        return (String) values.get(name);
    }
}
