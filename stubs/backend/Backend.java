package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend (the server behind tng.servicios.Interfaz), which can't be had
 * here: a small HTTP server on the JDK's com.sun.net.httpserver that serves the paths the app
 * calls, on a free loopback port. It answers from the seed data files in backend/data/ and
 * computes each answer from the request (look-ups filter the data by the query, log in checks the
 * credentials, what the app sends is stored and read back).
 * <p>
 * The main API lies under {@code <url>api/}, the TNG services (the terminal "TNG"'s
 * ServicesURLBase) under {@code <url>tng/}; both reach the same handlers. In the seed data
 * {@code ${base}} stands for this server's URL.
 * <p>
 * Run alone: {@code java -cp <classpath> backend.Backend [port]}; the app is pointed at it by the
 * system property {@code myhph.server=<url>api/}.
 */
public class Backend {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws IOException;
    }

    /** One part of the API: registers its routes on the server. */
    interface Api {
        void register(Backend backend);
    }

    public static final class Request {
        /** "api" for the main API, "tng" for the TNG services. */
        public final String base;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String base, String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.base = base;
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A query parameter, its name matched ignoring case (the app mixes "BU" and "bu"). */
        public String q(String name) {
            return query.get(name.toLowerCase());
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public JsonObject json() {
            return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    public static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Reply json(int status, JsonElement body) {
            return new Reply(status, body == null ? "" : body.toString());
        }

        public static Reply ok(JsonElement body) {
            return json(200, body);
        }
    }

    final Gson gson = new GsonBuilder().create();
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> stores = new HashMap<>();

    private Backend(HttpServer server) {
        this.server = server;
        for (Api api : new Api[]{new StartupApi(), new NewsApi(), new TngApi(), new BillingApi(), new InfoApi(),
                new AccountApi(), new TrackingApi(), new SubscriptionApi()}) {
            api.register(this);
        }
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the stand-in on a free loopback port. */
    public static Backend start() throws IOException {
        return start(0);
    }

    public static Backend start(int port) throws IOException {
        return new Backend(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
    }

    /** The server's URL, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The base URL the app's main API client takes. */
    public String apiUrl() {
        return url() + "api/";
    }

    public void stop() {
        server.stop(0);
    }

    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path.toLowerCase(), handler);
    }

    /** What the app sent and the stand-in keeps, by kind (e.g. "devices") and key. */
    public synchronized Map<String, JsonObject> store(String kind) {
        return stores.computeIfAbsent(kind, k -> java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>()));
    }

    /** A seed data file of backend/data/, with ${base} replaced by this server's URL. */
    JsonElement data(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("data/" + name + ".json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("${base}", url()));
        } catch (IOException e) {
            throw new IllegalStateException("seed data " + name, e);
        }
    }

    /** The error body the app's models read: {"STATUSCODE": ..., "ERROR": {...}}. */
    static JsonObject error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("MESSAGEDESCRIPTION", message);
        JsonObject body = new JsonObject();
        body.addProperty("STATUSCODE", String.valueOf(status));
        body.addProperty("STATUSDESCRIPTION", message);
        body.add("ERROR", error);
        return body;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.replaceAll("^/+", "").split("/", 2);
        String endpoint = parts.length > 1 ? parts[1] : "";
        Map<String, String> query = new TreeMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        Request request = new Request(parts[0], exchange.getRequestMethod(), endpoint, query, headers,
                body.toString(StandardCharsets.UTF_8));
        Handler handler = routes.get(request.method + " " + endpoint.toLowerCase());
        Reply reply;
        try {
            reply = handler == null ? Reply.json(404, error(404, "Not found: " + endpoint)) : handler.handle(request);
        } catch (RuntimeException e) {
            reply = Reply.json(400, error(400, "Bad request: " + e.getMessage()));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + backend.apiUrl());
    }
}
