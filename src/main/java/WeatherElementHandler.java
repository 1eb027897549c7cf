/**
 * Fills the weather of a city from a Yahoo weather feed, and shows it after tomorrow's forecast.
 */
public class WeatherElementHandler extends ElementHandler {
    /** The MIDlet whose weather fields are filled. */
    private final AkhbareMan owner;
    /** The forecasts read since the current condition. */
    private int forecasts;

    /**
     * Create a WeatherElementHandler.
     * @param owner The MIDlet whose weather fields are filled.
     */
    public WeatherElementHandler(AkhbareMan owner) {
        this.owner = owner;
    }

    /**
     * Take the condition, the astronomy and tomorrow's forecast.
     * @param inst The data provider being parsed.
     * @param parser The parser reading the element.
     * @param element The element name.
     * @param open True when the element is opened.
     * @param attribs The element attributes.
     * @param context The style context.
     * @return True.
     */
    public boolean handleElement(DataProvider inst, XmlParser parser, String element,
                                 boolean open, Attributes attribs, Style context) {
        if (open) {
            if (element.equals("yweather:condition")) {
                forecasts = 0;
                owner.currentTemp = attribs.getValue("temp");
                owner.conditionCode = attribs.getValue("code");
            } else if (element.equals("yweather:astronomy")) {
                owner.sunrise = attribs.getValue("sunrise");
                owner.sunset = attribs.getValue("sunset");
            } else if (element.equals("yweather:forecast") && ++forecasts == 2) {
                owner.tomorrowCode = attribs.getValue("code");
                owner.minTemp = attribs.getValue("low");
                owner.maxTemp = attribs.getValue("high");
                owner.showWeather();
            }
        }
        return true;
    }
}
