package com.iflytek.inputmethod.newui.view.skin;

import java.util.ArrayList;
import java.util.List;

import app.Refreshable;

/**
 * 皮肤管理：刷新时让用到皮肤的视图重画
 */
public class SkinManager {
    private static SkinManager sInstance;

    private final List<Refreshable> views = new ArrayList<Refreshable>();

    public static synchronized SkinManager getInstance() {
        if (sInstance == null) {
            sInstance = new SkinManager();
        }
        return sInstance;
    }

    public void register(Refreshable view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void unregister(Refreshable view) {
        views.remove(view);
    }

    public void refresh() {
        for (Refreshable view : new ArrayList<Refreshable>(views)) {
            view.refresh();
        }
    }

    /**
     * 透明度回到皮肤的默认值：这里的皮肤没有另调的透明度，用到皮肤的视图按皮肤本来的颜色重画
     */
    public void setDefaultAlpha() {
        refresh();
    }
}
