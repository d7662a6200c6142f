package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on a free port of this
 * machine that answers the endpoints the app calls from the data in stubs/backend/data.json,
 * kept in memory. It is reached as the JVM's HTTP proxy (see {@link #pointJvmAt()}), so the app's
 * own host names (elmastv.test and the others) arrive here and only the path picks the answer.
 * No subscription in the data is active; only a test's own call may make one so.
 */
public class Backend {
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();

    /** One request: the section ("elmas" or "kids2"), its query parameters and API key. */
    public static class Request {
        public final String section;
        public final Map<String, String> query = new HashMap<>();
        public final String apiKey;
        String path;

        Request(HttpExchange exchange) {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.split("/");
            section = parts.length > 2 ? parts[1] : "";
            apiKey = exchange.getRequestHeaders().getFirst("API-KEY");
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                // The app joins its parameters with "&&".
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
        }

        public String param(String name) {
            return query.getOrDefault(name, "");
        }
    }

    /** Starts the stand-in on a free port with a fresh copy of the data file. */
    public static Backend start() throws IOException {
        return new Backend(Paths.get("stubs/backend/data.json"));
    }

    private Backend(java.nio.file.Path dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        routes();
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Makes this JVM send its plain HTTP through the stand-in, as a phone's proxy setting would. */
    public Backend pointJvmAt() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The data the answers are computed from; tests may change it. */
    public JsonObject data() {
        return data;
    }

    public JsonObject user(String id) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("user_id").getAsString().equals(id)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** An answer that is not JSON: bytes of a content type, or a redirect. */
    static class Raw {
        final String type;
        final byte[] bytes;
        final String location;

        Raw(String type, byte[] bytes, String location) {
            this.type = type;
            this.bytes = bytes;
            this.location = location;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/uploads/") || path.startsWith("/media/")) {
            name = path.startsWith("/media/") ? "media" : "uploads";
        }
        Function<Request, Object> route = routes.get(name);
        int code = 200;
        String body;
        if (route == null) {
            code = 404;
            body = "{\"status\":\"error\",\"data\":\"not found\"}";
        } else {
            Request request = new Request(exchange);
            request.path = path;
            Object answer;
            synchronized (data) {
                answer = route.apply(request);
            }
            if (answer instanceof Raw) {
                Raw raw = (Raw) answer;
                if (raw.location != null) {
                    exchange.getResponseHeaders().set("Location", raw.location);
                    exchange.sendResponseHeaders(302, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", raw.type);
                    exchange.sendResponseHeaders(200, raw.bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(raw.bytes);
                    }
                }
                exchange.close();
                return;
            }
            if (answer == null) {
                code = 401;
                body = "{\"status\":\"error\",\"data\":\"unauthorized\"}";
            } else {
                body = answer instanceof String ? (String) answer : new Gson().toJson(answer);
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private boolean keyOk(Request request) {
        return data.get("apiKey").getAsString().equals(request.apiKey);
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("data", message);
        return answer;
    }

    private void routes() {
        // The cloud domain list: "free#1#premium#1", Base64-encoded twice as the app reads it.
        routes.put("domains", request -> {
            JsonObject domains = data.getAsJsonObject("domains");
            return base64(base64(domains.get("free").getAsString() + "#1#" + domains.get("premium").getAsString() + "#1"));
        });
        routes.put("json", request -> data.getAsJsonObject("geo"));
        routes.put("config", request -> {
            if (!keyOk(request)) {
                return null;
            }
            // The config lists the catalogue's genres, countries and TV categories.
            JsonObject config = data.getAsJsonObject("config").deepCopy();
            JsonObject catalogue = data.getAsJsonObject("catalogue");
            config.add("genre", catalogue.get("genres"));
            config.add("country", catalogue.get("countries"));
            config.add("tv_category", catalogue.get("tv_categories"));
            return config;
        });
        new Catalogue(data).register(routes);
        routes.put("check_user_subscription_status", request -> {
            if (!keyOk(request)) {
                return null;
            }
            JsonObject user = user(request.param("user_id"));
            return user == null ? status("error", "user not found") : user.getAsJsonObject("subscription");
        });
        routes.put("get_device_by_user_id", request -> {
            JsonObject user = user(request.param("id"));
            return user == null ? new JsonArray() : user.getAsJsonArray("devices");
        });
        routes.put("check_device.php", this::checkDevice);
        routes.put("device_deactivate.php", request -> {
            String id = request.param("id");
            int changed = 0;
            for (JsonElement u : data.getAsJsonArray("users")) {
                boolean wholeUser = request.param("mode").equals("user") && u.getAsJsonObject().get("user_id").getAsString().equals(id);
                for (JsonElement d : u.getAsJsonObject().getAsJsonArray("devices")) {
                    JsonObject device = d.getAsJsonObject();
                    if ((wholeUser || (request.param("mode").equals("id") && device.get("id").getAsString().equals(id)))
                            && device.get("status").getAsString().equals("1")) {
                        device.addProperty("status", "0");
                        changed++;
                    }
                }
            }
            return changed > 0 ? status("success", changed + " devices") : status("error", "no active device");
        });
    }

    /**
     * Status "1": the device is registered and active; "3": it was registered now; "4": it was
     * deactivated; "0": the account has as many active devices as the limit allows.
     */
    private Object checkDevice(Request request) {
        JsonObject user = user(request.param("userid"));
        if (user == null) {
            return status("error", "user not found");
        }
        JsonArray devices = user.getAsJsonArray("devices");
        int active = 0;
        for (JsonElement d : devices) {
            JsonObject device = d.getAsJsonObject();
            if (device.get("device_id").getAsString().equals(request.param("deviceid"))) {
                return status(device.get("status").getAsString().equals("1") ? "1" : "4", "");
            }
            if (device.get("status").getAsString().equals("1")) {
                active++;
            }
        }
        if (active >= data.get("deviceLimit").getAsInt()) {
            return status("0", "");
        }
        JsonObject device = new JsonObject();
        device.addProperty("id", user.get("user_id").getAsString() + (devices.size() + 1));
        device.addProperty("device_id", request.param("deviceid"));
        device.addProperty("type", request.param("devicetype"));
        device.addProperty("description", request.param("devicemodel"));
        device.addProperty("status", "1");
        device.addProperty("last_login", java.time.LocalDate.now().toString());
        devices.add(device);
        return status("3", "");
    }
}
