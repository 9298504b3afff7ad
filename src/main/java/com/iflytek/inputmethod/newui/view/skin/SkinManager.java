/*
 * Holds a process-wide list of views to redraw and the current skin data. Views register once and
 * are redrawn together by refresh. Orientation changes and alpha resets both end in that same
 * refresh, while the theme is read straight from the stored skin.
 */
package com.iflytek.inputmethod.newui.view.skin;

import android.content.res.Configuration;

import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;

import java.util.ArrayList;
import java.util.List;

import app.Refreshable;

/**
 * 皮肤管理：刷新时让用到皮肤的视图重画
 */
public class SkinManager {
    private static SkinManager sInstance;

    private final List<Refreshable> views = new ArrayList<Refreshable>();
    /**
     * Starts undefined, so the first configuration with a real orientation counts as a change and
     * triggers a refresh.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    private ISkin skin;

    public static synchronized SkinManager getInstance() {
        if (sInstance == null) {
            sInstance = new SkinManager();
        }
        return sInstance;
    }

    public void register(Refreshable view) {
        // A view registered twice is kept once, so it is refreshed once per refresh.
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void unregister(Refreshable view) {
        views.remove(view);
    }

    public void refresh() {
        // Iterates over a copy, so a view can register or unregister during its own refresh
        // without a ConcurrentModificationException.
        for (Refreshable view : new ArrayList<Refreshable>(views)) {
            view.refresh();
        }
    }

    /**
     * 皮肤数据：主题从它读
     */
    public void setSkin(ISkin skin) {
        this.skin = skin;
    }

    /**
     * 皮肤数据启用的主题，皮肤数据没有或还没载入时为 null
     */
    public ThemeInfo getThemeInfo() {
        return skin == null ? null : skin.getThemeInfo();
    }

    /**
     * 屏幕方向变了时皮肤换成该方向的样子并重画，返回 true；其它配置变化皮肤不变
     */
    public boolean onConfigurationChanged(Configuration configuration) {
        // Only orientation is compared; a configuration change that keeps the same orientation
        // returns false and redraws nothing.
        if (configuration.orientation == orientation) {
            return false;
        }
        orientation = configuration.orientation;
        refresh();
        return true;
    }

    /**
     * 透明度回到皮肤的默认值：这里的皮肤没有另调的透明度，用到皮肤的视图按皮肤本来的颜色重画
     */
    public void setDefaultAlpha() {
        refresh();
    }
}
