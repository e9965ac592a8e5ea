// Part of the backend stand-in (see Backend): one request with its query, form, JSON body, headers and
// multipart parts.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public final String method;
    public final String path;
    /** Query and form parameters, and the top-level fields of a JSON body. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded parts by their form name (file parts also by "filename:" + name). */
    public final Map<String, byte[]> parts = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public JsonObject json = new JsonObject();
    private final HttpExchange exchange;

    Request(HttpExchange exchange, byte[] body) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        params.putAll(Backend.parseQuery(exchange.getRequestURI().getRawQuery()));
        String type = header("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.contains("multipart/")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type != null && type.contains("x-www-form-urlencoded")) {
            params.putAll(Backend.parseQuery(text));
        } else if (text.trim().startsWith("{")) {
            json = new JsonParser().parse(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    params.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A parameter from the query, form or JSON body, or "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Whether the txxSign header is the fields sorted by name, joined as k=v&k=v, in URL-safe Base64. */
    public boolean txxSigned(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new java.util.TreeMap<>(fields).entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append("=").append(field.getValue());
        }
        String sign = header("txxSign");
        return sign != null && text.toString().equals(new String(java.util.Base64.getUrlDecoder().decode(sign), StandardCharsets.UTF_8));
    }

    /** The session check: the token comes as a parameter or a header. */
    boolean isSigned(String token) {
        String given = params.containsKey("token") ? params.get("token") : header("token");
        return token.equals(given);
    }

    private void readMultipart(byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, mark, 0);
        while (start >= 0) {
            int headerStart = start + mark.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, mark, headerStart);
            if (headerEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                parts.put(name, content);
                fileNames.put(name, fileName);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
