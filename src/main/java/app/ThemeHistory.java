/*
 * Both methods synchronize on the instance, so add's remove-then-append runs as one step.
 */
package app;

import java.util.ArrayList;
import java.util.List;

/**
 * 启用过的主题 id，最后一个是当前主题
 */
public class ThemeHistory {

    private final List<String> themeIds = new ArrayList<String>();

    /**
     * Re-adding moves an id to the end: [a, b] plus a gives [b, a].
     */
    public synchronized void add(String themeId) {
        themeIds.remove(themeId);
        themeIds.add(themeId);
    }

    public synchronized String getCurrent() {
        return themeIds.isEmpty() ? null : themeIds.get(themeIds.size() - 1);
    }
}
