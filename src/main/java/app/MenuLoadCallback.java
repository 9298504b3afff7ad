/*
 * Turns a finished skin menu load into a MenuCategory result. The type and success flag pass
 * through unchanged, and the menus are filtered by the provider.
 */
package app;

import android.util.SparseArray;

import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * Gets the skin's menu entries and hands them on, filtered, as a category.
 */
class MenuLoadCallback implements OnTypeFinishListener<SparseArray<MenuItemList>> {
    final MenuDataProvider provider;
    final OnTypeFinishListener<MenuCategory> listener;
    final IMenu menu;

    MenuLoadCallback(MenuDataProvider provider, OnTypeFinishListener<MenuCategory> listener, IMenu menu) {
        this.provider = provider;
        this.listener = listener;
        this.menu = menu;
    }

    @Override
    public void onFinish(int type, boolean success, SparseArray<MenuItemList> menus) {
        // A failed load or null menus hands the listener null. filterMenus therefore runs only on
        // a successful, non-null result.
        listener.onFinish(type, success, success && menus != null
                ? new MenuCategory(provider.filterMenus(type, menus)) : null);
    }
}
