/*
 * Stand-in for the app's backend, which can't be had here: a small in-memory HTTP server (the JDK's
 * com.sun.net.httpserver with Gson), seeded from the seed*.json files beside this file, serving the endpoints
 * the app's Retrofit interfaces declare. Every answer has the app's BaseRFriendResponse shape
 * {"code","msg","data"}. Tests and the start class run it in-process on 127.0.0.1.
 */
package com.rm.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The system property that BaseUrlConfig reads the backend's host from. */
    public static final String HOST_SETTING = "rm.base.host";

    private static BackendServer shared;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    final JsonObject data;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private JsonObject lastLogin;
    private final Map<String, Map<String, String>> lastHeaders = new ConcurrentHashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    /** Paths whose next request is refused, with the message it is refused with. */
    private final Map<String, String> refusals = new ConcurrentHashMap<>();
    /** "METHOD path" of the background fetches that requests() leaves out. */
    final Set<String> unlogged = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();

    /** One endpoint: returns the data of a success, or throws ApiError. */
    interface Handler {
        Object handle(Call call);
    }

    /** A refused call: the response carries this code and message. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as the handlers see it. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> headers;
        final JsonObject body;
        final byte[] raw;
        JsonObject user;

        Call(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] raw) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.raw = raw;
            this.body = parse(raw);
        }

        String str(String name) {
            JsonElement value = body.get(name);
            if (value != null && !value.isJsonNull()) {
                return value.getAsString();
            }
            return query.get(name);
        }
    }

    private BackendServer() throws IOException {
        data = seed();
        writePackage();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        registerLogin();
        registerVersion();
        HomeEndpoints.register(this);
        ChatEndpoints.register(this);
        MineEndpoints.register(this);
        SearchEndpoints.register(this);
        ServiceEndpoints.register(this);
        PushEndpoints.register(this);
        BrowserEndpoints.register(this);
        server.start();
    }

    /**
     * The one server of this JVM, started on first use; the app's host setting points at it.
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            try {
                shared = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Tests in another Robolectric sandbox have a server of their own: the app talks to the
        // server of the sandbox that asked last.
        System.setProperty(HOST_SETTING, shared.url());
        return shared;
    }

    /** The data files, each holding some of the tables; a file that isn't there is skipped. */
    private static final String[] SEED_FILES = {"seed.json", "seed-orders.json", "seed-chat.json"};

    private static JsonObject seed() throws IOException {
        JsonObject data = new JsonObject();
        for (String name : SEED_FILES) {
            try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
                if (in == null) {
                    continue;
                }
                JsonObject tables = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (String table : tables.keySet()) {
                    data.add(table, tables.get(table));
                }
            }
        }
        return data;
    }

    /** Forgets every change and login: the data is as seeded again. */
    public synchronized void reset() {
        try {
            JsonObject fresh = seed();
            for (String table : fresh.keySet()) {
                data.add(table, fresh.get(table));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        writePackage();
        codes.clear();
        sessions.clear();
        refusals.clear();
        lastLogin = null;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The verification code last issued to the phone, as the SMS would bring it. */
    public String codeFor(String phone) {
        return codes.get(phone);
    }

    /** "METHOD path" of each request served, oldest first. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** Refuses the next request to the path with the message, as a backend in trouble would. */
    public void refuseNext(String path, String message) {
        refusals.put(path, message);
    }

    /** The headers of the last request to the path. */
    public Map<String, String> lastHeaders(String path) {
        return lastHeaders.get(path);
    }

    /** A path ending in "/*" takes every path under it. */
    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private void registerLogin() {
        route("POST", "/rfriend/app/code", call -> {
            String phone = call.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new ApiError("400", "手机号格式不正确");
            }
            codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        route("POST", "/rfriend/app/login", call -> {
            String phone = call.str("phone");
            String code = call.str("code");
            if (phone == null || code == null || !code.equals(codes.get(phone))) {
                throw new ApiError("401", "验证码错误");
            }
            JsonObject user = find("users", "phone", phone);
            if (user == null) {
                throw new ApiError("404", "用户不存在");
            }
            codes.remove(phone);
            String token = UUID.randomUUID().toString();
            sessions.put(token, user);
            lastLogin = user;
            JsonObject login = new JsonObject();
            login.addProperty("token", token);
            login.addProperty("userId", user.get("userId").getAsString());
            login.addProperty("phone", phone);
            login.addProperty("name", user.get("name").getAsString());
            login.addProperty("photoUrl", user.get("photoUrl").getAsString());
            login.addProperty("roleCode", user.get("roleCode").getAsString());
            login.addProperty("easemobId", user.get("easemobId").getAsString());
            return login;
        });
    }

    /**
     * The newest version, and the package file it points at, which GET /files/{name} serves.
     */
    private void registerVersion() {
        route("POST", "/rfriend/common/android/version", call -> {
            JsonObject version = data.getAsJsonObject("version").deepCopy();
            version.addProperty("downloadUrl", url() + "/files/" + version.remove("apkName").getAsString());
            return version;
        });
    }

    /** Publishes a new version of the app, as a release would. */
    public synchronized void publishVersion(String versionName, int versionCode, String note) {
        JsonObject version = data.getAsJsonObject("version");
        version.addProperty("versionName", versionName);
        version.addProperty("versionCode", versionCode);
        version.addProperty("updateNote", note);
        writePackage();
    }

    /** The package file of the published version, which the version's download URL serves. */
    private void writePackage() {
        JsonObject version = data.getAsJsonObject("version");
        files.put(version.get("apkName").getAsString(), ("package " + version.get("versionName").getAsString()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The user a request comes from: by its token header; the app's token header is added by hidden
     * code that does not run here, so without one it is the user who logged in last (or the first
     * seeded user).
     */
    private JsonObject currentUser(String token) {
        JsonObject user = token == null ? null : sessions.get(token);
        if (user == null) {
            user = lastLogin;
        }
        return user != null ? user : data.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    JsonObject find(String table, String field, String value) {
        for (JsonElement row : data.getAsJsonArray(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && value.equals(cell.getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (!unlogged.contains(method + " " + path)) {
            requestLog.add(method + " " + path);
        }
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        lastHeaders.put(path, headers);
        JsonObject response = new JsonObject();
        if ("GET".equals(method) && path.startsWith("/files/")) {
            byte[] file = files.get(path.substring("/files/".length()));
            if (file == null) {
                respond(exchange, 404, "{\"code\":\"404\",\"msg\":\"no such file\"}");
            } else {
                send(exchange, 200, null, file);
            }
            return;
        }
        String page = "GET".equals(method) ? BrowserEndpoints.page(path) : null;
        if (page != null) {
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Handler handler = routes.get(method + " " + path);
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String key = route.getKey();
            if (handler == null && key.endsWith("/*") && (method + " " + path).startsWith(key.substring(0, key.length() - 1))) {
                handler = route.getValue();
            }
        }
        if (handler == null) {
            respond(exchange, 404, "{\"code\":\"404\",\"msg\":\"no such endpoint\"}");
            return;
        }
        try {
            Call call = new Call(method, path, query(exchange.getRequestURI().getRawQuery()), headers, body(exchange));
            call.user = currentUser(headers.get("token"));
            String refusal = refusals.remove(path);
            if (refusal != null) {
                throw new ApiError("500", refusal);
            }
            Object result;
            synchronized (this) {
                result = handler.handle(call);
            }
            response.addProperty("code", "200");
            response.addProperty("msg", "success");
            response.add("data", result == null ? JsonNull.INSTANCE : gson.toJsonTree(result));
        } catch (ApiError e) {
            response.addProperty("code", e.code);
            response.addProperty("msg", e.getMessage());
        }
        respond(exchange, 200, gson.toJson(response));
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }

    /** A JSON object body, a form body, or else no fields. */
    private static JsonObject parse(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return new JsonParser().parse(text).getAsJsonObject();
        }
        JsonObject form = new JsonObject();
        if (text.indexOf('=') > 0 && text.indexOf('\0') < 0) {
            query(text).forEach(form::addProperty);
        }
        return form;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                values.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the body, of the content type when one is given. */
    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
