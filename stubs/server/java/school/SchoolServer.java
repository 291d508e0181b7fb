/*
 * Stand-in for the school's server (Constants.url, https://api.school.example/srvapi/framework/), which can't be
 * had here. It reads the teachers, the container app, the applets and a folder of files from a JSON data file
 * (sample: stubs/server/sample.json), answers the app's login (over HTTPS only) and container-info requests from
 * them, and serves the files, over HTTP and HTTPS. The app reaches it as its proxy: a CONNECT request is tunnelled
 * to the HTTPS side, whose self-signed certificate for api.school.example is made once with the JDK's keytool into
 * KEY_STORE (the app trusts it by javax.net.ssl.trustStore); other requests come in proxy form (an absolute URI).
 * Run: java school.SchoolServer <port> <data file>
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SchoolServer {
    private static final String BASE = "/srvapi/framework/";
    private static final String FILES = "files/";
    public static final File KEY_STORE = new File(System.getProperty("java.io.tmpdir"), "school-server.p12");
    public static final String KEY_STORE_PASSWORD = "changeit";

    private final JsonObject data;
    private final File files;
    private final HttpServer server;
    private final HttpsServer secure;
    private final ServerSocket proxy;

    private SchoolServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        File folder = new File(data.get("files").getAsString());
        files = folder.isAbsolute() ? folder : new File(dataFile.getAbsoluteFile().getParentFile(), folder.getPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        secure.createContext("/", this::handle);
        secure.start();
        proxy = new ServerSocket(port, 0, server.getAddress().getAddress());
        daemon(this::acceptProxied);
    }

    public static SchoolServer start(int port, File dataFile) throws IOException {
        return new SchoolServer(port, dataFile);
    }

    /** The port the app reaches the server on, as its proxy. */
    public int getPort() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        server.stop(0);
        secure.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("School server stand-in on 127.0.0.1:" + server.getPort());
    }

    private static SSLContext sslContext() throws IOException {
        try {
            if (!KEY_STORE.isFile() && new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", KEY_STORE.getPath(), "-storepass", KEY_STORE_PASSWORD, "-alias", "school",
                    "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=api.school.example",
                    "-ext", "SAN=dns:api.school.example").inheritIO().start().waitFor() != 0) {
                throw new IOException("keytool could not make " + KEY_STORE);
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEY_STORE)) {
                store.load(in, KEY_STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptProxied() {
        while (true) {
            try {
                Socket client = proxy.accept();
                daemon(() -> proxied(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the request head: CONNECT is tunnelled to the HTTPS side, anything else goes on as it came to the HTTP side. */
    private void proxied(Socket client) {
        try (Socket from = client) {
            InputStream in = from.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b, last = 0; last != 0x0d0a0d0a; head.write(b)) {
                if ((b = in.read()) < 0) return;
                last = last << 8 | b;
            }
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            try (Socket to = new Socket("127.0.0.1", (connect ? secure : server).getAddress().getPort())) {
                if (connect) {
                    from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    to.getOutputStream().write(head.toByteArray());
                }
                daemon(() -> copy(to, from));
                copy(from, to);
            }
        } catch (IOException e) {
            // the other side closed
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith(BASE) ? path.substring(BASE.length()) : "";
        File file = name.startsWith(FILES) ? new File(files, name.substring(FILES.length())) : null;
        if (name.equals("teacherLogin") && exchange instanceof HttpsExchange) {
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
                || compareVersions(container.get("version").getAsString(), appVersion) > 0;
        answer.addProperty("need_update", newer ? "1" : "0");
        return answer;
    }

    /** Compares "1.10.0"-style versions part by part. */
    private static int compareVersions(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (part1 != part2) {
                return Integer.compare(part1, part2);
            }
        }
        return 0;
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
