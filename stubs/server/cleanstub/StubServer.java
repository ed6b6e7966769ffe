// Stand-in for the servers the app calls, one JDK HttpServer for all of them, on its own data
// (stubs/server/data.json):
//  - the app's backend: agreement links, config values by key, feedback (ntyyap/agmbrv/...);
//  - the fortune and brain-teaser API (astro/fortune, jzw/search), which checks the appkey;
//  - the account-key service (account/acc/as), whose payload is Base64 of a JSON array;
//  - the agreement pages the links point to (agreements/*.html);
//  - the speed-test download (ext/common/setup.exe), a few MB sent at a steady rate;
//  - the update's APK (download/*.apk) that the version config's downloadUrl points to.
// The app reaches it when the "clean.server" system property names it (http://localhost).
package cleanstub;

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
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int DOWNLOAD_BYTES = 4 * 1024 * 1024;
    /** The update file served under download/, 200 KB of a byte pattern. */
    public static final byte[] APK = new byte[200 * 1024];
    /** Every complete feedback received, in order. */
    public static final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer server;
    private static JsonObject data;

    static {
        for (int i = 0; i < APK.length; i++) APK[i] = (byte) (i * 31 + i / 251);
    }

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("stand-in servers on port " + server.getAddress().getPort());
    }

    /** Starts the servers once per process; later calls do nothing. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (java.net.BindException e) {
            // Already served, by this process's copy of the class in another test sandbox.
            return;
        }
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith("/protocol/config/getConfig.json")) {
                json(exchange, backend(200, "ok", agreementLinks(exchange)));
            } else if (path.endsWith("/configInfo/list.json")) {
                configInfo(exchange);
            } else if (path.endsWith("/feedback/add.json")) {
                feedback(exchange);
            } else if (path.equals("/astro/fortune")) {
                fortune(exchange);
            } else if (path.equals("/jzw/search")) {
                search(exchange);
            } else if (path.equals("/account/acc/as")) {
                account(exchange);
            } else if (path.startsWith("/agreements/")) {
                agreementPage(exchange, path);
            } else if (path.equals("/ext/common/setup.exe")) {
                download(exchange);
            } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", APK);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject backend(int code, String message, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", payload);
        return o;
    }

    private static JsonArray agreementLinks(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        JsonArray links = new JsonArray();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("agreements").entrySet()) {
            JsonObject link = new JsonObject();
            link.addProperty("protocolType", Integer.parseInt(e.getKey()));
            link.addProperty("protocolUrl", "http://" + host + "/agreements/" + e.getValue().getAsJsonArray().get(0).getAsString() + ".html");
            links.add(link);
        }
        return links;
    }

    private static void configInfo(HttpExchange exchange) throws IOException {
        JsonObject request = bodyJson(exchange);
        String key = request.has("configKey") && !request.get("configKey").isJsonNull() ? request.get("configKey").getAsString() : "";
        if (key.isEmpty()) {
            json(exchange, backend(400, "configKey不能为空", null));
            return;
        }
        JsonObject config = data.getAsJsonObject("configs").getAsJsonObject(key);
        if (config == null) {
            json(exchange, backend(404, "配置不存在", null));
            return;
        }
        JsonElement configValue = config.get("value").deepCopy();
        // A download address is given as a full address on this server's own host.
        if (configValue.isJsonObject() && configValue.getAsJsonObject().has("downloadUrl")) {
            String url = configValue.getAsJsonObject().get("downloadUrl").getAsString();
            if (url.startsWith("/")) {
                configValue.getAsJsonObject().addProperty("downloadUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + url);
            }
        }
        JsonObject value = new JsonObject();
        value.addProperty("configKey", key);
        value.addProperty("configValue", new Gson().toJson(configValue));
        value.addProperty("status", config.get("status").getAsInt());
        json(exchange, backend(200, "ok", value));
    }

    private static void feedback(HttpExchange exchange) throws IOException {
        JsonObject request = bodyJson(exchange);
        for (String field : new String[]{"appSource", "content", "contactInformation", "feedbackType"}) {
            if (!request.has(field) || request.get(field).isJsonNull() || request.get(field).getAsString().trim().isEmpty()) {
                json(exchange, backend(400, "反馈信息不完整：缺少" + field, null));
                return;
            }
        }
        feedbacks.add(request);
        json(exchange, backend(200, "ok", new com.google.gson.JsonPrimitive("感谢您的反馈，我们会尽快处理")));
    }

    private static boolean knownKey(String appKey) {
        for (JsonElement key : data.getAsJsonArray("appKeys")) {
            if (key.getAsString().equals(appKey)) return true;
        }
        return false;
    }

    private static JsonObject api(int status, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("result", result);
        return o;
    }

    private static void fortune(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!knownKey(form.get("appkey"))) {
            json(exchange, api(101, "APPKEY不存在", null));
            return;
        }
        int astroid = form.containsKey("astroid") ? Integer.parseInt(form.get("astroid")) : 0;
        if (astroid < 1 || astroid > 12) {
            json(exchange, api(201, "星座ID错误", null));
            return;
        }
        json(exchange, api(0, "ok", data.getAsJsonArray("astro").get(astroid - 1)));
    }

    private static void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (!knownKey(query.get("appkey"))) {
            json(exchange, api(101, "APPKEY不存在", null));
            return;
        }
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("pagenum", "1")));
        int size = Math.max(1, Integer.parseInt(query.getOrDefault("pagesize", "10")));
        JsonArray teasers = data.getAsJsonArray("teasers");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(teasers.size(), page * size); i++) list.add(teasers.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("total", teasers.size());
        result.addProperty("pagenum", page);
        result.addProperty("pagesize", size);
        result.add("list", list);
        json(exchange, api(0, "ok", result));
    }

    private static void account(HttpExchange exchange) throws IOException {
        JsonObject request = bodyJson(exchange);
        String appSource = request.has("appSource") ? request.get("appSource").getAsString() : "";
        JsonElement entries = data.getAsJsonObject("accounts").get(appSource);
        String payload = new Gson().toJson(entries == null ? new JsonArray() : entries);
        JsonObject answer = new JsonObject();
        answer.addProperty("data", Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8)));
        json(exchange, answer);
    }

    private static void agreementPage(HttpExchange exchange, String path) throws IOException {
        String name = path.substring("/agreements/".length()).replace(".html", "");
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("agreements").entrySet()) {
            JsonElement e = entry.getValue();
            if (e.getAsJsonArray().get(0).getAsString().equals(name)) {
                String title = e.getAsJsonArray().get(1).getAsString();
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><p>本页说明" + title + "的全部内容。</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Sends DOWNLOAD_BYTES in 64 KB pieces, about 1 ms apart, so the rate can be measured. */
    private static void download(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, DOWNLOAD_BYTES);
        byte[] piece = new byte[64 * 1024];
        try (OutputStream out = exchange.getResponseBody()) {
            for (int sent = 0; sent < DOWNLOAD_BYTES; sent += piece.length) {
                out.write(piece, 0, Math.min(piece.length, DOWNLOAD_BYTES - sent));
                out.flush();
                Thread.sleep(1);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static JsonObject bodyJson(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void json(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
