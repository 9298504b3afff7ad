package com.iflytek.inputmethod.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the request server behind BlcUtils/RequestManager (xml requests, protocol 2.0):
 * reads the {@code <request>} document, plain or as the "request" part of a multipart upload,
 * and answers a {@code <response>} with status 000000 on success. Commands, by name or number:
 * upuserdata/1010 keeps each uploaded file in the loopback store under
 * {@code userdata/<userid>/<resource id>}. Any other command answers status 100001.
 * The translation command (query {@code cmd=6010&from=..&to=..}, the text as the body) answers
 * the text translated word by word from {@link #WORDS}; a word the table lacks stays as given.
 */
public class BlcHandler implements HttpHandler {

    public static final String SUCCESS = "000000";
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

    private final LoopbackServer server;

    public BlcHandler(LoopbackServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = LoopbackServer.readBody(exchange);
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        if ("6010".equals(param(query, "cmd"))) {
            LoopbackServer.reply(exchange, 200, translate(new String(body, StandardCharsets.UTF_8),
                    param(query, "from"), param(query, "to")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> files = new LinkedHashMap<>();
        byte[] xml = body;
        if (type != null && type.startsWith("multipart/form-data")) {
            xml = parts(body, type.substring(type.indexOf("boundary=") + 9), files);
        }
        String status;
        try {
            Element request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml)).getDocumentElement();
            String cmd = text(request, "cmd");
            if ("upuserdata".equals(cmd) || "1010".equals(cmd)) {
                String user = text((Element) request.getElementsByTagName("base").item(0), "userid");
                for (Map.Entry<String, byte[]> file : files.entrySet()) {
                    server.put("userdata/" + user + "/" + file.getKey(), file.getValue());
                }
                status = SUCCESS;
            } else {
                status = UNKNOWN_COMMAND;
            }
        } catch (Exception e) {
            LoopbackServer.reply(exchange, 400, new byte[0]);
            return;
        }
        String response = "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><status>" + status
                + "</status><descinfo>" + (SUCCESS.equals(status) ? "success" : "unknown command")
                + "</descinfo></response>";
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

    private static String text(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (name.equals(node.getNodeName())) {
                return node.getTextContent();
            }
        }
        return null;
    }

    /**
     * Splits a multipart body: returns the "request" part, puts each file part under its file name.
     */
    private static byte[] parts(byte[] body, String boundary, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        byte[] request = null;
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            byte[] data = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            int fileName = head.indexOf("filename=\"");
            if (fileName >= 0) {
                files.put(head.substring(fileName + 10, head.indexOf('"', fileName + 10)), data);
            } else if (head.contains("name=\"request\"")) {
                request = data;
            }
        }
        return request;
    }
}
