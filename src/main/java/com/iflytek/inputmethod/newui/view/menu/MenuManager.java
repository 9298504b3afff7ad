package com.iflytek.inputmethod.newui.view.menu;

import android.widget.PopupWindow;

/**
 * 键盘上方弹出的菜单：同一时间只显示一个
 */
public class MenuManager {
    private static MenuManager sInstance;

    private PopupWindow menuWindow;

    public static synchronized MenuManager getInstance() {
        if (sInstance == null) {
            sInstance = new MenuManager();
        }
        return sInstance;
    }

    public void hide() {
        if (menuWindow != null) {
            menuWindow.dismiss();
            menuWindow = null;
        }
    }

    public void release() {
        hide();
    }
}
