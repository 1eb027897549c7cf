/**
 * String helpers.
 */
public class StringUtils {
    /**
     * Replace every occurrence of a string.
     * @param text The text.
     * @param from The string to replace.
     * @param to The string to put in its place.
     * @return The text with every occurrence replaced.
     */
    public static String replace(String text, String from, String to) {
        StringBuffer result = new StringBuffer();
        int start = 0;
        int found;
        while ((found = text.indexOf(from, start)) >= 0) {
            result.append(text.substring(start, found)).append(to);
            start = found + from.length();
        }
        return result.append(text.substring(start)).toString();
    }
}
