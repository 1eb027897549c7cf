/*
 * Drives the AkhbareMan MIDlet end to end in a headless emulator: it reads the MIDlet's private
 * fields by reflection, moves through lists with key presses, fires commands through the
 * emulator's display access, and waits for each screen change before checking the labels and texts
 * shown. One server, one MIDlet and the menu reference are set up once in startEmulator and shared
 * by every test. So each test assumes the main menu is shown when it starts and steers back to it
 * before it ends. The last test checks the XML parser alone, without the emulator.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

/**
 * Runs AkhbareMan in MicroEmulator's Headless host, its HTTP going to the stand-in in stubs/
 * through the proxy setting, and drives it as a user would: list selections and commands.
 */
public class AkhbareManTest {
    private static HttpServer server;
    private static AkhbareMan midlet;
    private static ListScreen menu;
    /**
     * A Vector, because the emulator's message listener adds to it on its own threads while the
     * test thread reads it in await.
     */
    private static final List<String> messages = new Vector<>();

    /**
     * The proxy must be set before the MIDlet starts, so that the loads it starts with also reach
     * the test server.
     */
    @BeforeClass
    public static void startEmulator() throws Exception {
        // The port the server actually listens on is read back in proxy, so no fixed port is
        // needed here.
        server = FeedServer.start(0, "stubs");
        proxy(server);
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        startMidlet();
    }

    /**
     * These are JVM-wide system properties, so switching them sends every later request to the
     * other server until they are switched back, as the 404 test does.
     */
    private static void proxy(HttpServer to) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(to.getAddress().getPort()));
    }

    /**
     * Also used after a test ends the MIDlet, so the shared midlet and menu fields are assigned
     * again.
     */
    private static void startMidlet() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "AkhbareMan"});
        await(() -> MIDletBridge.getCurrentMIDlet() instanceof AkhbareMan);
        midlet = (AkhbareMan) MIDletBridge.getCurrentMIDlet();
        await(() -> current() instanceof ListScreen);
        menu = (ListScreen) current();
        // Waiting for the feed controller to stop loading keeps tests from racing the load the
        // MIDlet starts with.
        await(() -> !((FeedController) field("feedReader")).isLoading());
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds. The final assertion checks the condition
     * again, so a condition that became true during the last sleep still passes.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static Displayable current() {
        return DisplayNavigator.display.getCurrent();
    }

    /**
     * A misspelt field name ends the test as an AssertionError instead of a checked exception.
     */
    private static Object field(String name) {
        try {
            Field field = AkhbareMan.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(midlet);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Commands pressed and the commands listed both go through this access, as the emulator's UI
     * sees them.
     */
    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses a command of the screen shown, as its soft key does. */
    private static void press(Object command) {
        // Accepts either a Command or the name of an AkhbareMan field that holds one, and sends it
        // with the current screen as its source.
        access().commandAction((Command) (command instanceof String ? field((String) command) : command),
                current());
    }

    /**
     * Returns labels in the order the current UI holds them; the details test compares that exact
     * order.
     */
    private static List<String> commands() {
        List<String> labels = new ArrayList<>();
        for (Object ui : access().getCurrentUI().getCommandsUI()) {
            labels.add(((CommandUI) ui).getCommand().getLabel());
        }
        return labels;
    }

    /** Moves the selection of a list to an entry with the keys, then chooses it with FIRE. */
    private static void choose(ContentScreen list, int index) {
        // Forty UP presses reach the first entry in lists of up to 40 entries, such as the 32
        // cities. The assertion below checks the index before FIRE chooses the entry.
        for (int i = 0; i < 40; i++) {
            list.keyPressed(list.getKeyCode(Canvas.UP));
        }
        for (int i = 0; i < index; i++) {
            list.keyPressed(list.getKeyCode(Canvas.DOWN));
        }
        assertEquals(index, list.getSelectedIndex());
        list.keyPressed(list.getKeyCode(Canvas.FIRE));
    }

    /**
     * Reads each item's label field directly, so titles drawn above labels are not included.
     */
    private static List<String> labels(ContentScreen list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            labels.add(list.getItem(i).label);
        }
        return labels;
    }

    /** Waits until no load is shown as loading and the display shows what was shown last. */
    private static Displayable next(Displayable before) throws InterruptedException {
        // Needs all three: no loading gauge, the display agreeing with the screen last shown, and
        // a change from before. With before null, as in the 404 test, any settled screen passes,
        // including the menu itself.
        await(() -> field("loadingGauge") == null && current() == DisplayNavigator.shown && current() != before);
        return current();
    }

    @Test
    public void startShowsMainMenuAndTickerChangesNothing() {
        // The later tests choose menu entries by these indexes, 0 to 8, so this order is what they
        // rely on.
        assertEquals(Arrays.asList("اخبار", "هواشناسی", "خواندنی", "لیگ برتر", "نرخ ارز",
                "یادمان باشد...", "فال روز", "درباره", "خروج"), labels(menu));
        assertSame(menu, current());
        // No league table is loaded until its menu entry is chosen.
        assertNull(field("leagueList"));
    }

    @Test
    public void newsListsEachSourcesTitlesAndShowsAnItemWithoutHtml() throws Exception {
        choose(menu, 0);
        ListScreen categories = (ListScreen) next(menu);
        assertEquals(6, labels(categories).size());
        choose(categories, 0);
        ListScreen sources = (ListScreen) next(categories);
        assertEquals(6, labels(sources).size());
        choose(sources, 0);
        ListScreen news = (ListScreen) next(sources);
        assertEquals(Arrays.asList("نشست هیئت دولت برگزار شد",
                "بارش باران پاییزی در تهران و بیشتر استان‌های شمالی کشور از امشب آغاز می‌شود"), labels(news));
        // containsAll is used because the screen may carry more commands than these four.
        assertTrue(commands().containsAll(Arrays.asList("Back", "Main Menu", "Exit", "Details")));

        choose(news, 0);
        Alert item = (Alert) next(news);
        assertEquals("نشست هیئت دولت برگزار شد", item.getTitle());
        assertEquals("هیئت دولت امروز تشکیل جلسه داد.\n\nدستور کار: \"بودجه\" سال آینده\n\n",
                item.getString());
        // Dismissing the item alert must lead back to the same news list, checked by assertSame on
        // the next screen.
        press(MessageAlert.OK_COMMAND);
        assertSame(news, next(item));
        choose(news, 1);
        item = (Alert) next(news);
        assertEquals("باران پاییزی\n\nاز امشب آغاز می‌شود.\n\n", item.getString());
        press(MessageAlert.OK_COMMAND);
        next(item);

        press("backCommand");
        assertSame(categories, next(news));
        choose(categories, 5);
        sources = (ListScreen) next(categories);
        assertEquals(4, labels(sources).size());
        choose(sources, 3);
        news = (ListScreen) next(sources);
        assertEquals(Arrays.asList("مرمت بنای تاریخی", "کشف باستانی"), labels(news));
        // Going to the main menu also empties the news list, as the final assertion shows.
        press("mainMenuCommand");
        assertSame(menu, next(news));
        assertTrue(labels(news).isEmpty());
    }

    @Test
    public void detailsOpensTheItemsLinkOrCancels() throws Exception {
        choose(menu, 0);
        ListScreen categories = (ListScreen) next(menu);
        choose(categories, 3);
        ListScreen sources = (ListScreen) next(categories);
        assertEquals(3, labels(sources).size());
        choose(sources, 1);
        ListScreen news = (ListScreen) next(sources);
        assertEquals("قهرمانی کشتی", labels(news).get(0));

        // The details command is a shared static of FeedCommands, pressed while the news list is
        // shown.
        press(FeedCommands.details);
        Alert details = (Alert) next(news);
        assertEquals("کشتی‌گیران قهرمان آسیا شدند.", details.getString());
        assertEquals(Arrays.asList("Open", "Cancel"), commands());
        press(FeedCommands.open);
        assertSame(news, next(details));
        // Open is confirmed only through the emulator's message about the URL, caught by the
        // listener added in startEmulator.
        await(() -> messages.contains(
                "MIDlet requests that the device handle the following URL: http://www.mehrnews.com/news/2301"));

        press(FeedCommands.details);
        details = (Alert) next(news);
        press(Commands.cancel);
        assertSame(news, next(details));
        press("backCommand");
        assertSame(categories, next(news));
        press("backCommand");
        assertSame(menu, next(categories));
    }

    @Test
    public void weatherShowsEachCitysOwnAlert() throws Exception {
        choose(menu, 1);
        ListScreen cities = (ListScreen) next(menu);
        assertEquals(32, labels(cities).size());
        // Index 15 is chosen with the keys like any other entry; the alert title and text then
        // show which city's data was read.
        choose(cities, 15);
        Alert weather = (Alert) next(cities);
        assertEquals("وضعیت هوای تهران", weather.getTitle());
        assertEquals("\n\nوضعیت:  ابری\nدمای فعلی:  20\nطلوع خورشید:  6:25 am\nغروب خورشید:  5:25 pm\n\n"
                + "فردا: بارش برف\nحداقل: 14\nحداکثر: 22", weather.getString());
        // The alert carries an image as well as its text.
        assertNotNull(weather.getImage());
        press(MessageAlert.OK_COMMAND);
        assertSame(cities, next(weather));
        // Dismissing the weather alert clears the MIDlet's field for it, so every city builds its
        // own alert.
        assertNull(field("weatherAlert"));

        choose(cities, 0);
        weather = (Alert) next(cities);
        assertEquals("وضعیت هوای آبادان", weather.getTitle());
        assertEquals("\n\nوضعیت:  آفتابی\nدمای فعلی:  5\nطلوع خورشید:  6:10 am\nغروب خورشید:  5:40 pm\n\n"
                + "فردا: ابری\nحداقل: -1\nحداکثر: 7", weather.getString());
        press(MessageAlert.OK_COMMAND);
        next(weather);
        press("backCommand");
        assertSame(menu, next(cities));
    }

    @Test
    public void readingsListsTheBlogAndBackReturnsToMenu() throws Exception {
        choose(menu, 2);
        ListScreen blog = (ListScreen) next(menu);
        assertEquals(Arrays.asList("یادداشت نخست", "نسخه تازه"), labels(blog));
        press("backCommand");
        assertSame(menu, next(blog));
    }

    @Test
    public void leagueListsTheTableRows() throws Exception {
        choose(menu, 3);
        ListScreen league = (ListScreen) next(menu);
        assertEquals(Arrays.asList("1. استقلال 40", "2. پرسپولیس 38", "3. سپاهان 35", "4. تراکتور 31"),
                labels(league));
        press("backCommand");
        assertSame(menu, next(league));
    }

    @Test
    public void exchangeRatesListEachRateWhenTheLoadEnds() throws Exception {
        choose(menu, 4);
        ListScreen rates = (ListScreen) next(menu);
        assertEquals(Arrays.asList("دلار آمریکا:420000 ریال", "یورو:455000 ریال", "پوند انگلیس:530000 ریال"),
                labels(rates));
        press("backCommand");
        assertSame(menu, next(rates));
    }

    @Test
    public void rememberShowsTheQuote() throws Exception {
        choose(menu, 5);
        Alert quote = (Alert) next(menu);
        assertEquals("یادمان باشد", quote.getTitle());
        assertEquals("\nدانش بهتر از ثروت است.", quote.getString());
        press(MessageAlert.OK_COMMAND);
        assertSame(menu, next(quote));
    }

    @Test
    public void fortuneShowsEachMonthsText() throws Exception {
        choose(menu, 6);
        ListScreen months = (ListScreen) next(menu);
        assertEquals(12, labels(months).size());
        choose(months, 3);
        Alert fortune = (Alert) next(months);
        assertEquals("\nصبر کلید کار است.", fortune.getString());
        press(MessageAlert.OK_COMMAND);
        assertSame(months, next(fortune));
        choose(months, 11);
        fortune = (Alert) next(months);
        assertEquals("\nسال را با شادی به پایان ببرید.", fortune.getString());
        press(MessageAlert.OK_COMMAND);
        next(fortune);
        press("backCommand");
        assertSame(menu, next(months));
    }

    @Test
    public void aboutShowsItsAlert() throws Exception {
        choose(menu, 7);
        Alert about = (Alert) next(menu);
        assertEquals("درباره", about.getTitle());
        press(MessageAlert.OK_COMMAND);
        assertSame(menu, next(about));
    }

    @Test
    public void exitEntryAndCommandEndTheMidlet() throws Exception {
        // Entry 8 ends the MIDlet; the test waits until the emulator's current MIDlet is no longer
        // the shared one before starting a new one.
        choose(menu, 8);
        await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        startMidlet();
        choose(menu, 2);
        next(menu);
        // The exit command is pressed from a screen other than the menu. The restart after it
        // leaves a running MIDlet for the tests that follow.
        press("exitCommand");
        await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        startMidlet();
    }

    @Test
    public void loadingAlertGoesWhenTheServerAnswers404() throws Exception {
        // A second server over an empty directory with empty versions of the files it reads.
        Path empty = Files.createTempDirectory("stubs");
        for (String name : new String[] {"feeds.txt", "replies.txt", "weather.tsv"}) {
            Files.createFile(empty.resolve(name));
        }
        HttpServer none = FeedServer.start(0, empty.toString());
        proxy(none);
        try {
            choose(menu, 3);
            // Back at the menu with the league field still null shows the failed load left no
            // screen or league table behind.
            assertSame(menu, next(null));
            assertNull(field("leagueList"));
        } finally {
            proxy(server);
            none.stop(0);
        }
    }

    @Test
    public void xmlParserReadsTagsAttributesAndContent() {
        // The declaration, doctype and comment give no events; the self-closed condition gives an
        // open and then a close; the CDATA inside title is read as text with the entity left as it
        // is.
        XmlParser parser = new XmlParser("<?xml version=\"1.0\"?><!DOCTYPE rss><!-- note -->"
                + "<rss><yweather:condition text='Fair' code=\"34\"/><title><![CDATA[a <b>c</b>]]> &amp; d</title></rss>");
        List<String> events = new ArrayList<>();
        while (parser.next()) {
            events.add((parser.isOpen() ? "" : "/") + parser.getName());
            if (parser.getName().equals("yweather:condition") && parser.isOpen()) {
                assertEquals("Fair", parser.getAttributes().getValue("text"));
                assertEquals("34", parser.getAttributes().getValue("code"));
                assertNull(parser.getAttributes().getValue("temp"));
                parser.readContent();
                // Empty because the self-closing flag stops readContent before it reads anything.
                assertEquals("", parser.getContent());
            }
            if (parser.getName().equals("title") && parser.isOpen()) {
                parser.readContent();
                assertEquals("a <b>c</b> &amp; d", parser.getContent());
            }
        }
        assertEquals(Arrays.asList("rss", "yweather:condition", "/yweather:condition", "title", "/title", "/rss"),
                events);
        // Once the text is used up, further calls keep returning false.
        assertFalse(parser.next());
    }
}
