package com.iflytek.inputmethod.setting.view;

import android.graphics.drawable.Drawable;

/**
 * 导航按钮的内容：图标、文字、分隔线与状态
 */
public class TabItem {
    private final Drawable idleIcon;
    private final Drawable selectedIcon;
    private final String label;
    private final int type;
    private final Drawable divider;
    private boolean selected;
    private boolean showBadge;

    public TabItem(Drawable idleIcon, Drawable selectedIcon, String label, int type, Drawable divider) {
        this.idleIcon = idleIcon;
        this.selectedIcon = selectedIcon;
        this.label = label;
        this.type = type;
        this.divider = divider;
    }

    public Drawable getIdleIcon() {
        return idleIcon;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getDivider() {
        return divider;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowBadge() {
        return showBadge;
    }
}
