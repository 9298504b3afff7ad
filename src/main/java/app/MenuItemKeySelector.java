/*
 * Maps a candidate to its storage key through MenuItemUtils.getMenuItemKey. MenuItemUtils keeps
 * one shared instance for joinMenuKeys.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

final class MenuItemKeySelector implements CollectionUtils.Select<Candidate, String> {
    public MenuItemKeySelector() {
    }

    @Override
    public String select(Candidate src) {
        return getKey(src);
    }

    public String getKey(Candidate item) {
        return MenuItemUtils.getMenuItemKey(item);
    }

}
