// Working replacement of the app's backend, for runs and tests: HTTP on 127.0.0.1, routing and wire format.
package com.valrotor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
        store.port = server.getAddress().getPort();
    }

    /** Starts a server seeded from seed.json on the port (0 = a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + store.port + "/";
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

    /** Test hook: the server state, for checks (isFavorite, askStatus, posts, balance). */
    public Store store() {
        return store;
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1).trim();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] data = path.startsWith("files/") ? store.file(path.substring(6)) : null;
                if (data == null) {
                    reply(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, data);
                }
                return;
            }
            Store.Req r = new Store.Req();
            r.path = path;
            r.token = ex.getRequestHeaders().getFirst("Token");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type.startsWith("multipart/")) {
                for (Multipart.Part p : Multipart.parse(type, body)) {
                    if (p.isFile()) {
                        r.files.computeIfAbsent(p.name, k -> new ArrayList<>()).add(p);
                    } else {
                        r.params.addProperty(p.name, p.text());
                    }
                }
            } else {
                String json = new String(body, StandardCharsets.UTF_8);
                // Sign: upper-case MD5 hex of the JSON body exactly as sent.
                if (!Store.md5(json).equals(ex.getRequestHeaders().getFirst("Sign"))) {
                    throw new Store.ApiError(200, -2, "签名错误");
                }
                r.params = JsonParser.parseString(json).getAsJsonObject();
            }
            JsonElement data = store.call(r);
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
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(ex, http, GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("[stub] backend listening on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
