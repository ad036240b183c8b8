// Stand-in for the app's own server, which cannot be had here. It runs in-process on a free port
// of this machine, and the app reaches it through the JVM's http proxy setting
// (http.proxyHost/http.proxyPort), so each request keeps the host that the app asked for. It
// answers ApiService's endpoints from stubs/data/server.json, and serves the pages, images and
// videos that its own data names. SMS codes go to its log, as an SMS would reach the user.
package com.core.app.lucky.calendar.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class AppServer {
    private static final int PAGE_SIZE = 4;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    // The server's state lives once per JVM, in JDK types, because each Robolectric sandbox
    // loads this class again while one server answers them all.
    private final Map<String, String> smsCodes = global("smsCodes", ConcurrentHashMap::new);
    private final Map<String, Map<String, String>> sessions = global("sessions", ConcurrentHashMap::new);
    private final Map<String, Integer> feedCursors = global("feedCursors", ConcurrentHashMap::new);
    public final List<Map<String, String>> reports = global("reports", CopyOnWriteArrayList::new);
    public final List<Map<String, String>> feedbacks = global("feedbacks", CopyOnWriteArrayList::new);
    /** False while the server is out of service: every answer is then HTTP 503. */
    private final java.util.concurrent.atomic.AtomicBoolean available =
            global("available", () -> new java.util.concurrent.atomic.AtomicBoolean(true));
    /** Host and path of every request, in order. */
    public final List<String> requests = global("requests", CopyOnWriteArrayList::new);
    private HttpServer server;
    private static AppServer shared;

    /**
     * One server for the whole JVM: the app's HTTP client, its base URL and its cookies are
     * process-wide, like the server they talk to.
     */
    public static synchronized AppServer shared() throws IOException {
        if (shared == null) {
            shared = new AppServer();
            if (System.getProperties().get("appserver.port") == null) {
                System.getProperties().put("appserver.port", shared.start());
            }
        }
        return shared;
    }

    @SuppressWarnings("unchecked")
    private static <T> T global(String key, java.util.function.Supplier<T> create) {
        synchronized (System.getProperties()) {
            return (T) System.getProperties().computeIfAbsent("appserver." + key, k -> create.get());
        }
    }

    public AppServer() throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(dataDir(), "server.json")), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static String dataDir() {
        String base = System.getProperty("maven.multiModuleProjectDirectory", System.getProperty("user.dir"));
        return Paths.get(base, "stubs", "data").toString();
    }

    /**
     * Starts on a free port of the loopback address and points the JVM's http proxy at it.
     */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public void stop() {
        server.stop(0);
    }

    public void setAvailable(boolean available) {
        this.available.set(available);
    }

    /**
     * The code last sent to this phone, as its SMS would show it.
     */
    public String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String path = uri.getPath().replaceFirst("^/", "");
            Map<String, String> params = parse(uri.getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parse(new String(readAll(exchange), StandardCharsets.UTF_8)));
            }
            System.out.println("[AppServer] " + exchange.getRequestMethod() + " " + host + "/" + path + " " + params);
            requests.add(host + "/" + path);
            if (!available.get()) {
                send(exchange, 503, "text/plain", "out of service".getBytes(StandardCharsets.UTF_8));
            } else if ("weatherapi.example".equals(host)) {
                weather(exchange, path, params);
            } else {
                route(exchange, "http://" + host + "/", path, params);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void route(HttpExchange exchange, String base, String path, Map<String, String> params) throws IOException {
        switch (path) {
            case "smscode":
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(params.getOrDefault("phone", ""), code);
                System.out.println("[AppServer] SMS to " + params.get("phone") + ": your code is " + code);
                json(exchange, ok(null));
                return;
            case "login":
                login(exchange, base, params);
                return;
            case "user/profile":
                Map<String, String> user = session(exchange);
                json(exchange, user != null ? ok(gson.toJsonTree(user)) : failure(401, "not logged in"));
                return;
            case "logout":
                String sessionId = cookie(exchange);
                if (sessionId != null) {
                    sessions.remove(sessionId);
                }
                json(exchange, ok(null));
                return;
            case "news/channel/v1":
                json(exchange, ok(channels("newsChannels")));
                return;
            case "news/channel/video/v1":
                json(exchange, ok(channels("videoChannels")));
                return;
            case "news/feed/v1":
                json(exchange, ok(feed(base, params)));
                return;
            case "news/detail/v1":
                JsonObject detail = detail(base, params.get("content_id"));
                if (detail != null) {
                    json(exchange, ok(detail));
                } else {
                    send(exchange, 404, "application/json", gson.toJson(failure(404, "no such content")).getBytes(StandardCharsets.UTF_8));
                }
                return;
            case "report/v1":
                reports.add(params);
                json(exchange, ok(null));
                return;
            case "feed/feedBack":
                feedbacks.add(params);
                json(exchange, ok(null));
                return;
            case "settings/v1":
                json(exchange, ok(settings(base)));
                return;
            default:
                content(exchange, path);
        }
    }

    private static final int[] WEATHER_CODES = {0, 1, 2, 3, 7, 8, 13, 14, 18, 53};

    /**
     * The forecasts of the weather API, made from the location key and the current time: the
     * same place gets the same weather for the same hour or day.
     */
    private void weather(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        String location = params.getOrDefault("locationKey", "");
        java.text.SimpleDateFormat hourFormat = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:00:00.000Z", java.util.Locale.US);
        java.text.SimpleDateFormat dayFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        java.util.TimeZone china = java.util.TimeZone.getTimeZone("GMT+08:00");
        hourFormat.setTimeZone(china);
        dayFormat.setTimeZone(china);
        long now = System.currentTimeMillis();
        JsonObject forecast = new JsonObject();
        if (path.endsWith("forecast/hourly")) {
            JsonArray temperatures = new JsonArray();
            JsonArray weathers = new JsonArray();
            JsonArray aqis = new JsonArray();
            JsonArray winds = new JsonArray();
            for (int i = 0; i < 24; i++) {
                long time = now + i * 3600000L;
                java.util.Random random = new java.util.Random((location + time / 3600000L).hashCode());
                temperatures.add(8 + random.nextInt(12));
                weathers.add(WEATHER_CODES[random.nextInt(WEATHER_CODES.length)]);
                aqis.add(20 + random.nextInt(180));
                JsonObject wind = new JsonObject();
                wind.addProperty("datetime", hourFormat.format(new java.util.Date(time)));
                wind.addProperty("direction", String.valueOf(random.nextInt(360)));
                wind.addProperty("speed", String.valueOf(random.nextInt(40)));
                winds.add(wind);
            }
            forecast.addProperty("desc", "未来24小时天气");
            forecast.addProperty("status", "0");
            forecast.add("temperature", series(temperatures));
            forecast.getAsJsonObject("temperature").addProperty("unit", "℃");
            forecast.add("weather", series(weathers));
            forecast.add("aqi", series(aqis));
            JsonObject wind = new JsonObject();
            wind.addProperty("status", "0");
            wind.add("value", winds);
            forecast.add("wind", wind);
        } else if (path.endsWith("forecast/daily")) {
            int days = Integer.parseInt(params.getOrDefault("days", "15"));
            JsonArray sun = new JsonArray();
            JsonArray temperatures = new JsonArray();
            JsonArray weathers = new JsonArray();
            JsonArray directions = new JsonArray();
            JsonArray speeds = new JsonArray();
            JsonArray aqis = new JsonArray();
            for (int i = 0; i < days; i++) {
                String day = dayFormat.format(new java.util.Date(now + i * 86400000L));
                java.util.Random random = new java.util.Random((location + day).hashCode());
                int high = 8 + random.nextInt(14);
                sun.add(range(day + "T06:50:00+0800", day + "T17:20:00+0800"));
                temperatures.add(range(String.valueOf(high), String.valueOf(high - 4 - random.nextInt(6))));
                weathers.add(range(String.valueOf(WEATHER_CODES[random.nextInt(WEATHER_CODES.length)]),
                        String.valueOf(WEATHER_CODES[random.nextInt(WEATHER_CODES.length)])));
                directions.add(range(String.valueOf(random.nextInt(360)), String.valueOf(random.nextInt(360))));
                speeds.add(range(String.valueOf(random.nextInt(40)), String.valueOf(random.nextInt(40))));
                aqis.add(20 + random.nextInt(180));
            }
            forecast.addProperty("pubTime", hourFormat.format(new java.util.Date(now)));
            forecast.addProperty("status", 0);
            forecast.add("sunRiseSet", series(sun));
            forecast.add("temperature", series(temperatures));
            forecast.getAsJsonObject("temperature").addProperty("unit", "℃");
            forecast.add("weather", series(weathers));
            forecast.add("aqi", series(aqis));
            JsonObject wind = new JsonObject();
            wind.add("direction", series(directions));
            wind.add("speed", series(speeds));
            forecast.add("wind", wind);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        json(exchange, forecast);
    }

    private static JsonObject series(JsonArray values) {
        JsonObject series = new JsonObject();
        series.addProperty("status", 0);
        series.add("value", values);
        return series;
    }

    private static JsonObject range(String from, String to) {
        JsonObject range = new JsonObject();
        range.addProperty("from", from);
        range.addProperty("to", to);
        return range;
    }

    private void login(HttpExchange exchange, String base, Map<String, String> params) throws IOException {
        String type = params.get("login_type");
        String code = params.getOrDefault("code", "");
        String phone = params.getOrDefault("phone", "");
        Map<String, String> user = new LinkedHashMap<>();
        if ("phoneVerify".equals(type) && !code.isEmpty() && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            user.put("userId", "p" + phone);
            user.put("nickName", "用户" + phone.substring(phone.length() - 4));
            user.put("phone", phone);
        } else if ("weChat".equals(type) && !code.isEmpty()) {
            user.put("userId", "w" + Integer.toHexString(code.hashCode()));
            user.put("nickName", "微信用户");
            user.put("weChat", code);
        } else {
            json(exchange, failure(403, "wrong code"));
            return;
        }
        user.put("headIconUrl", base + "img/avatar-" + user.get("userId") + ".png");
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user);
        exchange.getResponseHeaders().add("Set-Cookie", "session=" + sessionId + "; Path=/");
        json(exchange, ok(gson.toJsonTree(user)));
    }

    private Map<String, String> session(HttpExchange exchange) {
        String sessionId = cookie(exchange);
        return sessionId == null ? null : sessions.get(sessionId);
    }

    private static String cookie(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String pair : header.split(";")) {
                    String[] parts = pair.trim().split("=", 2);
                    if (parts.length == 2 && parts[0].equals("session")) {
                        return parts[1];
                    }
                }
            }
        }
        return null;
    }

    private JsonObject channels(String key) {
        JsonObject category = new JsonObject();
        category.add("channels", data.get(key));
        return category;
    }

    private List<JsonObject> documents(String base, String channelId) {
        List<JsonObject> documents = new ArrayList<>();
        JsonArray all = data.getAsJsonArray("documents");
        for (int i = 0; i < all.size(); i++) {
            JsonObject source = all.get(i).getAsJsonObject();
            if (source.get("channel").getAsString().equals(channelId)) {
                documents.add(document(base, "doc" + i, source));
            }
        }
        return documents;
    }

    private JsonObject document(String base, String id, JsonObject source) {
        JsonObject document = new JsonObject();
        boolean video = source.get("item_style").getAsString().contains("video");
        document.addProperty("title", source.get("title").getAsString());
        document.addProperty("source", source.get("source").getAsString());
        document.addProperty("item_style", source.get("item_style").getAsString());
        document.addProperty("feedsContentId", id);
        document.addProperty("docid", id);
        document.addProperty("date", "2026-12-15 08:00:00");
        document.addProperty("url", base + (video ? "video/" + id + (source.has("missing") ? "-missing" : "") + ".mp4" : "page/" + id));
        JsonArray images = new JsonArray();
        for (int i = 0; i < source.get("images").getAsInt(); i++) {
            images.add(base + "img/" + id + "-" + i + ".png");
        }
        document.add("images", images);
        document.add("dislike_reason", data.get("dislikeReasons"));
        if (video) {
            document.addProperty("duration", source.get("duration").getAsFloat());
            document.addProperty("videoPlayCount", 1000 + id.hashCode() % 1000);
        }
        return document;
    }

    /**
     * Pages through the channel: each request from a device gets the next documents, from the
     * start again after the last.
     */
    private JsonObject feed(String base, Map<String, String> params) {
        String channelId = params.getOrDefault("channel_id", "");
        List<JsonObject> documents = documents(base, channelId);
        JsonArray page = new JsonArray();
        String cursorKey = params.get("imei") + "/" + channelId;
        int cursor = feedCursors.getOrDefault(cursorKey, 0);
        for (int i = 0; i < Math.min(PAGE_SIZE, documents.size()); i++) {
            page.add(documents.get((cursor + i) % documents.size()));
        }
        feedCursors.put(cursorKey, cursor + page.size());
        JsonObject feed = new JsonObject();
        feed.addProperty("mtype", "feed");
        feed.addProperty("time", System.currentTimeMillis());
        feed.addProperty("ui_style", uiStyle(channelId));
        feed.addProperty("pos", cursor);
        feed.add("documents", page);
        return feed;
    }

    /** How the channel's cards are shown, from the data file. */
    private String uiStyle(String channelId) {
        for (String key : new String[]{"newsChannels", "videoChannels"}) {
            for (JsonElement channel : data.getAsJsonArray(key)) {
                if (channel.getAsJsonObject().get("id").getAsString().equals(channelId)) {
                    return channel.getAsJsonObject().get("ui_style").getAsString();
                }
            }
        }
        return "news_card";
    }

    private JsonObject detail(String base, String contentId) {
        JsonArray all = data.getAsJsonArray("documents");
        for (int i = 0; i < all.size(); i++) {
            if (!("doc" + i).equals(contentId)) {
                continue;
            }
            JsonObject source = all.get(i).getAsJsonObject();
            JsonObject document = document(base, contentId, source);
            JsonObject content = new JsonObject();
            for (String key : new String[]{"title", "source", "url", "date"}) {
                content.add(key, document.get(key));
            }
            content.addProperty("id", contentId);
            content.add("images", document.get("images"));
            JsonArray related = new JsonArray();
            for (JsonObject other : documents(base, source.get("channel").getAsString())) {
                if (!other.get("feedsContentId").getAsString().equals(contentId)) {
                    related.add(other);
                }
            }
            JsonObject shareInfo = new JsonObject();
            shareInfo.add("shareTitle", document.get("title"));
            shareInfo.add("shareDesc", document.get("source"));
            shareInfo.add("shareUrl", document.get("url"));
            if (document.getAsJsonArray("images").size() > 0) {
                shareInfo.addProperty("shareIcon", document.getAsJsonArray("images").get(0).getAsString());
            }
            JsonObject detail = new JsonObject();
            detail.add("content", content);
            detail.add("related", related);
            detail.add("shareInfo", shareInfo);
            return detail;
        }
        return null;
    }

    private JsonElement settings(String base) {
        // Relative links of the data file become links on this server.
        return JsonParser.parseString(gson.toJson(data.get("settings"))
                .replace("\"url\":\"", "\"url\":\"" + base)
                .replace("\"icon\":\"", "\"icon\":\"" + base));
    }

    private void content(HttpExchange exchange, String path) throws IOException {
        if (path.startsWith("page/")) {
            String html = "<html><head><title>" + path.substring(5) + "</title></head><body><h1>"
                    + path.substring(5) + "</h1></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("img/") && path.endsWith(".png")) {
            send(exchange, 200, "image/png", image(path));
        } else if (path.startsWith("video/") && !path.contains("-missing")) {
            // No media is encoded here: the bytes stand for the document's duration at the
            // player's fixed rate of 8 bytes per millisecond.
            JsonObject source = data.getAsJsonArray("documents")
                    .get(Integer.parseInt(path.substring(path.indexOf("doc") + 3, path.indexOf('.')))).getAsJsonObject();
            byte[] video = new byte[(int) (source.get("duration").getAsFloat() * 1000 * 8)];
            new java.util.Random(path.hashCode()).nextBytes(video);
            send(exchange, 200, "video/mp4", video);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A plain image of one colour, taken from its path, so that different images look different.
     */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        graphics.fillRect(0, 0, 120, 80);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonObject ok(JsonElement payload) {
        JsonObject response = new JsonObject();
        response.addProperty("result", "ok");
        response.addProperty("code", 0);
        response.addProperty("description", "success");
        response.add("data", payload);
        return response;
    }

    private JsonObject failure(int code, String description) {
        JsonObject response = new JsonObject();
        response.addProperty("result", "error");
        response.addProperty("code", code);
        response.addProperty("description", description);
        return response;
    }

    private void json(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            // A repeated field keeps all its values, joined by commas.
            params.merge(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "",
                    (first, next) -> first + "," + next);
        }
        return params;
    }
}
