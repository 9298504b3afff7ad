/*
 * Holds a layout package's fixed id and name, plus a current layout set id that can change and
 * stays 0 until setCurrentLayoutSetID is called.
 */
package com.iflytek.inputmethod.depend.input.skin.entities;

/**
 * 布局信息：布局包的 id 与名字（res/raw/layout_info），以及当前启用的布局组
 */
public class LayoutInfo {
    private final int layoutId;
    private final String name;
    /**
     * The only field that can change; the setter stores any int without a range check.
     */
    private int currentLayoutSetID;

    public LayoutInfo(int layoutId, String name) {
        this.layoutId = layoutId;
        this.name = name;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getName() {
        return name;
    }

    public int getCurrentLayoutSetID() {
        return currentLayoutSetID;
    }

    public void setCurrentLayoutSetID(int id) {
        currentLayoutSetID = id;
    }
}
