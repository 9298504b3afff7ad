package com.iflytek.cache.entity;

/**
 * A stored tip of a type: its text, shown once. Its red-dot flag ("1" on, "0" off) is read by
 * nothing in this build, so it is not kept.
 */
public class GetToastData {

    private String type;
    private String tip;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setDotFlag(String dotFlag) {
    }
}
