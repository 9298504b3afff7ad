/*
 * Declares an icon cache keyed by long key ids, with an enable switch, icon size, presence check,
 * lookup, readiness flag and icon count.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * 图标缓存
 *
 */
public interface IconCache {
    void setIconCacheEnabled(boolean enabled);

    void setIconSize(int size);

    boolean hasIcon(long keyId);

    AbsDrawable getIcon(long keyId);

    boolean isIconCacheReady();

    int getIconCount();
}
