/* Stand-in for the app's backend: one parsed request as the handlers see it. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The method, path parameters, query, form fields, multipart fields and files, and JSON body of
 * one request.
 */
public final class Req {

    /** One file part of a multipart request. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private final Backend backend;
    private final HttpExchange exchange;
    private final Map<String, String> path;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> form = new LinkedHashMap<>();
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();
    private JsonElement json;

    Req(Backend backend, HttpExchange exchange, Map<String, String> path) throws IOException {
        this.backend = backend;
        this.exchange = exchange;
        this.path = path;
        decode(exchange.getRequestURI().getRawQuery(), query);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(header("Content-Type"));
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), form);
        } else if (lower.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1));
            }
        } else if (lower.contains("json") && body.length > 0) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The values of the route pattern's {name} segments. */
    public Map<String, String> path() {
        return path;
    }

    public Map<String, String> query() {
        return query;
    }

    /** Fields of an application/x-www-form-urlencoded body. */
    public Map<String, String> form() {
        return form;
    }

    /** Plain (non-file) fields of a multipart/form-data body. */
    public Map<String, String> fields() {
        return fields;
    }

    /** File parts of a multipart/form-data body, in order. */
    public List<Part> files() {
        return files;
    }

    /** The first file part of that name, or null. */
    public Part file(String name) {
        for (Part part : files) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    /** The parsed body when it is JSON, else null. */
    public JsonElement json() {
        return json;
    }

    /**
     * A request value by name: path parameters, query, form, multipart fields, then top-level
     * JSON fields (non-primitive JSON values as JSON text). Null when absent.
     */
    public String param(String name) {
        for (Map<String, String> map : List.of(path, query, form, fields)) {
            if (map.containsKey(name)) {
                return map.get(name);
            }
        }
        if (json instanceof JsonObject && ((JsonObject) json).has(name)) {
            JsonElement value = ((JsonObject) json).get(name);
            return value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        return null;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The stored user whose token the "token" header carries, or null. */
    public JsonObject user() {
        return backend.userFor(header("token"));
    }

    private static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + blank.length, next - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                files.add(new Part(name, filename, content));
            } else if (name != null) {
                fields.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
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
