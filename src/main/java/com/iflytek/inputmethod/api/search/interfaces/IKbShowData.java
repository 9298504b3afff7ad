/*
 * An item shown on the keyboard, with its image and plan id.
 */
package com.iflytek.inputmethod.api.search.interfaces;

/**
 * 键盘上展示的一条运营数据
 */
public interface IKbShowData {

    String getImageUrl();

    String getPlanId();

    void enable();
}
