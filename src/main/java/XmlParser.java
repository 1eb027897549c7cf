/**
 * Walks the elements of a feed's text, one open or close at a time.
 */
public class XmlParser {
    /** The opening of a CDATA section. */
    private static final String CDATA = "<![CDATA[";

    /** The feed's text. */
    private final String text;
    /** Where reading goes on. */
    private int pos;
    /** The name of the current element. */
    private String name;
    /** True when the current element opens. */
    private boolean open;
    /** The attributes of the current element. */
    private Attributes attributes;
    /** True when the current element closes itself, so that its close comes next. */
    private boolean closing;
    /** The text read by readContent. */
    private String content;

    /**
     * Create an XmlParser.
     * @param text The feed's text.
     */
    public XmlParser(String text) {
        this.text = text;
    }

    /**
     * Move to the next element: an open, or a close. Declarations, comments and doctypes are
     * skipped, and an empty element gives its open and then its close.
     * @return False when the text has no more elements.
     */
    public boolean next() {
        if (closing) {
            closing = false;
            open = false;
            return true;
        }
        while (true) {
            int start = text.indexOf('<', pos);
            if (start < 0) {
                return false;
            }
            if (text.startsWith("<!--", start)) {
                pos = end("-->", start);
            } else if (text.startsWith(CDATA, start)) {
                pos = end("]]>", start);
            } else if (text.startsWith("<?", start) || text.startsWith("<!", start)) {
                pos = end(">", start);
            } else {
                int stop = text.indexOf('>', start);
                if (stop < 0) {
                    return false;
                }
                pos = stop + 1;
                String tag = text.substring(start + 1, stop).trim();
                open = !tag.startsWith("/");
                closing = open && tag.endsWith("/");
                tag = tag.substring(open ? 0 : 1, closing ? tag.length() - 1 : tag.length());
                int space = 0;
                while (space < tag.length() && tag.charAt(space) > ' ') {
                    space++;
                }
                name = tag.substring(0, space);
                attributes = new Attributes(tag.substring(space));
                return true;
            }
        }
    }

    /**
     * Find where a mark ends.
     * @param mark The mark.
     * @param from Where to look from.
     * @return The position after the mark, or the end of the text.
     */
    private int end(String mark, int from) {
        int found = text.indexOf(mark, from);
        return found < 0 ? text.length() : found + mark.length();
    }

    /**
     * Read the text after the current tag up to the next tag; CDATA is taken as text, and
     * entities are left as they are.
     */
    public void readContent() {
        StringBuffer buffer = new StringBuffer();
        while (!closing && pos < text.length()) {
            if (text.startsWith(CDATA, pos)) {
                int stop = text.indexOf("]]>", pos);
                stop = stop < 0 ? text.length() : stop;
                buffer.append(text.substring(pos + CDATA.length(), stop));
                pos = Math.min(stop + 3, text.length());
            } else if (text.charAt(pos) == '<') {
                break;
            } else {
                buffer.append(text.charAt(pos++));
            }
        }
        content = buffer.toString();
    }

    /**
     * Get the text that readContent read.
     * @return The text.
     */
    public String getContent() {
        return content;
    }

    /**
     * Get the name of the current element, with its prefix.
     * @return The name.
     */
    public String getName() {
        return name;
    }

    /**
     * Tell whether the current element opens.
     * @return True for an open, false for a close.
     */
    public boolean isOpen() {
        return open;
    }

    /**
     * Get the attributes of the current element.
     * @return The attributes.
     */
    public Attributes getAttributes() {
        return attributes;
    }
}
