/*
 * Keeps at most one popup menu on screen for the whole process: a lazily created singleton holds
 * the current PopupWindow, show closes any earlier one before opening the new menu at the anchor's
 * bottom-left corner, and hide or release dismiss it.
 */
package com.iflytek.inputmethod.newui.view.menu;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.newui.view.display.MenuView;

/**
 * 键盘上弹出的菜单：同一时间只显示一个，盖在键盘底部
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

    /**
     * 菜单与 anchor（键盘）同宽，贴着它的底边
     */
    public void show(MenuView menu, View anchor) {
        // Dismissing first keeps the one-window rule; without it the old popup would stay shown
        // with no reference left to close it.
        hide();
        menuWindow = new PopupWindow(menu, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        menuWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    public void hide() {
        if (menuWindow != null) {
            menuWindow.dismiss();
            // Clearing the field makes a second hide or release a no-op.
            menuWindow = null;
        }
    }

    public void release() {
        hide();
    }
}
