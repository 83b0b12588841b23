/*
 * Stand-in for the mall backend, which can't be had: a small HTTP server on 127.0.0.1 that does the
 * work of the endpoints the app's jobs call. Catalog and configuration come from its data file
 * (stubs/mall-server/catalog.json); users, tokens, carts, orders, addresses and favourites are kept
 * as state in memory. Answers use the app's envelope {code, message, data} (code 0 = success).
 * Run: mvn -q compile exec:java -Dexec.mainClass=mallserver.MallServer [-Dexec.args=PORT]
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class MallServer {

    /** One endpoint's work: the request in, the envelope's data out (or an ApiError). */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** A failure the app sees as a non-zero code with a message. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;
        /** The body's bytes as sent (multipart uploads). */
        public byte[] raw;

        Request(String method, String path, String rawQuery, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
            parseForm(rawQuery, query);
        }

        public JsonObject json() {
            if (body == null || body.isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = new JsonParser().parse(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** A query or body value: JSON bodies and form bodies both count. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (body != null && body.trim().startsWith("{")) {
                JsonElement value = json().get(name);
                return value == null || value.isJsonNull() ? null : value.getAsString();
            }
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(body, form);
            return form.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The bytes of the named part of a multipart/form-data body, or null. */
        public byte[] part(String name) {
            String type = header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0 || raw == null) {
                return null;
            }
            String boundary = "--" + type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "");
            // ISO-8859-1 maps each byte to one char and back, so the file's bytes survive the split.
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                    return part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            return null;
        }
    }

    /** An answer sent as it is, outside the envelope (the chat server's own {err, msg, ...}). */
    public static final class Bare {
        final JsonObject json;

        public Bare(JsonObject json) {
            this.json = json;
        }
    }

    static final Gson GSON = new Gson();

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    /** Paths that answer a server error: only a test's own call adds one (failing.add(path)). */
    public final java.util.Set<String> failing = ConcurrentHashMap.newKeySet();
    final JsonObject data;
    private HttpServer server;

    public MallServer(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        MallEndpoints.register(this);
    }

    /** Adds an endpoint, e.g. route("GET", "/v2/home/bottom_navs", handler), and returns the one it replaces (or null). */
    public Handler route(String method, String path, Handler handler) {
        return routes.put(method + " " + path, handler);
    }

    /** Adds an endpoint for every path under a prefix (path parameters such as /v1/goods/{id}). */
    public void routePrefix(String method, String prefix, Handler handler) {
        prefixRoutes.put(method + " " + prefix, handler);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "mall-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The host the app's dev-host setting is pointed at, e.g. http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        byte[] raw = read(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        if ("1".equals(exchange.getRequestHeaders().getFirst("X-Encrypt"))) {
            body = MallEndpoints.decrypt(body);
        }
        Request request = new Request(exchange.getRequestMethod(), path,
                exchange.getRequestURI().getRawQuery(), body);
        request.raw = raw;
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        Handler handler = find(request.method, path);
        JsonObject envelope = new JsonObject();
        int status = 200;
        if (failing.contains(path)) {
            status = 500;
            envelope.addProperty("code", 500);
            envelope.addProperty("message", "服务器错误");
        } else if (handler == null) {
            status = 404;
            envelope.addProperty("code", 404);
            envelope.addProperty("message", "no endpoint " + request.method + " " + path);
        } else {
            try {
                Object result = handler.handle(request);
                if (result instanceof java.io.File) {
                    sendFile(exchange, (java.io.File) result);
                    return;
                }
                if (result instanceof Bare) {
                    envelope = ((Bare) result).json;
                } else {
                    envelope.addProperty("code", 0);
                    envelope.addProperty("message", "ok");
                    envelope.add("data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
                }
            } catch (ApiError e) {
                envelope.addProperty("code", e.code);
                envelope.addProperty("message", e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                envelope.addProperty("code", 500);
                envelope.addProperty("message", String.valueOf(e));
            }
        }
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file's bytes, typed by its extension; a missing file is a 404. */
    private static void sendFile(HttpExchange exchange, java.io.File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Handler find(String method, String path) {
        Handler handler = routes.get(method + " " + path);
        if (handler == null && path.endsWith("/")) {
            handler = routes.get(method + " " + path.substring(0, path.length() - 1));
        }
        if (handler != null) {
            return handler;
        }
        String best = null;
        for (String key : prefixRoutes.keySet()) {
            if ((method + " " + path).startsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // a malformed pair is skipped
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        MallServer server = new MallServer(args.length > 1 ? args[1] : "stubs/mall-server/catalog.json");
        server.start(port);
        System.out.println("mall server on " + server.baseUrl());
    }
}
