/*
 * Holds the root element of an xml tree; calling addRoot again replaces any earlier root.
 */
package com.iflytek.common.util.data.pullxml;

/**
 * 一个 xml 文档，只有一个根元素
 */
public class XmlDoc {

    private XmlElement mRoot;

    public XmlElement addRoot(String name) {
        mRoot = new XmlElement(name);
        return mRoot;
    }

    public XmlElement getRoot() {
        return mRoot;
    }
}
