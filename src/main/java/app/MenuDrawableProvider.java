/*
 * Supplies menu icons by id through a callback, provides the shared background drawable, and
 * accepts the menu item list to show.
 */
package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

import java.util.List;

/**
 * 获取菜单图标
 *
 */
public interface MenuDrawableProvider {
    void loadMenuIcon(final int id, final OnTypeFinishListener<MenuIconData> callback);

    MultiColorDrawable getBackgroundDrawable();

    /**
     * 设置菜单数据
     */
    void setMenuItems(@NonNull List<Candidate> items);
}
