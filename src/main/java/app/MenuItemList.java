/*
 * Keeps one menu category's entries in insertion order, in a growable list.
 */
package app;

import java.util.ArrayList;

/**
 * The entries of one menu category, in order.
 */
public class MenuItemList {
    private final ArrayList<MenuItem> items = new ArrayList<MenuItem>();

    public ArrayList<MenuItem> getItems() {
        // Returns the live list rather than a copy, so changes made through it show in this
        // object.
        return items;
    }

    public MenuItem getItem(int index) {
        return items.get(index);
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }

    public void addItem(int index, MenuItem item) {
        // index must lie in 0..size; any other value throws IndexOutOfBoundsException.
        items.add(index, item);
    }
}
