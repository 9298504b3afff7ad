/*
 * Ordered list of name and value pairs. Duplicates and nulls are kept as given, and getParams
 * returns the list itself, so callers can change it.
 */
package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;

/**
 * 请求的 param 部分：按加入顺序的名字与值
 */
public class ProtocolParams {

    private final ArrayList<ProtocolParam> mParams = new ArrayList<ProtocolParam>();

    public void addParam(String name, String value) {
        mParams.add(new ProtocolParam(name, value));
    }

    public ArrayList<ProtocolParam> getParams() {
        return mParams;
    }

    public static class ProtocolParam {
        public String mName;
        public String mValue;

        public ProtocolParam(String name, String value) {
            mName = name;
            mValue = value;
        }
    }
}
