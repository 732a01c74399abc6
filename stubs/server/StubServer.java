// Stand-in for the app's own server, which can't be had: answers every call of HttpService from
// stubs/data.json, filtering as asked and keeping what is posted (the chosen exam target, the
// view history) in memory. It also serves the pages and the placeholder image its data names.
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    private final JsonObject data;
    private final HttpServer http;
    public final List<Map<String, String>> views = new ArrayList<>();
    private final Map<String, JsonElement> targets = new HashMap<>();

    public StubServer(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/data.json")), UTF_8);
        data = new JsonParser().parse(text.replace("$HOST/", "http://localhost:" + port + "/")).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        if (path.startsWith("page/")) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            body = ("<h1>" + path + "</h1>").getBytes(UTF_8);
        } else if (path.startsWith("img/")) {
            body = Files.readAllBytes(Paths.get("src/main/res/mipmap-xxhdpi/sub_wx.png"));
        } else {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", answer(path, params));
            body = new Gson().toJson(answer).getBytes(UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonElement answer(String path, Map<String, String> params) {
        JsonArray courses = data.getAsJsonArray("courses");
        switch (path) {
            case "homepage":
                JsonObject home = data.getAsJsonObject("home").deepCopy();
                home.add("choseInfo", targets.getOrDefault(params.get("student_id"), data.getAsJsonArray("targets").get(0)));
                home.add("goods_info", courses);
                return home;
            case "getAddressInfo":
                return data.get("provinces");
            case "getOneColleges":
                return filter(data.getAsJsonArray("colleges"), "column_id", params.get("column_id"));
            case "getDirectByCourse":
                JsonArray found = filter(filter(filter(data.getAsJsonArray("directories"), "goods_id", params.get("goods_id")),
                        "course_id", params.get("course_id")), "class_type", params.get("class_type"));
                return found.size() == 0 ? new JsonArray() : found.get(0).getAsJsonObject().get("tree");
            case "appVersion":
                return data.get("version");
            case "getGoodsList":
                return filter(courses, "speak_precise_discount_price", "1".equals(params.get("free")) ? "0.00" : "");
            case "getGoodsInfo":
                return filter(courses, "goods_id", params.get("goods_id")).get(0);
            case "getExamTargets":
                return data.get("targets");
            case "setExamTarget":
                JsonArray target = filter(data.getAsJsonArray("targets"), "id", params.get("target_id"));
                targets.put(params.get("student_id"), target.get(0));
                return null;
            case "putViewHistory":
                views.add(params);
                return null;
            default:
                throw new IllegalArgumentException("no such call: " + path);
        }
    }

    /** The items whose key holds value; all of them when value is empty. */
    private static JsonArray filter(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (value == null || value.isEmpty() || item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }
}
