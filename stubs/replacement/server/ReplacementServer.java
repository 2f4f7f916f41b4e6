// Replacement for the app's HTTP JSON server (the shop back end under ecshop/api/app/*.php), which
// can't be had: a small working server on a loopback port (JDK com.sun.net.httpserver + Gson), its
// state in memory, seeded from the plain data file stubs/server-data.json. Every JSON reply is HTTP
// 200 {"code": int, "msg": string, "data": payload}; code 0 is success, any other code is an error
// whose msg the app shows. An unknown client secret gets HTTP 401; an action that needs a login and
// has no valid token gets code 1. The web shop pages (mobile/index.php) and the club site are not
// rebuilt. This class is the core (routing, envelope, auth, data, shared helpers); the actions live
// in AccountActions, DoctorActions, ConsultActions and MeActions.
package replacement.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ReplacementServer {

    /** One API action: reads the call, changes the state and returns the payload (null = empty reply). */
    interface Action {
        JsonElement run(Call call);
    }

    /** An error reply: a code other than 0 with the message that the app shows. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its JSON body ({} for the multipart upload), headers, raw bytes and logged-in user. */
    static class Call {
        final JsonObject body;
        final Headers headers;
        final byte[] raw;
        JsonObject user;

        Call(JsonObject body, Headers headers, byte[] raw) {
            this.body = body;
            this.headers = headers;
            this.raw = raw;
        }

        boolean has(String key) {
            return body.has(key) && !body.get(key).isJsonNull();
        }

        String str(String key) {
            return s(body, key);
        }

        int num(String key, int def) {
            return has(key) ? body.get(key).getAsInt() : def;
        }

        double dbl(String key) {
            return has(key) ? body.get(key).getAsDouble() : 0;
        }

        JsonObject obj(String key) {
            return has(key) && body.get(key).isJsonObject() ? body.getAsJsonObject(key) : null;
        }

        /** An int list filter; null when absent or empty (no filter). */
        List<Integer> ints(String key) {
            if (!has(key) || !body.get(key).isJsonArray() || body.getAsJsonArray(key).size() == 0) {
                return null;
            }
            List<Integer> list = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray(key)) {
                list.add(e.getAsInt());
            }
            return list;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String SECRET = "X-Forever-Green-Client-Secret";
    static final String TOKEN = "X-Forever-Green-Authorization";
    static final String[] DOCTOR_KEYS = {"doctor_id", "user_id", "email", "user_name", "alias", "sex", "birthday",
            "avatar", "brief_introduction", "hospital_name", "department_name", "title_name"};

    private final Map<String, Action> actions = new HashMap<>();
    private final Set<String> open = new HashSet<>();          // actions that need no login
    final Set<String> secrets = new HashSet<>();                // client secrets issued by client.php
    final Map<String, String> tokens = new HashMap<>();         // token -> user id
    final Map<String, String> smsCodes = new HashMap<>();       // phone -> last code "sent"
    final Map<String, byte[]> images = new HashMap<>();         // uploaded images by file name
    final List<JsonObject> serviceOrders = new ArrayList<>();
    final List<JsonObject> recharges = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Random random = new Random();
    JsonObject data;
    private long seq = 1000;
    private HttpServer http;
    private ExecutorService executor;

    /** Starts a server on the port (0 = a free one), seeded from stubs/server-data.json under the working directory. */
    public static ReplacementServer start(int port) {
        return start(port, new File("stubs/server-data.json"));
    }

    public static ReplacementServer start(int port, File dataFile) {
        ReplacementServer server = new ReplacementServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            server.data = new JsonParser().parse(text.replace("${base}", server.baseUrl())).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        AccountActions.install(server);
        DoctorActions.install(server);
        ConsultActions.install(server);
        MeActions.install(server);
        server.http.createContext("/ecshop/", server::handle);
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/ecshop/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The verification code last "sent" by SMS to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ReplacementServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println(server.baseUrl());
    }

    /** Registers an action under "file?action", e.g. "user.php?login"; open ones need no login. */
    void on(String key, boolean needsNoLogin, Action action) {
        actions.put(key, action);
        if (needsNoLogin) {
            open.add(key);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/ecshop/".length());
            if (path.startsWith("images/")) {
                serveImage(ex, path.substring("images/".length()));
                return;
            }
            String action = "";
            String query = ex.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("action=")) {
                    action = pair.substring("action=".length());
                }
            }
            String key = path.substring(path.lastIndexOf('/') + 1) + "?" + action;
            byte[] raw = readAll(ex.getRequestBody());
            Headers headers = ex.getRequestHeaders();
            synchronized (this) {
                if (!key.equals("client.php?register") && !secrets.contains(headers.getFirst(SECRET))) {
                    reply(ex, 401, envelope(401, "客户端未注册，请重新启动应用", null));
                    return;
                }
            }
            Action run = actions.get(key);
            if (run == null) {
                reply(ex, 404, envelope(404, "接口不存在", null));
                return;
            }
            String type = headers.getFirst("Content-Type");
            JsonObject body = new JsonObject();
            if (type == null || !type.startsWith("multipart/")) {
                JsonElement parsed = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) {
                    body = parsed.getAsJsonObject();
                }
            }
            Call call = new Call(body, headers, raw);
            JsonElement payload;
            synchronized (this) {
                String userId = tokens.get(headers.getFirst(TOKEN));
                call.user = userId == null ? null : user(userId);
                if (call.user == null && !open.contains(key)) {
                    throw new Fail(1, "登录已失效，请重新登录");
                }
                payload = run.run(call);
            }
            reply(ex, 200, envelope(0, "成功", payload));
        } catch (Fail f) {
            reply(ex, 200, envelope(f.code, f.getMessage(), null));
        } catch (RuntimeException e) {
            // malformed JSON or a value of the wrong type
            System.err.println("[replacement server] " + ex.getRequestURI() + ": " + e);
            reply(ex, 200, envelope(2, "请求数据有误", null));
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        if (payload != null) {
            out.add("data", payload);
        }
        return out;
    }

    private static void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, bytes);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** An uploaded image, or for a seeded image name a plain solid placeholder in a colour of its own. */
    private void serveImage(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = images.get(name);
            if (bytes == null && name.endsWith(".png")) {
                BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
                Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
                for (int x = 0; x < 240; x++) {
                    for (int y = 0; y < 240; y++) {
                        img.setRGB(x, y, color.getRGB());
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                bytes = out.toByteArray();
                images.put(name, bytes);
            }
        }
        if (bytes == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        send(ex, 200, bytes);
    }

    // ---- shared helpers for the action classes (called with the server's lock held) ----

    long nextId() {
        return ++seq;
    }

    String newToken() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String newOrderSn() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextId() % 10000);
    }

    static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int i(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static double d(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            if (kv[k + 1] != null) {
                o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
            }
        }
        return o;
    }

    /** A copy of the given keys of src; keys that src lacks stay absent. */
    static JsonObject copy(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (src.has(key)) {
                o.add(key, src.get(key).deepCopy());
            }
        }
        return o;
    }

    /** A copy of an object without its server-only fields (keys starting with "_"). */
    static JsonObject view(JsonObject src) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return o;
    }

    static List<JsonObject> objs(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The array under key, made empty when o has none. */
    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static boolean matches(List<Integer> filter, int value) {
        return filter == null || filter.contains(value);
    }

    /**
     * One page of a list: {key: [...], list_params: {offset, limit, count}}, where offset echoes the
     * request's offset and count is the total; defLimit serves when the request has no list_params.
     */
    static JsonObject page(Call call, String key, List<? extends JsonElement> all, int defLimit) {
        JsonObject params = call.obj("list_params");
        int offset = Math.max(0, params != null ? i(params, "offset") : 0);
        int limit = params != null && i(params, "limit") > 0 ? i(params, "limit") : defLimit;
        JsonArray list = new JsonArray();
        for (int k = offset; k < all.size() && k < offset + limit; k++) {
            list.add(all.get(k));
        }
        return obj(key, list, "list_params", obj("offset", offset, "limit", limit, "count", all.size()));
    }

    JsonObject user(String userId) {
        for (JsonObject u : objs(arr(data, "users"))) {
            if (s(u, "user_id").equals(userId)) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : objs(arr(data, "users"))) {
            if (s(u, "mobile_phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** A doctor by the id that the app sends (DoctorInfo.user_id), or by its doctor_id. */
    JsonObject doctor(String id) {
        for (JsonObject doc : objs(arr(data, "doctors"))) {
            if (s(doc, "user_id").equals(id)) {
                return doc;
            }
        }
        for (JsonObject doc : objs(arr(data, "doctors"))) {
            if (s(doc, "doctor_id").equals(id)) {
                return doc;
            }
        }
        return null;
    }

    JsonObject requireDoctor(String id) {
        JsonObject doc = doctor(id);
        if (doc == null) {
            throw new Fail(2, "医生不存在");
        }
        return doc;
    }

    static JsonObject doctorInfo(JsonObject doctor) {
        return copy(doctor, DOCTOR_KEYS);
    }

    static JsonArray doctorInfos(List<JsonObject> doctors) {
        JsonArray list = new JsonArray();
        for (JsonObject doc : doctors) {
            list.add(doctorInfo(doc));
        }
        return list;
    }

    /** The rank entry {rank_level, goods_discount, service_discount} of a user level. */
    JsonObject rank(int level) {
        for (JsonObject r : objs(arr(data.getAsJsonObject("ranks"), "rank_list"))) {
            if (i(r, "rank_level") == level) {
                return r;
            }
        }
        return obj("rank_level", level, "goods_discount", 100, "service_discount", 100);
    }

    /** Adds a notification for the user (getNotifications lists the newest first). */
    void notify(JsonObject user, String title, String content) {
        arr(user, "notifications").add(obj("sent_time", now(), "title", title, "content", content));
    }

    /**
     * The payment parameters that the app hands to the WeChat (pay_id 3) or Alipay (pay_id 4) SDK.
     * No payment provider stands behind them, so nothing is ever paid through them.
     */
    JsonObject paymentParams(int payId, String sn, double amount, String subject) {
        String nonce = newToken();
        if (payId == 4) {
            String spec = "partner=\"2088000000000000\"&seller_id=\"pay@shop.example\"&out_trade_no=\"" + sn
                    + "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + String.format("%.2f", amount)
                    + "\"&notify_url=\"" + baseUrl() + "api/app/alipay_notify.php\"&service=\"mobile.securitypay.pay\""
                    + "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            try {
                return obj("pay_id", 4, "status", 1, "order_spec", java.net.URLEncoder.encode(spec, "UTF-8"),
                        "sign", "sign=\"" + nonce + "\"&sign_type=\"RSA\"");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        if (payId == 3) {
            return obj("pay_id", 3, "status", 1, "appid", "wx0000000000000000", "partner_id", "1900000000",
                    "prepay_id", "wx" + sn + nonce.substring(0, 8), "package", "Sign=WXPay", "nonce_str", nonce,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString((sn + nonce).hashCode()).toUpperCase());
        }
        throw new Fail(2, "不支持的支付方式");
    }

    static JsonPrimitive str(String value) {
        return new JsonPrimitive(value);
    }
}
