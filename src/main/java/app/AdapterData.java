/*
 * Data holder whose final map is created empty and then filled in place.
 */
package app;

import android.util.SparseArray;

/**
 * 机型适配数据：按键值分组的按键映射
 */
public class AdapterData {
    /**
     * Keyed by int key value; SparseArray.get returns null for a key with no group.
     */
    public final SparseArray<AdapterItemGroup> keyGroups = new SparseArray<AdapterItemGroup>();
}
