/**
 * Takes the elements of a feed that it was added for.
 */
public abstract class ElementHandler {
    /**
     * Handle an element.
     * @param inst The data provider being parsed, or null.
     * @param parser The parser reading the element.
     * @param element The element name.
     * @param open True when the element is opened.
     * @param attribs The element attributes.
     * @param context The style context, or null.
     * @return True when the element was handled.
     */
    public abstract boolean handleElement(DataProvider inst, XmlParser parser, String element,
                                          boolean open, Attributes attribs, Style context);
}
