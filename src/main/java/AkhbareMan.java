/*
 * Runs a phone news application whose main menu leads to news feeds picked by category and source,
 * city weather, a single blog feed, a league table, exchange rates, short daily notes, a
 * month-based reading and an about box. commandAction is the single dispatcher: it tells screens
 * apart by identity, and it reads the main menu's selected index both to pick an action and,
 * later, to route loaded data and load endings back. One shared feed loader serves the ticker,
 * weather, exchange, league, note and month requests, and element handlers are added to it as
 * features are used. A separate feed viewer on the news screen loads the news URLs. Several
 * secondary screens are built lazily and set to null when left, each followed by System.gc().
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Receives screen commands through commandAction and item commands through handleCommand, and
 * keeps every screen and every piece of loaded state as an instance field.
 */
public class AkhbareMan extends MIDlet implements ItemCommandListener, CommandListener {

    /**
     * commandAction compares these by reference, so Main Menu and Back stay distinct even though
     * both use the BACK type and priority 5.
     */
    private static final Command mainMenuCommand = new Command("Main Menu", Command.BACK, 5);
    private static final Command backCommand = new Command("Back", Command.BACK, 5);
    private static final Command exitCommand = new Command("Exit", Command.EXIT, 10);

    private Display display;

    private NewsScreen newsScreen;
    /**
     * Built as a FeedViewer and cast to FeedController and DataProvider wherever it is used, so
     * those casts rely on the object created in createMainMenu.
     */
    private ScreenController newsViewer;
    private ListScreen mainMenu;

    /**
     * Row is the news category index (0 to 5, in the order showNewsCategories appends them).
     * Column is the source index (0 to 2, in the order showNewsSources appends its first three
     * entries).
     * Adding a category needs a row here and a list entry there.
     */
    private String[][] rssUrls = {
            {
                "http://aftab.ir/portal/rss/news/top.xml",
                "http://www.mehrnews.com/fa/rss.aspx?service=home",
                "http://www.irinn.ir/Modules/News/Latest/RSS.ashx?mid=19"
            },
            {
                "http://aftab.ir/portal/rss/news/politics.xml",
                "http://www.mehrnews.com/fa/rss.aspx?service=political",
                "http://www.irinn.ir/Modules/News/Latest/RSS.ashx?mid=1596"
            },
            {
                "http://aftab.ir/portal/rss/news/economy_marketing_business.xml",
                "http://www.mehrnews.com/fa/rss.aspx?service=economic",
                "http://www.irinn.ir/Modules/News/Latest/RSS.ashx?mid=1726"
            },
            {
                "http://aftab.ir/portal/rss/news/sport.xml",
                "http://www.mehrnews.com/fa/rss.aspx?service=sport",
                "http://www.irinn.ir/Modules/News/Latest/RSS.ashx?mid=2093"
            },
            {
                "http://aftab.ir/portal/rss/news/science_education.xml",
                "http://www.mehrnews.com/fa/rss.aspx?service=hitech",
                "http://www.irinn.ir/Modules/News/Latest/RSS.ashx?mid=1941"
            },
            {
                "http://aftab.ir/portal/rss/news/art_culture.xml",
                "http://www.mehrnews.com/fa/rss.aspx?service=cultural",
                "http://www.irinn.ir/Modules/News/Latest/RSS.ashx?mid=1941"
            }       
    };

    /**
     * Each row holds a display name and a two-digit location code. showCityList appends the names
     * in row order, so a list index is also a row index here.
     */
    private String[][] cities = {
            {"آبادان", "01"},
            {"اراک", "30"},
            {"ارومیه", "23"},
            {"اسلامشهر", "04"},
            {"اصفهان", "03"},
            {"اهواز", "32"},
            {"بابلسر", "26"},
            {"بجنورد", "42"},
            {"بندر انزلی", "43"},
            {"بندر عباس", "33"},
            {"بندر ماهشهر", "40"},
            {"بیرجند", "31"},
            {"تبریز", "16"},
            {"تربت حیدریه", "28"},
            {"تفت", "17"},
            {"تهران", "18"},
            {"خوی", "22"},
            {"رامسر", "25"},
            {"ری", "14"},
            {"زاهدان", "20"},
            {"زنجان", "24"},
            {"سبزوار", "27"},
            {"شیراز", "15"},
            {"فسا", "36"},
            {"کرج", "06"},
            {"کرمان", "34"},
            {"کرمانشاه", "29"},
            {"گرگان", "44"},
            {"مرودشت", "07"},
            {"مسجد سلیمان", "38"},
            {"مشهد", "08"},
            {"یزد", "19"}
    };

    private NewsScreen cityForm;

    private ListScreen cityList;

    private ListScreen exchangeScreen;
    private ListScreen newsSourceList;

    /**
     * Non-null exactly while a loading alert is up. showLoading and loadEnded use it as that flag.
     */
    private LoadingGauge loadingGauge;

    /**
     * One loader shared by every non-news request. Handlers added to it stay registered for later
     * loads.
     */
    private FeedController feedReader;
    private FeedHandler tickerHandler;

    private ElementHandler itemHandler;

    private ElementHandler weatherHandler;
    private String cityName;
    /**
     * Package-visible weather values. showWeather needs all of them, together with cityName, to be
     * non-null before it builds its alert.
     */
    String currentTemp;
    String conditionCode;
    String sunset;
    String sunrise;
    String tomorrowCode;
    String minTemp;
    String maxTemp;
    private MessageAlert loadingAlert;
    /**
     * Starts true. openFeed refuses to load any news URL while it is false.
     */
    private boolean versionValid = true;
    private MessageAlert weatherAlert;
    /**
     * Outputs of setConditionCode, overwritten by each call that matches a code.
     */
    private String iconFile;
    private String conditionText;
    private ListScreen newsCategoryList;
    private ListScreen leagueList;
    
    private ListScreen monthList;



    protected void startApp() {
        // The shared navigator statics are set before any screen is built or shown.
        DisplayNavigator.display = Display.getDisplay(this);
        DisplayNavigator.midlet = this;

        display = Display.getDisplay(this);
        Displayable mainMenu = createMainMenu();
        DisplayNavigator.show(display, mainMenu);
    }

    public Displayable createMainMenu() {
    
        // The append order fixes indices 0 to 8, which commandAction, handleData and hideLoading
        // all read through getSelectedIndex.
        ListScreen mainMenu =
                new ListScreen(null, Choice.IMPLICIT,
                        DisplayNavigator.MENU_STYLE);
        mainMenu.append("اخبار", null, DisplayNavigator.MENU_ITEM_STYLE);
        mainMenu.append("هواشناسی", null,
                DisplayNavigator.MENU_ITEM_STYLE);
        mainMenu.append("خواندنی", null,
                DisplayNavigator.MENU_ITEM_STYLE);
        mainMenu.append("لیگ برتر", null,
                DisplayNavigator.MENU_ITEM_STYLE);
        mainMenu.append("نرخ ارز", null,
                DisplayNavigator.MENU_ITEM_STYLE);
        mainMenu.append("یادمان باشد...", null,
                DisplayNavigator.MENU_ITEM_STYLE);
        mainMenu.append("فال روز", null,
                DisplayNavigator.MENU_ITEM_STYLE);
        mainMenu.append("درباره", null,
                DisplayNavigator.MENU_ITEM_STYLE);
        mainMenu.append("خروج", null,
                DisplayNavigator.MENU_ITEM_STYLE);

        mainMenu.addCommand(exitCommand);
        mainMenu.setCommandListener(this);
        this.mainMenu = mainMenu;
        
        newsScreen = new NewsScreen(null, DisplayNavigator.NEWS_STYLE);
        // Created here, and used through casts for the rest of the run.
        newsViewer = new FeedViewer(this, this, DisplayNavigator.VIEWER_STYLE);

        ((FeedController) newsViewer).initialize();

        // The ticker request starts as soon as the menu is built, before the user picks anything.
        feedReader = new FeedLoader(this);
        tickerHandler = new FeedHandler();
        feedReader.setFeedHandler(tickerHandler);
        feedReader.load("http://www.appsite.example/ticker.php?");

        itemHandler = new ItemDescriptionHandler(this);

        weatherHandler = new WeatherElementHandler(this);
        // One handler takes all three weather elements. Because it is registered only here, every
        // later weather load through feedReader reaches it.
        feedReader.addHandler("yweather:condition",  weatherHandler);
        feedReader.addHandler("yweather:astronomy", weatherHandler);
        feedReader.addHandler("yweather:forecast", weatherHandler);

        newsScreen.setViewer(newsViewer);
        newsScreen.addCommand(backCommand);
        newsScreen.addCommand(exitCommand);
        newsScreen.addCommand(mainMenuCommand);
        // newsScreen's commands go to a separate listener object rather than straight to this
        // class.
        newsScreen.setCommandListener(new ScreenCommandListener(this));

        return mainMenu;
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Branches on which screen raised the command. Most screens treat Back as leaving to the
     * previous screen and any other command as selecting the highlighted entry.
     */
    public void commandAction(Command c, Displayable d) {
        if (d == mainMenu) {
            if (c == exitCommand) {
                notifyDestroyed();
            }
            else {
                // Each case index matches the append order in createMainMenu. For example, index 1
                // opens the city list.
                switch (mainMenu.getSelectedIndex()) {
                    case 0:
                        showNewsCategories();
                        break;
                    case 1:
                        showCityList();
                        break;

                    case 2:
                        openFeed("http://www.devsite.example/blog.php");
                        break;
                    case 3:
                        requestLeague();
                        break;
                    case 4:
                        showExchangeRates();
                        break;

                    case 5:
                        requestQuote();
                        break;

                    case 6:
                        showMonthList();
                        break;
                    case 7:
                        showAbout();
                        break;
                    case 8:
                        notifyDestroyed();
                        break;
                }
            }
        }
        else if (d == newsCategoryList) {
            if (c == backCommand) {
                DisplayNavigator.show(display, mainMenu);
                // Dropping the list makes showNewsCategories build a fresh one on the next visit.
                newsCategoryList = null;
                System.gc();
            }
            else  {
                showNewsSources();
            }
        }
        else if (d == newsScreen) {
            // The viewer gets the first chance at the command. If it reports the command as
            // handled, nothing below runs.
            if (newsViewer.handleCommand(c)) {
                return;
            }

            if (c == backCommand) {
                // Back during a load only stops the load and keeps the news screen, so a second
                // Back is needed to leave.
                if (((FeedController) newsViewer).isLoading()){
                    ((FeedController) newsViewer).stopRefresh();
                }
                else {
                    ((FeedController) newsViewer).reset();
                    // Only the news path (main index 0) came through the category list. The blog
                    // feed (index 2) goes back to the main menu instead.
                    if (mainMenu.getSelectedIndex() == 0) {
                        DisplayNavigator.show(display, newsCategoryList);
                    }
                    else DisplayNavigator.show(display, mainMenu);

                }
            }
            else if (c == mainMenuCommand) {
                ((FeedController) newsViewer).reset();
                DisplayNavigator.show(display, mainMenu);
            }

            else if (c == Commands.SELECT || c.getLabel().equals("Select")) {
                // The viewer's item store holds the highlighted item under "RSS_ITEM".
                // showNewsItem ignores a null result.
                RssItem item = (RssItem) ((DataProvider) newsViewer)
                                .getItemStore()
                                .get("RSS_ITEM");
                showNewsItem(item);
            }
        }
        else if (d == leagueList) {
            if (c == backCommand) {
                DisplayNavigator.show(display, mainMenu);

                leagueList = null;
                System.gc();
            }
        }
        else if (d == cityList) {
            if (c == backCommand) {
                DisplayNavigator.show(display, mainMenu);

                cityList = null;
                cityForm = null;

                System.gc();
            }
            else {
                // The name is kept for the alert title, and the row's code picks the feed
                // location. For example, row 15 adds "18" after the fixed location prefix. No
                // loading alert is shown for this request.
                int idx = cityList.getSelectedIndex();
                cityName = cities[idx][0];
                feedReader.load("http://xml.weather.yahoo.com/forecastrss?p=IRXX00"
                        + cities[idx][1] + "&u=c");
            }
        }
        else if (d == exchangeScreen) {
            if (c == backCommand) {
                DisplayNavigator.show(display, mainMenu);
            }
        }
        else if (d == newsSourceList) {
            if (c == backCommand) {
                // Whatever is chosen here, the code below drops this list, because its extra
                // entries depend on the category.
                DisplayNavigator.show(display, newsCategoryList);
            }
           
            else {
                // Indices 3 to 5 exist only for some categories. Index 3 is the fourth entry for
                // categories 0 and 5, and indices 4 and 5 exist only for category 0. This matches
                // how showNewsSources builds the list.
                switch (newsSourceList.getSelectedIndex()) {
                    case 0:
                         openFeed(rssUrls[newsCategoryList.getSelectedIndex()][0]);
                         break;

                    case 1:
                         openFeed(rssUrls[newsCategoryList.getSelectedIndex()][1]);
                         break;
                    
                    case 2:
                         openFeed(rssUrls[newsCategoryList.getSelectedIndex()][2]);
                         break;
                         
                    case 3:
                        // Categories other than 0 and 5 have no fourth entry, so they match no
                        // case here and nothing opens.
                        switch (newsCategoryList.getSelectedIndex()) {
                            case 0:
                                 openFeed("http://www4.irna.ir/View/RSS/");
                                 break;
                            case 5:
                                 openFeed("http://www.chn.ir/rss/rss.aspx");
                                 break;                            
                        }
                        break;

                    case 4:
                        openFeed("http://www.bornanews.com/NSITE/RSS/");
                        
                        break;
                        
                    case 5:
                        
                        openFeed("http://www.iribnews.ir/aspx/rss.aspx?action=select");
                        break;
                }
            }

            // Runs after every command on this screen, Back included, so the next showNewsSources
            // rebuilds the list for the category then selected.
            newsSourceList = null;
            System.gc();
        }
        else if (d == weatherAlert) {
            // Clearing the values means the next showWeather call needs freshly loaded ones.
            // Dropping the image and the alert frees the icon.
            if (c == MessageAlert.OK_COMMAND) {
                cityName = null;
                conditionCode = null;
                sunrise = null;
                sunset = null;
                tomorrowCode = null;
                maxTemp = null;
                minTemp = null;

                weatherAlert.setImage(null);
                weatherAlert = null;

                System.gc();
            }
        }
        else if (d == monthList) {
            if (c == backCommand) {
                DisplayNavigator.show(display, mainMenu);

                monthList = null;
                System.gc();
            }
            
            else {
                showAstrology(monthList.getSelectedIndex());
            }
        }

        // Catches Exit on any screen that carries it, such as newsScreen, after its screen branch
        // has run.
        if (c == exitCommand) {
            notifyDestroyed();
        }
    }

    /**
     * The item-command path for choosing a news item, matched only by the SELECT command itself.
     */
    public void handleCommand(Command c, ItemStore itemStore) {
        if (c == Commands.SELECT) {
            showNewsItem((RssItem) itemStore.get("RSS_ITEM"));
        }
    }

    /**
     * Builds the alert and the indefinite gauge only when none is showing, so repeated requests
     * never stack loading alerts.
     */
    private void showLoading() {
        if (loadingGauge == null) {
            loadingAlert = new MessageAlert(null, DisplayNavigator.ALERT_STYLE);
            loadingGauge =
                    new LoadingGauge(null, false, Gauge.INDEFINITE,
                    Gauge.CONTINUOUS_RUNNING, DisplayNavigator.GAUGE_STYLE);
            loadingAlert.setIndicator(loadingGauge);
            DisplayNavigator.show(display, loadingAlert);
        }
    }

    /**
     * A timeout of zero ends the loading alert, and nulling loadingGauge lets the next showLoading
     * build a new one. Callers must ensure loadingAlert is set, as loadEnded does through its
     * gauge check.
     */
    private void hideLoading() {
        loadingAlert.setTimeout(0);
        // The exchange screen appears only after its load ends, so rates appended during the load
        // are all there when it is shown.
        if ((mainMenu.getSelectedIndex() == 4) && (exchangeScreen != null)) {
           DisplayNavigator.show(display, exchangeScreen);
        }
        loadingGauge = null ;
        loadingAlert = null ;
        System.gc();
    }

    /**
     * Entities are decoded before tags are removed, so an encoded tag such as "&lt;b&gt;" becomes
     * "<b>" and is then stripped. Line-break tags become newlines before the general tag removal
     * would erase them.
     */
    private static String stripHtml(String input) {
        input = StringUtils.replace(input, "&lt;", "<");
        input = StringUtils.replace(input, "&gt;", ">");
        input = StringUtils.replace(input, "&quot;", "\"");
        input = StringUtils.replace(input, "&nbsp;", " ");
        input = StringUtils.replace(input, "&zwnj;", " ");

        // Paragraph and line breaks become two newlines and list-item ends one. For example,
        // "x</p>y" becomes "x\n\ny".
        input = StringUtils.replace(input, "<br>", "\n\n");
        input = StringUtils.replace(input, "</p>", "\n\n");
        input = StringUtils.replace(input, "<br/>", "\n\n");
        input = StringUtils.replace(input, "</li>", "\n");

        // Remove every remaining tag, looking for the closing bracket after the opening one
        while (input.indexOf("<") != -1 && input.indexOf(">", input.indexOf("<")) != -1) {
            // Each pass removes the text from the first "<" through the next ">" after it. For
            // example, "a&lt;i&gt;b" reaches here as "a<i>b" and leaves as "ab". A "<" with no
            // later ">" ends the loop and stays in the text.
            input = StringUtils.replace(input, input.substring(
                    input.indexOf("<"),
                    input.indexOf(">", input.indexOf("<")) + 1), "");
        }

        return input;
    }

    /**
     * Built only when the field is null. Entries 0 to 2 exist for every category and match rssUrls
     * columns 0 to 2, while later entries depend on the category.
     */
    private void showNewsSources() {
        if (newsSourceList == null) {
            ListScreen newsSourceList =
                    new ListScreen(null, Choice.IMPLICIT,
                            DisplayNavigator.LIST_STYLE);
            newsSourceList.append("آفتاب", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);
            newsSourceList.append("مهر نیوز", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);
            newsSourceList.append("شبکه خبر", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);
            
            // Category 0 gets three extra entries (indices 3 to 5), category 5 one (index 3), and
            // the rest none. commandAction's source switch relies on this layout.
            if(newsCategoryList.getSelectedIndex() == 0) {
                newsSourceList.append("ایرنا", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);
                newsSourceList.append("برنا", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);
                newsSourceList.append("واحد مرکزی خبر", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);
            }
            
            else if(newsCategoryList.getSelectedIndex() == 5) {
              newsSourceList.append("میراث فرهنگی", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);
            }
            
            newsSourceList.addCommand(backCommand);
            newsSourceList.setCommandListener(this);
            this.newsSourceList = newsSourceList;
        }
        
        
        DisplayNavigator.show(display, newsSourceList);
        
    }

    /**
     * Shows the title and the tag-stripped description in an alert that stays until dismissed.
     */
    private void showNewsItem(RssItem item) {
        if (item != null) {
            MessageAlert msg = new MessageAlert(item.getTitle(),
                    stripHtml(item.getDescription()),
                    null, null, DisplayNavigator.TEXT_STYLE);
            msg.setTimeout(Alert.FOREVER);

            DisplayNavigator.show(display, msg);
        }
    }

    /**
     * The alert has no timeout, so it stays until the user dismisses it.
     */
    private void showAbout() {
        MessageAlert aboutAlert =
                new MessageAlert("درباره", "تهیه شده در\nDevSite.example", null,
                null, DisplayNavigator.ALERT_TEXT_STYLE);

        aboutAlert.setTimeout(Alert.FOREVER);

        DisplayNavigator.show(display, aboutAlert);
        aboutAlert = null;

        System.gc();
    }

    /**
     * Builds one alert from the current values and tomorrow's forecast. It needs every stored
     * value to be present, and otherwise only prints a message.
     */
    void showWeather() {
        
        if (cityName != null && currentTemp != null && conditionCode != null && sunset != null && sunrise != null && tomorrowCode != null && maxTemp != null && minTemp != null) {
            // The first call maps today's code, and its icon and text are copied into locals
            // before the second call overwrites the shared fields with tomorrow's. In the alert,
            // conditionDesc is today's text and conditionText is tomorrow's.
            this.setConditionCode(conditionCode);
            
            String conditionIcon = iconFile;
            String conditionDesc = conditionText;
            
            this.setConditionCode(tomorrowCode);
             
            weatherAlert = new MessageAlert("وضعیت هوای " + cityName,
                                "\n\nوضعیت:  " + conditionDesc + "\n" +
                                "دمای فعلی:" + "  " + currentTemp + "\n" +
                                "طلوع خورشید:" + "  " + sunrise + "\n" +
                                "غروب خورشید:" + "  " + sunset + "\n\n" +
                                "فردا:" + " " + conditionText + "\n" +
                                "حداقل:" + " " + minTemp + "\n" +
                                "حداکثر:" + " " + maxTemp
            , null, null, DisplayNavigator.ALERT_TEXT_STYLE);

            weatherAlert.setTimeout(Alert.FOREVER);
            weatherAlert.setCommandListener(this);
            
            try{
                // The icon is loaded as a resource from the jar root. If loading fails, the
                // exception is swallowed and the alert is shown without an image.
                Image img = Image.createImage("/" + conditionIcon);
                weatherAlert.setImage(img);
                img = null;
                System.gc();
            }
            
            catch (Exception e){}
            
            DisplayNavigator.show(display, weatherAlert);
            
            conditionIcon = null;
            conditionDesc = null;

            System.gc();
        }
        
        else System.out.println("error");
            
        
    }

    // Maps a Yahoo weather condition code to an icon file and a description
    private void setConditionCode(String code) {
        // A null code, or a code in no group (which only prints a message), leaves iconFile and
        // conditionText as the previous call set them.
        if (code != null) {
            if("32".equals(code) || "36".equals(code)){
                iconFile="aftabi.gif";
                conditionText="آفتابی";
            }

            else if("31".equals(code) || "25".equals(code) || "33".equals(code) ||
                    "34".equals(code)) {
                iconFile="saaf.gif";
                conditionText="صاف";
            }

            else if("23".equals(code) || "24".equals(code) || "29".equals(code) ||
                    "30".equals(code) || "44".equals(code)){
                iconFile="nimeabri.gif";
                conditionText="نیمه ابری";
            }

            else if("20".equals(code) || "21".equals(code) || "26".equals(code) ||
                    "27".equals(code) || "28".equals(code)){
                iconFile="abri.gif";
                conditionText="ابری";
            }

            else if("1".equals(code) || "2".equals(code) || "5".equals(code) ||
                    "10".equals(code) || "11".equals(code) || "12".equals(code)){
                iconFile="ragbar.gif";
                conditionText="رگبار";
            }

            else if("35".equals(code) || "40".equals(code)){
                iconFile="ragbar_parakande.gif";
                conditionText="رگبار پراکنده";
            }

            else if("6".equals(code) || "7".equals(code) || "8".equals(code) ||
                "9".equals(code) || "13".equals(code) || "14".equals(code) ||
                "15".equals(code) || "16".equals(code) || "18".equals(code)
                || "41".equals(code) || "42".equals(code)
                || "43".equals(code) || "46".equals(code)){
                iconFile="barf.gif";
                conditionText="بارش برف";
            }

            else if("3".equals(code) || "4".equals(code) || "17".equals(code) ||
                "38".equals(code) || "39".equals(code)
                || "45".equals(code) || "47".equals(code)){
                iconFile="radobargh.gif";
                conditionText="رعد و برق";
            }

            else if("19".equals(code) || "22".equals(code)){
                iconFile="ghobar.gif";
                conditionText="غبار محلی";
            }

            else if("3200".equals(code)){
                iconFile="ghobar.gif";
                conditionText="نامعلوم";
            }

            else{
                System.out.println("Error");
            }
        }
    
    }

    private void showCityList() {
        // Built once and kept until Back on the city list sets it to null.
        if (cityList == null) {
            cityList = new ListScreen(null, Choice.IMPLICIT,
            	DisplayNavigator.LIST_STYLE);

            for (int i = 0; i < cities.length; i++) {
                cityList.append(
                    cities[i][0], null,
                    DisplayNavigator.LIST_ITEM_STYLE);
            }

            cityList.addCommand(backCommand);
            cityList.setCommandListener(this);

            System.gc();
        }

        DisplayNavigator.show(display, cityList);
    }

    /**
     * The rate handlers are added before the load starts. The list that hideLoading shows is
     * created right after the request, and each call replaces the previous exchangeScreen.
     */
    private void showExchangeRates() {
        showLoading();
        feedReader.addHandler("item", itemHandler);
        feedReader.addHandler("description", itemHandler);
        feedReader.load("http://www.cbi.ir/ExRatesRss.aspx");

        ListScreen exchangeScreen =
                new ListScreen(null, Choice.IMPLICIT,
                    DisplayNavigator.LIST_STYLE);
        exchangeScreen.addCommand(backCommand);
        exchangeScreen.setCommandListener(this);
        this.exchangeScreen = exchangeScreen;
        System.gc();
    }

    /**
     * The news screen is shown first and the loading alert over it, then the viewer starts loading
     * the URL.
     */
    private void openFeed(String url) {
        if(versionValid) {
            DisplayNavigator.show(display, newsScreen);
            showLoading();

            ((FeedController) newsViewer).load(url);
        }
        else {
            MessageAlert alert = new MessageAlert("توجه", "نسخه فعلی \"اخبار من\" شما قدیمی شده است لطفا برای دریافت نسخه جدید با امکانات بیشتر به وب سایت\nwww.appsite.example\nمراجعه کنید",
            null, null, DisplayNavigator.ALERT_TEXT_STYLE);
            DisplayNavigator.show(display, alert);
            
            alert = null;
            System.gc();
        }
    }

    /**
     * The reply comes back through handleData while main index 3 is still selected, and
     * addLeagueEntry collects it.
     */
    private void requestLeague() {
        showLoading();

         feedReader.load("http://www.devsite.example/taskhandler.php?task=league");
    }
    
    /**
     * The reply reaches showQuote through handleData, case 5.
     */
    private void requestQuote() {
        showLoading();

        feedReader.load("http://www.devsite.example/taskhandler.php?task=quote");
    }
    
    /**
     * Takes each string of a feed's plain data, by the main menu entry that asked for it.
     */
    void handleData(String data) {
        // Indices with no case, such as 4 for exchange rates, ignore the data. Index 6 shares the
        // note display with index 5.
        switch (mainMenu.getSelectedIndex()) {
            case 3:
                addLeagueEntry(data);
                break;
            case 5:
            case 6:
                showQuote(data);
                break;
        }
    }

    /** Called when a load has ended, failed or been stopped. */
    void loadEnded() {
        // Loads started without showLoading, such as the startup ticker or a weather request, end
        // with no gauge, so hideLoading is skipped for them.
        if (loadingGauge != null) {
            hideLoading();
        }
    }

    /** The screen that the exchange rates are appended to. */
    ListScreen getExchangeScreen() {
        // Returns null until showExchangeRates has run for the first time.
        return exchangeScreen;
    }

    private void showQuote(String data) {
        // The opening and closing marker strings are skipped, and every other string is shown in
        // its own alert.
        if(!data.equals("quotData") && !data.equals("/quotData"))
        {
            MessageAlert alert = new MessageAlert("یادمان باشد", "\n" + data  , null, null,
            DisplayNavigator.ALERT_TEXT_STYLE);
            
            alert.setTimeout(Alert.FOREVER);
            DisplayNavigator.show(display, alert);
            
            alert = null;
            System.gc();
        }
    }
    
    private void addLeagueEntry(String data) {
        
        // Built on the first data string and reused for later ones until Back on the league list
        // drops it.
        if(leagueList == null)
        {
            leagueList = new ListScreen(null, Choice.IMPLICIT,
                    DisplayNavigator.LIST_STYLE);
            leagueList.addCommand(backCommand);
            leagueList.setCommandListener(this);

        }
        
        // The marker strings are skipped. Every other string becomes one list row, in arrival
        // order.
        if(! (data.equals("leagData") || data.equals("/leagData") ))
            leagueList.append(data, null, DisplayNavigator.LIST_ITEM_STYLE);
        
        // The list is shown only when the closing marker arrives, so rows that come after it are
        // added without being shown.
        if (data.equals("/leagData"))
        {
            DisplayNavigator.show(display, leagueList);
        } 
        
    }
    
  
    
    
    private void showNewsCategories() {
        // Built once. Its row order fixes the category index that selects an rssUrls row.
        if (newsCategoryList == null) {
            newsCategoryList =
                    new ListScreen(null, Choice.IMPLICIT,
                            DisplayNavigator.LIST_STYLE);
            newsCategoryList.append("عناوین مهم", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);
            newsCategoryList.append("اخبار سیاسی", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);
            newsCategoryList.append("اخبار اقتصادی", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);
            newsCategoryList.append("اخبار ورزشی", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);
            newsCategoryList.append("اخبار علمی", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);
            newsCategoryList.append("اخبار فرهنگی-هنری", null,
                    DisplayNavigator.NEWS_ITEM_STYLE);

            
            newsCategoryList.addCommand(backCommand);
            newsCategoryList.setCommandListener(this);
            
            System.gc();
        }

        DisplayNavigator.show(display, newsCategoryList);
    }

    
      private void showMonthList() {
        if (monthList == null) {
            
            monthList =
                    new ListScreen(null, Choice.IMPLICIT,
                            DisplayNavigator.LIST_STYLE);
            
            // A list index from 0 to 11 is what showAstrology later puts in its request.
            String[] months = {"فروردین", "اردیبهشت", "خرداد", "تیر" , "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند" };

            for(int i=0; i<months.length; i++)
            monthList.append(months[i], null,
                    DisplayNavigator.LIST_ITEM_STYLE);

            
            monthList.addCommand(backCommand);
            monthList.setCommandListener(this);
        }

        DisplayNavigator.show(display, monthList);
    }

      /**
       * The month index is sent as a request parameter, and the reply reaches showQuote through
       * handleData while main index 6 is selected.
       */
      private void showAstrology(int idx) {
        showLoading();

        feedReader.load("http://www.devsite.example/taskhandler.php?task=faal&month=" + idx);
    
      }
}
