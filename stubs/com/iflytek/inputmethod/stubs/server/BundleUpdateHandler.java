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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the bundle update server ("operationblc", cmd 6016, protobuf): answers a
 * BundleUpdateRequest with the bundle files kept in the loopback store as
 * {@code bundles/<nick name>-<version>.apk}, each with its name, version, type 1 (a whole bundle
 * file), link, size and MD5. Another cmd or a body that is no request answers 400.
 */
public class BundleUpdateHandler implements HttpHandler {

    private static final Pattern FILE = Pattern.compile("bundles/(.+)-(\\d+)\\.apk");

    private final LoopbackServer server;

    public BundleUpdateHandler(LoopbackServer server) {
        this.server = server;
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
            List<BundleUpdate.BundleResItem> bundles = new ArrayList<>();
            for (String name : server.names("bundles/")) {
                Matcher file = FILE.matcher(name);
                byte[] data = server.get(name);
                if (!file.matches() || data == null) {
                    continue;
                }
                BundleUpdate.BundleResItem item = new BundleUpdate.BundleResItem();
                item.name = file.group(1);
                item.version = file.group(2);
                item.type = "1";
                item.linkUrl = server.url("/store/" + name);
                item.fileSize = String.valueOf(data.length);
                item.fileCheck = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
                bundles.add(item);
            }
            response.res = bundles.toArray(new BundleUpdate.BundleResItem[0]);
            response.timestamp = String.valueOf(System.currentTimeMillis());
        } catch (Exception e) {
            LoopbackServer.reply(exchange, 400, new byte[0]);
            return;
        }
        LoopbackServer.reply(exchange, 200, MessageNano.toByteArray(response));
    }
}
