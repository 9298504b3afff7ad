package com.iflytek.inputmethod.api.search.interfaces;

/**
 * 展示运营数据的键盘视图
 */
public interface IKbViewShow {
}
