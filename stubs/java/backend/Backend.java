// Stand-in for the app's backend server (not available here): a small HTTP server on this machine's
// loopback that answers the endpoints the app calls, computed from the JSON data files in
// stubs/backend/ and from each request. Each area of the app registers its endpoints in its own class.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {
    /** Folder of the data files, relative to the project root. */
    public static final String DATA_DIR = "stubs/backend";

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static Backend running;

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** Collections of records, read from the data files and changed by the requests. */
    private final Map<String, JsonArray> data = new HashMap<>();
    /** Uploaded files by their name under /files/. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private HttpServer server;

    /** Starts a server on loopback at the given port (0: a free one) and returns it. */
    public static synchronized Backend start(int port) throws IOException {
        if (running != null) {
            running.stop();
        }
        Backend backend = new Backend();
        backend.load(new File(DATA_DIR));
        Endpoints.register(backend);
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        running = backend;
        return backend;
    }

    public static Backend get() {
        return running;
    }

    public void stop() {
        server.stop(0);
        running = null;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void load(File dir) throws IOException {
        File[] list = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (list == null) {
            throw new IOException("no data folder " + dir.getAbsolutePath());
        }
        for (File file : list) {
            try (Reader reader = new InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8)) {
                JsonObject object = new JsonParser().parse(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    table(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                }
            }
        }
    }

    /** Registers a handler for a path without its leading slash, e.g. "isales/msg/childMsg". */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The records of a collection (changes to it are kept). */
    public synchronized JsonArray table(String name) {
        JsonArray array = data.get(name);
        if (array == null) {
            array = new JsonArray();
            data.put(name, array);
        }
        return array;
    }

    /** The first record of a collection, or an empty one. */
    public JsonObject first(String name) {
        JsonArray array = table(name);
        return array.size() > 0 ? array.get(0).getAsJsonObject() : new JsonObject();
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    /** Keeps an uploaded file and returns the URL it is served back from. */
    public String store(String name, byte[] bytes) {
        String key = nextId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        return baseUrl() + "files/" + key;
    }

    /** The token of the signed-in user, as the data file "user" gives it. */
    public String token() {
        return Data.str(first("user"), "token");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(exchange, readAll(exchange.getRequestBody()));
            if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                body = files.get(path.substring(6));
                type = "application/octet-stream";
            } else {
                Handler handler = routes.get(path);
                Object reply;
                if (handler == null) {
                    status = 404;
                    reply = Data.fail("404", "no endpoint " + path);
                } else if (!request.isSigned(token()) && !path.startsWith("cos-upload/")) {
                    reply = Data.fail("-100", "登录已失效，请重新登录");
                } else {
                    reply = handler.handle(request);
                }
                body = reply instanceof byte[] ? (byte[]) reply : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = gson.toJson(Data.fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
