// A stand-in for the servers AkhbareMan reads from, none of which can be had here: the news
// sites' and the blog's RSS, the central bank's exchange-rate RSS, the Yahoo weather feed and the
// program's own server (ticker.php, taskhandler.php). It is reached as the emulator JVM's HTTP
// proxy and answers each requested URL from the data files beside it: feeds.txt (an RSS feed per
// URL), weather.tsv (a row per city code) and replies.txt (the program's own replies); any other
// URL gets 404. Run it as: java stubs/FeedServer.java <port>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server. */
public class FeedServer {
    /** The replies by URL, from feeds.txt and replies.txt. */
    private final Map<String, String> replies = new HashMap<>();
    /** The weather rows by city code, from weather.tsv. */
    private final Map<String, String[]> weather = new HashMap<>();

    /**
     * Reads the data files.
     * @param folder The folder they are in.
     */
    FeedServer(String folder) throws IOException {
        for (Map.Entry<String, String> feed : blocks(folder + "/feeds.txt").entrySet()) {
            StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<rss version=\"2.0\"><channel>\n");
            for (String line : feed.getValue().split("\n")) {
                String[] item = line.split("\t");
                rss.append("<item><title>").append(item[0]).append("</title><link>").append(item[1])
                        .append("</link><description>").append(item[2]).append("</description></item>\n");
            }
            replies.put(feed.getKey(), rss.append("</channel></rss>\n").toString());
        }
        replies.putAll(blocks(folder + "/replies.txt"));
        for (String line : Files.readAllLines(Paths.get(folder, "weather.tsv"))) {
            String[] row = line.split("\t");
            weather.put(row[0], row);
        }
    }

    /**
     * Reads a file of blocks: a URL on a line of its own, then its lines, then an empty line.
     * @param file The file.
     * @return The lines of each block by URL.
     */
    private static Map<String, String> blocks(String file) throws IOException {
        Map<String, String> blocks = new HashMap<>();
        String url = null;
        StringBuilder block = new StringBuilder();
        List<String> lines = Files.readAllLines(Paths.get(file));
        lines.add("");
        for (String line : lines) {
            if (line.isEmpty()) {
                if (url != null) {
                    blocks.put(url, block.toString().trim());
                }
                url = null;
                block.setLength(0);
            } else if (url == null) {
                url = line;
            } else {
                block.append(line).append('\n');
            }
        }
        return blocks;
    }

    /**
     * Answers a URL.
     * @param uri The URL requested through the proxy.
     * @return The reply, or null when there is no data for it.
     */
    String answer(URI uri) {
        String url = uri.toString();
        String reply = replies.get(url.endsWith("?") ? url.substring(0, url.length() - 1) : url);
        if (reply != null || !"xml.weather.yahoo.com".equals(uri.getHost())
                || !"/forecastrss".equals(uri.getPath()) || uri.getQuery() == null) {
            return reply;
        }
        for (String parameter : uri.getQuery().split("&")) {
            String[] row = parameter.startsWith("p=IRXX00") ? weather.get(parameter.substring(8)) : null;
            if (row != null) {
                return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\">"
                        + "<channel><title>Yahoo! Weather - IRXX00" + row[0] + "</title>\n"
                        + "<yweather:astronomy sunrise=\"" + row[3] + "\" sunset=\"" + row[4] + "\"/>\n"
                        + "<item><title>Conditions</title>\n"
                        + "<yweather:condition code=\"" + row[1] + "\" temp=\"" + row[2] + "\"/>\n"
                        + "<yweather:forecast day=\"Today\" code=\"" + row[1] + "\" low=\"" + row[5]
                        + "\" high=\"" + row[6] + "\"/>\n"
                        + "<yweather:forecast day=\"Tomorrow\" code=\"" + row[7] + "\" low=\"" + row[8]
                        + "\" high=\"" + row[9] + "\"/>\n"
                        + "</item></channel></rss>\n";
            }
        }
        return null;
    }

    /**
     * Starts the server.
     * @param port The port on this machine.
     * @param folder The folder of the data files.
     * @return The server, running.
     */
    static HttpServer start(int port, String folder) throws IOException {
        FeedServer data = new FeedServer(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String reply = data.answer(exchange.getRequestURI());
            byte[] body = (reply == null ? "Not found\n" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * Runs the server.
     * @param args The port.
     */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), "stubs");
    }
}
