/*
 * Converts between the XmlDoc tree and xml text using the platform's pull serializer and parser.
 * pack walks the tree depth-first and writes each element's text before its children. It stores
 * the failure reason of the latest call in a static field that getExceptionReason reads. unpack
 * rebuilds the tree with a stack of open elements: a start tag adds a child under the current
 * element, non-whitespace text sets its value, and an end tag returns to the parent.
 */
package com.iflytek.common.util.data.pullxml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayDeque;

/**
 * xml 文档与文本之间的打包、解包
 */
public class XmlPacker {

    /**
     * Shared by all callers: each pack call overwrites it, so it describes whichever call ran
     * last.
     */
    private static String sExceptionReason;

    /**
     * 文档写成 utf-8 xml 文本；值为 null 的元素写成空元素
     */
    public static String pack(XmlDoc doc) throws Exception {
        try {
            StringWriter writer = new StringWriter();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            // The doc must already have a root; a doc without one fails here, and that failure is
            // recorded like any other.
            write(serializer, doc.getRoot());
            serializer.endDocument();
            sExceptionReason = null;
            return writer.toString();
        } catch (Exception e) {
            sExceptionReason = e.toString();
            // The exception is recorded and then rethrown, so the caller gets both the exception
            // and the stored text.
            throw e;
        }
    }

    private static void write(XmlSerializer serializer, XmlElement element) throws Exception {
        serializer.startTag(null, element.getName());
        if (element.getValue() != null) {
            serializer.text(element.getValue());
        }
        for (XmlElement sub : element.getSubElements()) {
            write(serializer, sub);
        }
        serializer.endTag(null, element.getName());
    }

    /**
     * 最近一次打包失败的原因，成功后为 null
     */
    public static String getExceptionReason() {
        return sExceptionReason;
    }

    /**
     * xml 文本读成文档
     */
    public static XmlDoc unpack(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        XmlDoc doc = new XmlDoc();
        XmlElement current = null;
        ArrayDeque<XmlElement> stack = new ArrayDeque<XmlElement>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // The first start tag becomes the root; each later one becomes a child of the
                // innermost open element.
                current = current == null ? doc.addRoot(parser.getName()) : current.addSubElement(parser.getName());
                stack.push(current);
            } else if (event == XmlPullParser.TEXT && current != null && !parser.isWhitespace()) {
                // Whitespace-only text between tags is ignored, and a later text piece in the same
                // element replaces an earlier one, so <a>x<b/>y</a> leaves a with the value y.
                current.setValue(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                stack.pop();
                // peek returns null once the root's end tag has been popped, so current is null
                // again after the document element closes.
                current = stack.peek();
            }
        }
        return doc;
    }
}
