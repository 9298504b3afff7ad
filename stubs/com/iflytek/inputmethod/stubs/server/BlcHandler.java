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
 */
public class BlcHandler implements HttpHandler {

    public static final String SUCCESS = "000000";
    public static final String UNKNOWN_COMMAND = "100001";

    private final LoopbackServer server;

    public BlcHandler(LoopbackServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = LoopbackServer.readBody(exchange);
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
