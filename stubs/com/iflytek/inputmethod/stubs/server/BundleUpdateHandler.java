package com.iflytek.inputmethod.stubs.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.BundleUpdate;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bundle update server ("operationblc", cmd 6016, protobuf): keeps the bundle
 * versions published to it, each file in the loopback store, and answers a BundleUpdateRequest
 * with the list of them (name, version, type, link, size and MD5). Another cmd or a body that
 * is no request answers 400.
 */
public class BundleUpdateHandler implements HttpHandler {

    private final LoopbackServer server;
    private final List<BundleUpdate.BundleResItem> bundles = new ArrayList<>();

    public BundleUpdateHandler(LoopbackServer server) {
        this.server = server;
    }

    /** Offers a version of a bundle (by nick name) with its file. */
    public synchronized void publish(String name, int version, int type, byte[] file) throws Exception {
        BundleUpdate.BundleResItem item = new BundleUpdate.BundleResItem();
        item.name = name;
        item.version = String.valueOf(version);
        item.type = String.valueOf(type);
        item.linkUrl = server.put("bundles/" + name + "-" + version + ".apk", file);
        item.fileSize = String.valueOf(file.length);
        item.fileCheck = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file)));
        bundles.add(item);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = LoopbackServer.readBody(exchange);
        String query = exchange.getRequestURI().getQuery();
        BundleUpdate.BundleUpdateResponse response = new BundleUpdate.BundleUpdateResponse();
        try {
            if (query == null || !("&" + query + "&").contains("&c=6016&")) {
                throw new IOException("unknown cmd " + query);
            }
            MessageNano.mergeFrom(new BundleUpdate.BundleUpdateRequest(), body);
            synchronized (this) {
                response.res = bundles.toArray(new BundleUpdate.BundleResItem[0]);
            }
            response.timestamp = String.valueOf(System.currentTimeMillis());
        } catch (IOException e) {
            LoopbackServer.reply(exchange, 400, new byte[0]);
            return;
        }
        LoopbackServer.reply(exchange, 200, MessageNano.toByteArray(response));
    }
}
