package uk.co.almevel.puzzle.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the online dictionary site that Driver.wordScrape reads. The tool reaches it through
 * the JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089), so each request
 * carries the site's full address and its last path segment is the English word. The page lists
 * the word's translations from a table file with one line per word, for example
 * {@code house;German=Haus;French=maison}. A word missing from the table gets 404, as on the site.
 */
public class DictionarySite {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path table = Paths.get(args.length > 1 ? args[1] : "stubs/dictionary.txt");
        start(port, table);
        System.out.println("Dictionary stand-in listening on 127.0.0.1:" + port);
    }

    /**
     * Starts the site on 127.0.0.1; port 0 takes a free port. Stop it with {@code stop(0)}.
     */
    public static HttpServer start(int port, Path table) throws IOException {
        Map<String, Map<String, String>> words = load(table);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, words));
        server.start();
        return server;
    }

    private static Map<String, Map<String, String>> load(Path table) throws IOException {
        Map<String, Map<String, String>> words = new TreeMap<String, Map<String, String>>(String.CASE_INSENSITIVE_ORDER);
        for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split(";");
            if (parts[0].isEmpty() || parts[0].startsWith("#"))
                continue;
            Map<String, String> translations = new LinkedHashMap<String, String>();
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].split("=", 2);
                if (pair.length == 2)
                    translations.put(pair[0].trim(), pair[1].trim());
            }
            words.put(parts[0].trim(), translations);
        }
        return words;
    }

    /**
     * Builds the page in the markup that Driver's parser looks for: the "in Other Languages"
     * heading, then a label and an orth span for each language.
     */
    private static void answer(HttpExchange exchange, Map<String, Map<String, String>> words) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String word = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> translations = words.get(word);
        if (translations == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        StringBuilder page = new StringBuilder("<html><body>\n<h2>" + word.toLowerCase() + " in Other Languages</h2>\n");
        for (Map.Entry<String, String> entry : translations.entrySet()) {
            page.append("<span class=\"lang\">").append(entry.getKey()).append("</span><span class=\"neutral\">: </span>")
                    .append("<span class=\"orth\">").append(entry.getValue()).append("</span><br>\n");
        }
        page.append("</body></html>\n");
        byte[] body = page.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
