package app;

import android.util.SparseArray;

/**
 * Menu entries by category. Nothing in this build reads the entries, so they are not kept.
 */
public class MenuCategory {

    public MenuCategory(SparseArray<MenuItemList> menus) {
    }
}
