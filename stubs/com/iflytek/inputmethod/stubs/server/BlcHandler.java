package com.iflytek.inputmethod.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the request server behind BlcUtils/RequestManager ("operationblc"): a bundle update
 * request (query {@code c=6016}) goes to {@link BundleUpdateHandler}. The translation command
 * (query {@code cmd=6010&from=..&to=..}, the text as the body) answers the text translated word by
 * word from {@link #WORDS}; a word the table lacks stays as given. Any other {@code <request>}
 * document (xml, protocol 2.0) answers a {@code <response>} with status 100001, a body that is no
 * xml 400.
 */
public class BlcHandler implements HttpHandler {

    public static final String UNKNOWN_COMMAND = "100001";

    /** The translation word table: language, word, Chinese. */
    private static final String[][] WORDS = {
            {"en", "see", "见"}, {"en", "you", "你"}, {"en", "later", "以后"}, {"en", "good", "好"},
            {"en", "night", "晚上"}, {"en", "morning", "早上"}, {"en", "hello", "你好"}, {"en", "thank", "谢谢"},
            {"en", "thanks", "谢谢"}, {"en", "i", "我"}, {"en", "love", "爱"}, {"en", "we", "我们"},
            {"en", "go", "去"}, {"en", "home", "家"}, {"en", "today", "今天"}, {"en", "tomorrow", "明天"},
            {"en", "friend", "朋友"}, {"en", "water", "水"}, {"en", "book", "书"}, {"en", "cat", "猫"},
            {"ja", "おはよう", "早上好"}, {"ja", "こんにちは", "你好"}, {"ja", "こんばんは", "晚上好"},
            {"ja", "ありがとう", "谢谢"}, {"ja", "さようなら", "再见"}, {"ja", "おやすみ", "晚安"},
            {"ja", "私", "我"}, {"ja", "猫", "猫"}, {"ja", "水", "水"}, {"ja", "友達", "朋友"},
            {"ko", "안녕하세요", "你好"}, {"ko", "감사합니다", "谢谢"}, {"ko", "사랑해", "我爱你"},
            {"ko", "친구", "朋友"}, {"ko", "물", "水"}, {"ko", "오늘", "今天"}, {"ko", "내일", "明天"},
            {"ko", "잘", "好好"}, {"ko", "자요", "睡"}, {"ko", "고양이", "猫"}};

    private final BundleUpdateHandler bundles;

    public BlcHandler(LoopbackServer server) {
        bundles = new BundleUpdateHandler(server);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        if ("6016".equals(param(query, "c"))) {
            bundles.handle(exchange);
            return;
        }
        byte[] body = LoopbackServer.readBody(exchange);
        if ("6010".equals(param(query, "cmd"))) {
            LoopbackServer.reply(exchange, 200, translate(new String(body, StandardCharsets.UTF_8),
                    param(query, "from"), param(query, "to")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body));
        } catch (Exception e) {
            LoopbackServer.reply(exchange, 400, new byte[0]);
            return;
        }
        String response = "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><status>" + UNKNOWN_COMMAND
                + "</status><descinfo>unknown command</descinfo></response>";
        LoopbackServer.reply(exchange, 200, response.getBytes(StandardCharsets.UTF_8));
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    /**
     * Translates each word (split at white space) found in the table; the words are joined with
     * no space where both sides are translated.
     */
    static String translate(String text, String from, String to) {
        StringBuilder out = new StringBuilder();
        boolean lastTranslated = false;
        for (String word : text.trim().split("\\s+")) {
            String translated = null;
            for (String[] row : WORDS) {
                if (row[0].equals(from) && "zh".equals(to) && row[1].equalsIgnoreCase(word)) {
                    translated = row[2];
                }
            }
            if (out.length() > 0 && !(lastTranslated && translated != null)) {
                out.append(' ');
            }
            out.append(translated == null ? word : translated);
            lastTranslated = translated != null;
        }
        return out.toString();
    }
}
