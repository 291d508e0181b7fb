/*
 * Stand-in for the school's server (Constants.url, http://api.school.example/srvapi/framework/), which can't be
 * had here. It reads the teachers, the container app, the applets and a folder of files from a JSON data file
 * (sample: stubs/server/sample.json), answers the app's login and container-info requests from them, and serves
 * the files. The app reaches it through a proxy, so requests come in proxy form (an absolute URI).
 * Run: java school.SchoolServer <port> <data file>
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SchoolServer {
    private static final String BASE = "/srvapi/framework/";
    private static final String FILES = "files/";

    private final JsonObject data;
    private final File files;
    private final HttpServer server;

    private SchoolServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        File folder = new File(data.get("files").getAsString());
        files = folder.isAbsolute() ? folder : new File(dataFile.getAbsoluteFile().getParentFile(), folder.getPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SchoolServer start(int port, File dataFile) throws IOException {
        return new SchoolServer(port, dataFile);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("School server stand-in on 127.0.0.1:" + server.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith(BASE) ? path.substring(BASE.length()) : "";
        File file = name.startsWith(FILES) ? new File(files, name.substring(FILES.length())) : null;
        if (name.equals("teacherLogin")) {
            sendJson(exchange, login(params(exchange)));
        } else if (name.equals("queryContainerInfo")) {
            sendJson(exchange, containerInfo(params(exchange)));
        } else if (file != null && file.isFile()) {
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    /** Finds the teacher by telephone and checks the password. */
    private JsonObject login(Map<String, String> params) {
        for (JsonElement element : data.getAsJsonArray("teachers")) {
            JsonObject teacher = element.getAsJsonObject();
            if (teacher.get("telephone").getAsString().equals(params.get("telephone"))) {
                if (!teacher.get("login_pwd").getAsString().equals(params.get("login_pwd"))) {
                    return answer("1", "密码错误");
                }
                JsonObject record = teacher.deepCopy();
                record.addProperty("teacher_token", UUID.randomUUID().toString());
                JsonArray list = new JsonArray();
                list.add(record);
                JsonObject answer = answer("0", "登录成功");
                answer.add("data", list);
                return answer;
            }
        }
        return answer("1", "该手机号未注册");
    }

    /** data[0] is the container, data[1..] the applets; need_update says whether the container is newer than the app's version. */
    private JsonObject containerInfo(Map<String, String> params) {
        JsonObject container = data.getAsJsonObject("container");
        JsonArray list = new JsonArray();
        list.add(container);
        list.addAll(data.getAsJsonArray("applets"));
        JsonObject answer = answer("0", "查询成功");
        answer.add("data", list);
        String appVersion = params.get("version");
        boolean newer = appVersion == null
                || versionNumber(container.get("version").getAsString()) > versionNumber(appVersion);
        answer.addProperty("need_update", newer ? "1" : "0");
        return answer;
    }

    private static int versionNumber(String version) {
        return Integer.parseInt(version.replace(".", ""));
    }

    private static JsonObject answer(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    /** The form parameters of the body and the query string. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void sendJson(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
