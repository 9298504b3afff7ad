/*
 * A node of the xml tree that XmlPacker builds and writes: a name fixed at creation, an optional
 * text value, and children kept in insertion order. Children are created only through
 * addSubElement, which appends the new child and returns it so the caller can fill it in.
 */
package com.iflytek.common.util.data.pullxml;

import java.util.ArrayList;
import java.util.List;

/**
 * xml 元素：名字、文本值与按加入顺序排列的子元素
 */
public class XmlElement {

    private final String mName;
    private String mValue;
    private final List<XmlElement> mSubElements = new ArrayList<XmlElement>();

    public XmlElement(String name) {
        mName = name;
    }

    public XmlElement addSubElement(String name) {
        XmlElement element = new XmlElement(name);
        mSubElements.add(element);
        return element;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Returns the live list, so changes made through it show up in this element and in what pack
     * writes.
     */
    public List<XmlElement> getSubElements() {
        return mSubElements;
    }

    /**
     * 第一个同名子元素，没有时为 null
     */
    public XmlElement getSubElement(String name) {
        for (XmlElement element : mSubElements) {
            if (element.mName.equals(name)) {
                return element;
            }
        }
        return null;
    }
}
