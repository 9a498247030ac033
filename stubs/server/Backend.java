/* Stand-in for the app's backend server: serves the app's HTTP API on 127.0.0.1 from an in-memory store. */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The HTTP server. Every answer of a route is HTTP 200 with
 * {"code":200,"resultDesc":"success","data":...}; {@link #fail} gives {"code":500,"resultDesc":...}.
 * GET "upload/..." serves saved files and GET "h5/..." a small page naming its path.
 */
public final class Backend {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final AtomicInteger FILE_NUMBER = new AtomicInteger();
    private static final Map<String, Map<String, String>> CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static Backend instance;

    public final Store store = new Store();
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    private Backend(int port) throws IOException {
        reset();
        HomeRoutes.register(this);
        AccountRoutes.register(this);
        AddressRoutes.register(this);
        OrderRoutes.register(this);
        AfterSaleRoutes.register(this);
        AuthRoutes.register(this);
        PartnerRoutes.register(this);
        MeetingRoutes.register(this);
        ContentRoutes.register(this);
        MessageRoutes.register(this);
        UploadRoutes.register(this);
        OrgRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The one server of this JVM, started on a free port at the first call. */
    public static synchronized Backend get() {
        if (instance == null) {
            try {
                instance = new Backend(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    /** Runs the server on port 8085, or on the port given as the first argument. */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        synchronized (Backend.class) {
            instance = backend;
        }
        System.out.println("Backend at " + backend.url());
    }

    /** The base address, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Forgets files, codes and tokens and seeds the store again from the data files. */
    public void reset() {
        store.clear();
        FILES.clear();
        CODES.clear();
        LAST_CODES.clear();
        TOKENS.clear();
        for (String name : resource("index.txt").split("\n")) {
            if (!name.isBlank()) {
                store.load(JsonParser.parseString(resource(name.strip())).getAsJsonObject());
            }
        }
    }

    /** Adds a route; the pattern is the path without its leading '/', {name} matching one segment. */
    public void route(String method, String pathPattern, Handler handler) {
        routes.add(new Route(method, pathPattern.split("/"), handler));
    }

    /** The exception to throw for a {"code":500,"resultDesc":resultDesc} answer. */
    public static Failure fail(String resultDesc) {
        return new Failure(resultDesc);
    }

    /** A reply that puts the payload under "content" instead of "data". */
    public static Reply content(Object content) {
        return new Reply(null, content);
    }

    /** A reply carrying both "data" and "content". */
    public static Reply both(Object data, Object content) {
        return new Reply(data, content);
    }

    /** A successful reply with "data" and its own "resultDesc" in place of "success". */
    public static Reply described(Object data, String resultDesc) {
        Reply reply = new Reply(data, null);
        reply.resultDesc = resultDesc;
        return reply;
    }

    /**
     * One page of items as {"list":[...],"total":"N"}, by the request's pageNo (or pageNum) and
     * pageSize, 1 and 20 when absent.
     */
    public static JsonObject page(List<?> items, Req req) {
        String no = req.param("pageNo") != null ? req.param("pageNo") : req.param("pageNum");
        int pageNo = number(no, 1);
        int pageSize = number(req.param("pageSize"), 20);
        int from = Math.min(items.size(), Math.max(0, (pageNo - 1) * pageSize));
        int to = Math.min(items.size(), from + pageSize);
        JsonObject page = new JsonObject();
        page.add("list", GSON.toJsonTree(new ArrayList<>(items.subList(from, to))));
        page.addProperty("total", String.valueOf(items.size()));
        return page;
    }

    /** Keeps an uploaded file and returns its relative path "upload/<n>-<filename>". */
    public static String saveFile(String filename, byte[] bytes) {
        String path = "upload/" + FILE_NUMBER.incrementAndGet() + "-"
                + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        FILES.put(path, bytes);
        return path;
    }

    /** Makes and keeps a new 6-digit code for the phone and adapter, and returns it. */
    public static String sendCode(String phone, String adapter) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.computeIfAbsent(phone, k -> new ConcurrentHashMap<>()).put(String.valueOf(adapter), code);
        LAST_CODES.put(phone, code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public static String lastCode(String phone) {
        return LAST_CODES.get(phone);
    }

    /** Whether the code was sent to the phone for the adapter (for any adapter when null). */
    public static boolean checkCode(String phone, String adapter, String code) {
        Map<String, String> codes = CODES.getOrDefault(phone, Map.of());
        return code != null && (adapter == null ? codes.containsValue(code) : code.equals(codes.get(adapter)));
    }

    /** Issues a token for the user (by its "id"), which {@link Req#user()} resolves. */
    public static String tokenFor(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, user.get("id").getAsString());
        return token;
    }

    /** Ends the session of the token: {@link Req#user()} no longer resolves it. */
    public static void dropToken(String token) {
        if (token != null) {
            TOKENS.remove(token);
        }
    }

    JsonObject userFor(String token) {
        String id = token == null ? null : TOKENS.get(token);
        return id == null ? null : store.find("users", id);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("upload/") && FILES.containsKey(path)) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(exchange, 200, type != null ? type : "application/octet-stream", FILES.get(path));
                return;
            }
            if (path.startsWith("h5/")) {
                String text = path.replace("&", "&amp;").replace("<", "&lt;");
                send(exchange, 200, "text/html; charset=utf-8", ("<html><head><title>" + text + "</title></head><body><p>"
                        + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] segments = path.split("/");
            for (Route route : routes) {
                Map<String, String> params = route.match(method, segments);
                if (params != null) {
                    JsonObject answer;
                    try {
                        answer = answer(route.handler.handle(new Req(this, exchange, params)));
                    } catch (Failure failure) {
                        answer = envelope(500, failure.getMessage());
                    }
                    sendJson(exchange, 200, answer);
                    return;
                }
            }
            sendJson(exchange, 404, envelope(404, "no route for " + method + " " + path));
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, envelope(500, String.valueOf(e)));
        }
    }

    private static JsonObject answer(Object result) {
        JsonObject answer = envelope(200, "success");
        if (result instanceof Reply) {
            Reply reply = (Reply) result;
            if (reply.resultDesc != null) {
                answer.addProperty("resultDesc", reply.resultDesc);
            }
            if (reply.data != null) {
                answer.add("data", GSON.toJsonTree(reply.data));
            }
            if (reply.content != null) {
                answer.add("content", GSON.toJsonTree(reply.content));
            }
        } else if (result != null) {
            answer.add("data", GSON.toJsonTree(result));
        }
        return answer;
    }

    private static JsonObject envelope(int code, String resultDesc) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("resultDesc", resultDesc);
        return envelope;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String resource(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/server/data/" + name)) {
            if (in == null) {
                throw new FileNotFoundException("/server/data/" + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int number(String text, int fallback) {
        return text == null || text.isBlank() ? fallback : Integer.parseInt(text.strip());
    }

    /** Thrown by a handler (see {@link #fail}) to answer {"code":500,"resultDesc":...}. */
    public static final class Failure extends RuntimeException {
        Failure(String resultDesc) {
            super(resultDesc);
        }
    }

    /** A handler's answer that sets "data" and/or "content" itself. */
    public static final class Reply {
        final Object data;
        final Object content;
        String resultDesc;

        Reply(Object data, Object content) {
            this.data = data;
            this.content = content;
        }
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String[] pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }

        /** The {name} values when method and path match, else null. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equalsIgnoreCase(method) || pattern.length != path.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    params.put(pattern[i].substring(1, pattern[i].length() - 1), path[i]);
                } else if (!pattern[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }
}
