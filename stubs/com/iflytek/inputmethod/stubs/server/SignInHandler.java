package com.iflytek.inputmethod.stubs.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.SignInProtos;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the points server's sign-in command ("appdo", operation 104): reads the
 * AppCreditsRequest, keeps the sign-in (its type) and answers an AppCreditsResponse; a body that
 * is no AppCreditsRequest answers 400.
 */
public class SignInHandler implements HttpHandler {

    private final List<String> signIns = new CopyOnWriteArrayList<>();

    /** The types of the sign-ins received, in order. */
    public List<String> signIns() {
        return signIns;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        SignInProtos.AppCreditsRequest request;
        try {
            request = MessageNano.mergeFrom(new SignInProtos.AppCreditsRequest(), LoopbackServer.readBody(exchange));
        } catch (IOException e) {
            LoopbackServer.reply(exchange, 400, new byte[0]);
            return;
        }
        signIns.add(request.type);
        LoopbackServer.reply(exchange, 200, MessageNano.toByteArray(new SignInProtos.AppCreditsResponse()));
    }
}
