/*
 * Holds one navigation button's content. The icons, label, type and divider are fixed in the
 * constructor, while selection, badge, child tab and loading can change. selected can only be
 * turned on, through markSelected; nothing in this class clears it. loaded likewise only goes from
 * false to true.
 */
package com.iflytek.inputmethod.setting.view;

import android.graphics.drawable.Drawable;

/**
 * 导航按钮的内容：图标、文字、分隔线与状态
 */
public class TabItem {
    private final Drawable idleIcon;
    private final Drawable selectedIcon;
    private final String label;
    /**
     * The type value handed in; LabelPagesTopTabView passes the tab's index here.
     */
    private final int type;
    private final Drawable divider;
    private boolean selected;
    private boolean showBadge;
    /**
     * Index of the child tab inside this tab's page; it is 0 until setChildTab is called.
     */
    private int childTab;
    private boolean loaded;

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

    public int getType() {
        return type;
    }

    public void markSelected() {
        selected = true;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    public int getChildTab() {
        return childTab;
    }

    public void setChildTab(int childTab) {
        this.childTab = childTab;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The tab's page has been built and added to the pager.
     */
    public void markLoaded() {
        loaded = true;
    }
}
