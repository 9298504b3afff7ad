package com.iflytek.inputmethod.service.data.interfaces;

import android.util.SparseArray;

import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;

import app.MenuItemList;

/**
 * The menu entries of the skin, by category.
 */
public interface IMenu {
    void loadMenus(int type, boolean landscape, OnTypeFinishListener<SparseArray<MenuItemList>> listener);

    MultiColorDrawable getMenuConvertStyle();
}
