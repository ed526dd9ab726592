// Stand-in for the app's backend server (the real one can't be had): a small HTTP server on 127.0.0.1 that
// reads the app's signed and encrypted requests with the keys the app ships in res/raw, and answers every
// endpoint the app calls from in-memory state seeded by stubs/backend/seed.json. Run it by itself with
//   java -cp target/classes:$(cat target/cp.txt) backend.BackendServer [port]   (README: how to make target/cp.txt)
// and point the app's BASE_URL_key / BASE_URL_2_key settings at http://127.0.0.1:PORT/video and .../account.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** One request as the handlers see it: method, path (without the /video or /account root), params. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonObject body;
        public final String token;
        public final Matcher match;

        Req(String method, String path, Map<String, String> query, JsonObject body, String token, Matcher match) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = token;
            this.match = match;
        }

        /** A parameter from the query (GET) or the decrypted JSON body (POST/PUT/DELETE). */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement e = body == null ? null : body.get(name);
            return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }

        public long id(int group) {
            return Long.parseLong(match.group(group));
        }
    }

    /** Thrown by a handler to answer with one of the app's error codes. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer whose fields stand beside code and message instead of under data (e.g. CommonStsResponse). */
    public static class Flat extends LinkedHashMap<String, Object> {
    }

    public interface Handler {
        Object handle(Req req);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();
    private final RequestCrypto crypto;
    public final BackendState state;
    /** Object storage for the avatar upload, on this server's port (bucket as AppConfig.ossBucket names it). */
    private final OssStandIn oss = new OssStandIn("app-media");
    private HttpServer server;
    /** Every request received, as "METHOD /path", for the README's start command and for tests. */
    public final List<String> log = new ArrayList<>();

    public BackendServer(File projectDir) throws IOException {
        crypto = new RequestCrypto(new File(projectDir, "src/main/res/raw"));
        state = new BackendState(JsonParser.parseString(
                new String(Files.readAllBytes(new File(projectDir, "stubs/backend/seed.json").toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject(), new File(projectDir, "stubs/backend/files"));
        state.register(this);
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String videoRoot() {
        return "http://127.0.0.1:" + port() + "/video";
    }

    public String accountRoot() {
        return "http://127.0.0.1:" + port() + "/account";
    }

    /**
     * The OSS endpoint for the app's OSS_ENDPOINT_key setting. A host name, not an IP address: for an IP the OSS SDK
     * puts the bucket in the upload path but leaves it out of the object URL it signs.
     */
    public String ossEndpoint() {
        return "http://localhost:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String full = ex.getRequestURI().getRawPath();
        // both roots (/video and /account) share one set of routes
        String path = full.replaceFirst("^/(video|account)", "");
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        Map<String, Object> answer;
        byte[] raw = readAll(ex.getRequestBody());
        synchronized (this) {
            log.add(method + " " + full);
        }
        try {
            if (oss.serve(ex, method, full, raw)) {
                return;
            }
            if (full.startsWith("/files/")) {
                serveFile(ex, full.substring("/files/".length()));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                // a plain form of the stand-in's own pages (files/feedback.html) posts its fields unsigned
                query.putAll(parseQuery(new String(raw, StandardCharsets.UTF_8)));
                answer = dispatch(method, path, query, null, null);
            } else {
                String secret = crypto.readSecret(ex.getRequestHeaders().getFirst("Signature-Ticket"));
                crypto.checkSignature(ex.getRequestHeaders().getFirst("Signature"),
                        ex.getRequestHeaders().getFirst("Signature-Secret"), ex.getRequestHeaders().getFirst("Timestamp"), secret);
                JsonObject body = null;
                if (raw.length > 0) {
                    body = JsonParser.parseString(crypto.decryptBody(raw, secret)).getAsJsonObject();
                }
                String token = ex.getRequestHeaders().getFirst("Authentication");
                answer = dispatch(method, path, query, body, token);
            }
        } catch (Failure f) {
            answer = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            answer = envelope(500, String.valueOf(e), null);
        }
        // seed URLs name the server's own files as {files}/name
        byte[] out = gson.toJson(answer).replace("{files}", "http://127.0.0.1:" + port() + "/files").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> dispatch(String method, String path, Map<String, String> query, JsonObject body, String token) {
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (r.method.equals(method) && m.matches()) {
                Object data;
                synchronized (state) {
                    data = r.handler.handle(new Req(method, path, query, body, token, m));
                }
                Map<String, Object> answer = envelope(200, "success", data instanceof Flat ? null : data);
                if (data instanceof Flat) {
                    answer.putAll((Flat) data);
                }
                return answer;
            }
        }
        return envelope(404, "no such endpoint: " + method + " " + path, null);
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    /** Cover images, video files and the update package named in the seed are served from stubs/backend/files. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = state.file(name);
        String type = name.endsWith(".html") ? "text/html;charset=utf-8" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (data != null) {
                os.write(data);
            }
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = new BackendServer(new File(".")).start(port);
        System.out.println("backend stand-in on " + s.videoRoot() + " and " + s.accountRoot());
    }
}
