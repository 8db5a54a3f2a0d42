// Working replacement of the app's backend, for runs and tests: HTTP on 127.0.0.1, routing and wire format.
package com.valrotor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every call is POST base + path with a JSON or multipart body and the headers Token and Sign; the
 * reply is {"Status", "StatusCode", "Message", "Data"}. Stored files are served by GET /files/NAME.
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;

    private StubServer(int port) throws IOException {
        store = new Store(loadSeed());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        store.port = getPort();
    }

    /** Starts a server seeded from seed.json on the port (0 = a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The SMS stand-in: the last code sent to this mobile (also printed to the log), or null. */
    public String lastSmsCode(String mobile) {
        return store.lastSmsCode(mobile);
    }

    /** Test hook: what a real WeChat payment notify would do to the order. */
    public void markOrderPaid(String orderNo) {
        store.markOrderPaid(orderNo);
    }

    /** Test hook: sets the balance of a user, by user id or mobile. */
    public void setBalance(String userIdOrMobile, double balance) {
        store.setBalance(userIdOrMobile, balance);
    }

    /** Test hook: the server state, for checks (isFavorite, askStatus, posts, balance). */
    public Store store() {
        return store;
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/seed.json"));
        }
        try {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().trim();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            path = path.trim();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] data = path.startsWith("files/") ? store.file(path.substring(6)) : null;
                if (data == null) {
                    reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, contentType(path), data);
                }
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new Store.ApiError(405, -405, "请求方式错误");
            }
            Store.Req r = new Store.Req();
            r.path = path;
            r.token = ex.getRequestHeaders().getFirst("Token");
            r.host = ex.getRequestHeaders().getFirst("Host");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (Multipart.isMultipart(type, body)) {
                for (Map.Entry<String, List<Multipart.Part>> e : Multipart.parse(type, body).entrySet()) {
                    for (Multipart.Part p : e.getValue()) {
                        if (p.isFile()) {
                            if (!r.files.containsKey(e.getKey())) {
                                r.files.put(e.getKey(), new ArrayList<Multipart.Part>());
                            }
                            r.files.get(e.getKey()).add(p);
                        } else {
                            r.params.addProperty(e.getKey(), p.text());
                        }
                    }
                }
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) {
                        r.params.addProperty(URLDecoder.decode(kv.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                    }
                }
            } else {
                String json = new String(body, StandardCharsets.UTF_8);
                // Sign: upper-case MD5 hex of the JSON body exactly as sent.
                if (!Store.md5(json).equals(ex.getRequestHeaders().getFirst("Sign"))) {
                    throw new Store.ApiError(200, -2, "签名错误");
                }
                if (!json.trim().isEmpty()) {
                    try {
                        r.params = JsonParser.parseString(json).getAsJsonObject();
                    } catch (RuntimeException e) {
                        throw new Store.ApiError(200, -3, "参数格式错误");
                    }
                }
            }
            JsonElement data = store.call(r);
            System.out.println("[stub] " + path + " -> ok");
            envelope(ex, 200, true, 0, "Success", data);
        } catch (Store.ApiError e) {
            System.out.println("[stub] " + ex.getRequestURI().getPath() + " -> " + e.code + " " + e.getMessage());
            envelope(ex, e.http, false, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope(ex, 500, false, -500, "服务器错误", null);
        }
    }

    private static void envelope(HttpExchange ex, int http, boolean ok, int code, String message, JsonElement data)
            throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("Status", ok);
        o.addProperty("StatusCode", code);
        o.addProperty("Message", message);
        o.add("Data", data);
        reply(ex, http, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".amr") ? "audio/amr" : p.endsWith(".mp3") ? "audio/mpeg"
                : p.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("[stub] backend listening on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
