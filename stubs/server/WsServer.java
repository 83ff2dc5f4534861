// Stand-in for the shop's web service, which can't be had here: answers searchProduct_new and
// getShopDetail from a tab-separated data file, and serves the files beside it (product images).
// Run: java stubs/server/WsServer.java PORT DATAFILE
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WsServer {
    /**
     * Matches one "key": value pair of a flat JSON object: group 1 is the key, group 2 is the body
     * of a quoted string with its backslash escapes still in, and group 3 is an unquoted value
     * ending at a comma, brace or whitespace.
     */
    private static final Pattern PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");

    /**
     * GET requests serve files from this directory, the one holding the data file.
     */
    private final Path dir;
    /**
     * One entry per non-blank line, split on tabs; field 0 names the record kind (product, group
     * or sort), and the rest follow the layouts noted above search and shopDetail.
     */
    private final List<String[]> records = new ArrayList<>();

    private WsServer(Path data) throws IOException {
        // toAbsolutePath comes first so that getParent is not null for a bare name such as
        // shop.txt.
        dir = data.toAbsolutePath().getParent();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                records.add(line.split("\t"));
            }
        }
    }

    /** Starts on 127.0.0.1:port (0: any free port). */
    public static HttpServer start(int port, Path data) throws IOException {
        WsServer ws = new WsServer(data);
        // Bound to the loopback address only; a backlog of 0 lets the system pick its default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every path goes to handle, which acts on the last path segment alone.
        server.createContext("/", ws::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // Standalone use: the arguments are the port and the data file, and the server's
        // dispatcher thread keeps the JVM running after main returns.
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("listening on " + server.getAddress());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // Only the last segment counts, so /x/searchProduct_new and /searchProduct_new are the
        // same call; a trailing slash gives an empty name.
        String last = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if ("GET".equals(ex.getRequestMethod())) {
            // last holds no slash, and only regular files pass the check, so a GET reaches only
            // files directly in dir.
            Path file = dir.resolve(last);
            if (!last.isEmpty() && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                // The content type is guessed from the file extension, for example image/png for a
                // .png file.
                type = URLConnection.guessContentTypeFromName(last);
            }
        } else {
            // Any method other than GET is taken as a service call whose body is a URL-encoded
            // form.
            Map<String, String> params = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The Host header the client used is built into image URLs, so they point back at this
            // server on whatever port it got.
            String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            // An unknown operation gives null, which is answered below with a 404.
            String answer = "searchProduct_new".equals(last) ? search(params, host)
                    : "getShopDetail".equals(last) ? shopDetail(params) : null;
            body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 sends no body, which is how the 404 goes out; otherwise the exact length
        // is declared before writing.
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** The form's json parameter, a flat JSON object; null values are left out. */
    private static Map<String, String> params(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            // Only json fields of the form are read; if several appear, their pairs merge into one
            // map, and later keys win.
            if (pair.startsWith("json=")) {
                // substring(5) drops "json=", and the rest is URL-decoded as UTF-8 before
                // matching.
                Matcher m = PAIR.matcher(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8));
                while (m.find()) {
                    if (m.group(2) != null) {
                        // Each backslash is dropped and the character after it kept, so a\"b
                        // becomes a"b.
                        params.put(m.group(1), m.group(2).replaceAll("\\\\(.)", "$1"));
                    } else if (!"null".equals(m.group(3))) {
                        params.put(m.group(1), m.group(3));
                    }
                }
            }
        }
        return params;
    }

    private static boolean matches(String wanted, String value) {
        // A missing or empty filter matches every value; for example, no sortId means products of
        // all sorts.
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    // product groupId sortId id name price img
    private String search(Map<String, String> p, String host) {
        // A missing keyword is empty, and contains("") is always true, so then only groupId and
        // sortId filter.
        String keyword = p.getOrDefault("keyword", "");
        List<String[]> found = new ArrayList<>();
        for (String[] r : records) {
            // By the layout above, index 1 is groupId, 2 is sortId and 4 is the name, which must
            // contain the keyword as a substring.
            if (r[0].equals("product") && matches(p.get("groupId"), r[1]) && matches(p.get("sortId"), r[2]) && r[4].contains(keyword)) {
                found.add(r);
            }
        }
        // Pages are 1-based: pageSize 10 and currPage 2 give from 10, so with 14 matches the page
        // holds items 10 to 13.
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int from = (Integer.parseInt(p.getOrDefault("currPage", "1")) - 1) * size;
        StringBuilder list = new StringBuilder();
        // Clamping the start to 0 and the end to found.size() makes a page past the end, or
        // currPage 0, give an empty list rather than an exception.
        for (int i = Math.max(from, 0); i < Math.min(from + size, found.size()); i++) {
            String[] r = found.get(i);
            // Every value goes out as a JSON string, id and price included; img becomes an
            // absolute URL by prefixing host.
            list.append(list.length() == 0 ? "" : ",").append(String.format("{\"id\":%s,\"name\":%s,\"price\":%s,\"img\":%s}",
                    quote(r[3]), quote(r[4]), quote(r[5]), quote(host + r[6])));
        }
        // count is the total number of matches, not the page length: page 2 of 14 matches gives
        // count 14 with 4 items.
        return "{\"count\":\"" + found.size() + "\",\"list\":[" + list + "]}";
    }

    // group id name barType showType; sort groupId sortId name
    private String shopDetail(Map<String, String> p) {
        String[] group = null;
        for (String[] r : records) {
            // The first matching group record wins; with no groupId sent, that is the first group
            // in the file.
            if (group == null && r[0].equals("group") && matches(p.get("groupId"), r[1])) {
                group = r;
            }
        }
        if (group == null) {
            // An unknown group gives null, which handle turns into a 404.
            return null;
        }
        StringBuilder list = new StringBuilder();
        for (String[] r : records) {
            // A sort belongs to the chosen group only by exact id, and sorts are listed in file
            // order.
            if (r[0].equals("sort") && r[1].equals(group[1])) {
                list.append(list.length() == 0 ? "" : ",").append("{\"id\":" + quote(r[2]) + ",\"name\":" + quote(r[3]) + "}");
            }
        }
        return String.format("{\"groupId\":%s,\"name\":%s,\"barType\":%s,\"showType\":%s,\"list\":[%s]}",
                quote(group[1]), quote(group[2]), quote(group[3]), quote(group[4]), list);
    }

    private static String quote(String s) {
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
