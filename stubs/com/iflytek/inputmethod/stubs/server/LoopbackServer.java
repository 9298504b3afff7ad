package com.iflytek.inputmethod.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the program's servers (request server, backups, bundle update, notices, downloads):
 * one HTTP server on the loopback interface and a free port. Each command the jobs send gets a
 * handler ({@link #handle}); {@code /store/...} keeps what is uploaded (POST or PUT) and returns
 * it on GET, so files served for download and backups are what a test or the start put there.
 * The program is pointed at it through its own server address setting (UrlAddresses.SETTING_SERVER_ADDRESS).
 */
public class LoopbackServer {

    private final HttpServer server;
    private final Map<String, byte[]> store = new ConcurrentHashMap<>();

    public LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/store/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                byte[] body = store.get(path);
                reply(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body);
            } else {
                store.put(path, readBody(exchange));
                reply(exchange, 200, new byte[0]);
            }
        });
        server.start();
    }

    /** Adds the handler of one command. */
    public LoopbackServer handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
        return this;
    }

    /** The full URL of a path on this server. */
    public String url(String path) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    /** Puts a file that GET {@code /store/name} returns. */
    public String put(String name, byte[] data) {
        store.put("/store/" + name, data);
        return url("/store/" + name);
    }

    /** What was uploaded to {@code /store/name}, or null. */
    public byte[] get(String name) {
        return store.get("/store/" + name);
    }

    /** The names of the files kept under {@code /store/prefix}. */
    public List<String> names(String prefix) {
        List<String> names = new ArrayList<>();
        for (String path : store.keySet()) {
            if (path.startsWith("/store/" + prefix)) {
                names.add(path.substring("/store/".length()));
            }
        }
        return names;
    }

    public void stop() {
        server.stop(0);
    }

    public static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    public static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
