/**
 * Hands the plain data of a feed to its owner as strings: an element that opens gives its name
 * and then each line of its text, one that closes gives "/" and its name.
 */
public class FeedHandler {
    /**
     * Hand an element to the owner.
     * @param parser The parser at the element.
     * @param owner The MIDlet that takes the data.
     */
    public void handleElement(XmlParser parser, AkhbareMan owner) {
        if (!parser.isOpen()) {
            owner.handleData("/" + parser.getName());
            return;
        }
        owner.handleData(parser.getName());
        parser.readContent();
        String text = parser.getContent();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            if (line.length() > 0) {
                owner.handleData(line);
            }
            start = end + 1;
        }
    }
}
