// Stand-in for the app's API server (not available here): serves the ApiService endpoints and the files of stubs/api/data on 127.0.0.1.
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Answers {@code POST /app/<name>} with the {@code {code, data, encrypt, msg}} envelope, computing
 * paging, category and rank order, search matches and download counts from {@code data.json};
 * {@code GET/HEAD /files/<name>}, on a port of its own, serves the icons, images and the APK of
 * the data folder.
 */
public final class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Path dataDir = Paths.get("stubs", "api", "data").toAbsolutePath().normalize();
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Long, JsonObject> apps = new LinkedHashMap<>();
    /** Download counts by pkg_id. */
    private final Map<Long, AtomicInteger> downloads = new ConcurrentHashMap<>();
    private final JsonObject data;
    private final HttpServer server;
    private final ServerSocket files;

    private ApiServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve("data.json"))) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            apps.put(app.get("id").getAsLong(), app);
            downloads.put(app.get("pkg_id").getAsLong(), new AtomicInteger(app.get("download_count").getAsInt()));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/app/", this::handleApi);
        server.setExecutor(executor);
        server.start();
        files = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!files.isClosed()) {
                try {
                    Socket socket = files.accept();
                    executor.execute(() -> serveFile(socket));
                } catch (IOException | RuntimeException e) {
                    return;
                }
            }
        }, "files");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int downloadCount(long pkgId) {
        AtomicInteger count = downloads.get(pkgId);
        return count == null ? -1 : count.get();
    }

    /** The address of a file of the data folder, given as "files/<name>". */
    private String fileUrl(String path) {
        return "http://127.0.0.1:" + files.getLocalPort() + "/" + path;
    }

    public void stop() {
        server.stop(0);
        try {
            files.close();
        } catch (IOException ignored) {
            // already closed
        }
        executor.shutdownNow();
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            String name = ex.getRequestURI().getPath().substring("/app/".length());
            int code = 200;
            JsonElement payload = null;
            String msg = "ok";
            try {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                switch (name) {
                    case "home": payload = home(); break;
                    case "category": payload = categoryList(); break;
                    case "list": payload = appList(body); break;
                    case "rank": payload = rank(body); break;
                    case "search": payload = search(body); break;
                    case "detail": payload = detail(body); break;
                    case "download": payload = download(body); break;
                    default:
                        ex.sendResponseHeaders(404, -1);
                        return;
                }
            } catch (ApiError e) {
                code = e.code;
                msg = e.getMessage();
            } catch (RuntimeException e) {
                code = 400;
                msg = "bad body: " + e.getMessage();
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", code);
            envelope.add("data", payload);
            envelope.addProperty("encrypt", false);
            envelope.addProperty("msg", msg);
            byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject home() {
        JsonArray banners = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject app = app(e.getAsJsonObject().get("app_id").getAsLong());
            JsonObject param = new JsonObject();
            param.add("id", app.get("id"));
            param.add("name", app.get("name"));
            JsonObject banner = new JsonObject();
            banner.addProperty("action", "banana://app?action=detail&param="
                    + URLEncoder.encode(GSON.toJson(param), StandardCharsets.UTF_8).replace("+", "%20"));
            banner.addProperty("image_url", fileUrl(e.getAsJsonObject().get("image_url").getAsString()));
            banners.add(banner);
        }
        JsonArray sections = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("home_recommend")) {
            JsonArray list = new JsonArray();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("app_ids")) {
                list.add(appJson(app(id.getAsLong())));
            }
            JsonObject section = new JsonObject();
            section.add("apps", list);
            section.add("desc", e.getAsJsonObject().get("desc"));
            sections.add(section);
        }
        JsonObject result = new JsonObject();
        result.add("banners", banners);
        result.add("home_recommend", sections);
        return result;
    }

    private JsonObject categoryList() {
        JsonArray list = new JsonArray();
        for (JsonObject c : categories.values()) {
            JsonObject item = c.deepCopy();
            item.addProperty("icon_url", fileUrl(c.get("icon_url").getAsString()));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("categories", list);
        return result;
    }

    private JsonObject appList(JsonObject body) {
        int categoryId = intArg(body, "category_id", 0);
        if (!categories.containsKey(categoryId)) throw new ApiError(404, "unknown category " + categoryId);
        List<JsonObject> list = apps.values().stream()
                .filter(a -> a.get("category_id").getAsInt() == categoryId).collect(Collectors.toList());
        return page(list, order(intArg(body, "app_tab", 1), "released_time", "update_time"), body);
    }

    private JsonObject rank(JsonObject body) {
        return page(new ArrayList<>(apps.values()), order(intArg(body, "rank_tab", 1), "rating", "released_time"), body);
    }

    /** Tab 1 orders by download count, tab 2 by {@code key2}, tab 3 by {@code key3}; all descending. */
    private Comparator<JsonObject> order(int tab, String key2, String key3) {
        switch (tab) {
            case 1: return desc(a -> downloads.get(a.get("pkg_id").getAsLong()).get());
            case 2: return desc(a -> a.get(key2).getAsLong());
            case 3: return desc(a -> a.get(key3).getAsLong());
            default: throw new ApiError(400, "unknown tab " + tab);
        }
    }

    private static Comparator<JsonObject> desc(ToLongFunction<JsonObject> key) {
        return Comparator.comparingLong(key).reversed().thenComparingLong(a -> a.get("id").getAsLong());
    }

    private JsonObject search(JsonObject body) {
        JsonElement word = body.get("key_word");
        String key = word == null || word.isJsonNull() ? "" : word.getAsString().trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = key.isEmpty() ? List.of() : apps.values().stream()
                .filter(a -> a.get("name").getAsString().toLowerCase(Locale.ROOT).contains(key))
                .collect(Collectors.toList());
        return page(list, null, body);
    }

    private JsonObject page(List<JsonObject> list, Comparator<JsonObject> order, JsonObject body) {
        int page = intArg(body, "page", 1);
        int size = intArg(body, "page_size", 10);
        if (page < 1 || size < 1) throw new ApiError(400, "bad page " + page + "/" + size);
        if (order != null) list.sort(order);
        int from = (int) Math.min((long) (page - 1) * size, list.size());
        int to = Math.min(from + size, list.size());
        JsonArray items = new JsonArray();
        for (JsonObject a : list.subList(from, to)) items.add(appJson(a));
        JsonObject result = new JsonObject();
        result.add("apps", items);
        result.addProperty("has", to < list.size());
        result.addProperty("total", list.size());
        return result;
    }

    private JsonObject detail(JsonObject body) {
        JsonObject app = app(intArg(body, "id", 0));
        JsonObject result = new JsonObject();
        result.add("app", appJson(app));
        result.addProperty("share", share(app));
        return result;
    }

    private JsonObject download(JsonObject body) {
        long pkgId = intArg(body, "id", 0);
        AtomicInteger count = downloads.get(pkgId);
        if (count == null) throw new ApiError(404, "unknown package " + pkgId);
        JsonObject result = new JsonObject();
        result.addProperty("download_count", String.valueOf(count.incrementAndGet()));
        return result;
    }

    private JsonObject app(long id) {
        JsonObject app = apps.get(id);
        if (app == null) throw new ApiError(404, "app " + id + " not found");
        return app;
    }

    /** The AppDetailsBean shape: category name, absolute URLs, the current download count and a share text. */
    private JsonObject appJson(JsonObject app) {
        JsonObject o = app.deepCopy();
        o.remove("category_id");
        o.addProperty("category", categories.get(app.get("category_id").getAsInt()).get("name").getAsString());
        for (String key : new String[] {"cover", "icon_url", "link_url"}) {
            o.addProperty(key, fileUrl(app.get(key).getAsString()));
        }
        JsonArray shots = new JsonArray();
        for (JsonElement s : app.getAsJsonArray("screenshot")) shots.add(fileUrl(s.getAsString()));
        o.add("screenshot", shots);
        o.addProperty("download_count", String.valueOf(downloads.get(app.get("pkg_id").getAsLong()).get()));
        o.addProperty("share", share(app));
        return o;
    }

    private String share(JsonObject app) {
        return "Get " + app.get("name").getAsString() + " on Banana: " + fileUrl(app.get("link_url").getAsString());
    }

    private static int intArg(JsonObject body, String key, int fallback) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    /**
     * Serves {@code GET/HEAD /files/<name>} with one byte range at most. Written on a plain socket
     * so the header names go out as "Content-Length", which Aria looks up case-sensitively.
     */
    private void serveFile(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = String.valueOf(in.readLine()).split(" ");
            String range = "";
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.regionMatches(true, 0, "Range:", 0, 6)) range = line.substring(6).trim();
            }
            OutputStream out = socket.getOutputStream();
            String path = request.length > 1 ? request[1].replaceAll("\\?.*", "") : "";
            Path file = path.startsWith("/files/") ? dataDir.resolve(path.substring("/files/".length())).normalize() : dataDir;
            if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
                respond(out, "404 Not Found", "", 0);
                return;
            }
            if (!"GET".equals(request[0]) && !"HEAD".equals(request[0])) {
                respond(out, "405 Method Not Allowed", "", 0);
                return;
            }
            byte[] bytes = Files.readAllBytes(file);
            int start = 0;
            int end = bytes.length - 1;
            String status = "200 OK";
            String headers = "";
            Matcher m = RANGE.matcher(range);
            if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                if (m.group(1).isEmpty()) {
                    start = (int) Math.max(0, bytes.length - Long.parseLong(m.group(2)));
                } else {
                    start = (int) Math.min(Long.parseLong(m.group(1)), Integer.MAX_VALUE);
                    if (!m.group(2).isEmpty()) end = (int) Math.min(end, Long.parseLong(m.group(2)));
                }
                if (start > end) {
                    respond(out, "416 Range Not Satisfiable", "Content-Range: bytes */" + bytes.length + "\r\n", 0);
                    return;
                }
                status = "206 Partial Content";
                headers = "Content-Range: bytes " + start + "-" + end + "/" + bytes.length + "\r\n";
            }
            String fileName = file.getFileName().toString();
            headers += "Content-Type: " + (fileName.endsWith(".png") ? "image/png"
                    : fileName.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : fileName.endsWith(".json") ? "application/json" : "application/octet-stream")
                    + "\r\nAccept-Ranges: bytes\r\n";
            int length = end - start + 1;
            respond(out, status, headers, length);
            if ("GET".equals(request[0])) out.write(bytes, start, length);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // The client went away; nothing to answer.
        }
    }

    private static void respond(OutputStream out, String status, String headers, int length) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\n" + headers + "Content-Length: " + length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }
}
