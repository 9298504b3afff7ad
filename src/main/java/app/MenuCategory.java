package app;

import android.util.SparseArray;

/**
 * Menu entries by category.
 */
public class MenuCategory {
    private final SparseArray<MenuItemList> menus;

    public MenuCategory(SparseArray<MenuItemList> menus) {
        this.menus = menus;
    }
}
