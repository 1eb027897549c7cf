class ItemDescriptionHandler extends ElementHandler {

    private boolean inItem;
    private final AkhbareMan owner;

    /**
     * Constructor.
     */
    ItemDescriptionHandler(AkhbareMan owner) {
        super();
        this.owner = owner;
        inItem = false;
    }

    /**
     * A ElementHandler for item descriptions.
     * @param inst The data provider being parsed.
     * @param parser The parser reading the element.
     * @param element The element name.
     * @param open True when the element is opened.
     * @param attribs The element attributes.
     * @param context The style context.
     */
    public boolean handleElement(DataProvider inst,
                                 XmlParser parser,
                                 String element,
                                 boolean open,
                                 Attributes attribs,
                                 Style context) {

        if (element.equals("item")) {
            // Tracks whether parsing is inside an item; descriptions outside an item are not
            // added.
            inItem = open;
        }

        if (inItem &&
            element.equals("description")) {
            // process the description, add it to the screen
            parser.readContent();

            if (open) {
                String description = parser.getContent();
                // Each run of exactly three spaces is removed from the text.
                description =
                    StringUtils.replace(description,
                                        "   ",
                                        "");
                owner.getExchangeScreen().append(description,
                                                 null,
                                                 DisplayNavigator.TEXT_STYLE);
            }

            return(true);
        }

        // Every element is reported as handled, whether or not it was used.
        return(true);
    }

}
