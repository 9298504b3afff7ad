/*
 * Holds one key's ordered list of mappings, stored and returned without copying.
 */
package app;

import java.util.List;

/**
 * 一个按键的各条映射，按顺序取第一条条件相符的
 */
public class AdapterItemGroup {
    private final List<AdapterItem> items;

    public AdapterItemGroup(List<AdapterItem> items) {
        this.items = items;
    }

    public List<AdapterItem> getItems() {
        return items;
    }
}
