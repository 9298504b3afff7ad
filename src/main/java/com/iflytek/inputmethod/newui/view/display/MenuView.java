/*
 * Base for keyboard pop-up menus. The constructor builds the content through createContentView and
 * stacks it in container above a bottom strip of zero height. Subclasses arrange the menu in
 * relayout. updateLayout sets the container's height from contentHeight, so a subclass has to set
 * that field before calling it.
 */
package com.iflytek.inputmethod.newui.view.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.iflytek.inputmethod.newui.view.display.config.MenuConfig;

/**
 * 键盘上弹出的菜单：container 里放子类建的内容，下面是底边；子类按屏幕方向排列（relayout）
 */
public abstract class MenuView extends FrameLayout {
    protected Context context;
    protected MenuConfig config;
    protected FrameLayout container;
    protected View contentView;
    protected View bottomView;
    protected FrameLayout.LayoutParams contentParams;
    /**
     * 菜单内容的高度
     */
    protected int contentHeight;

    /**
     * 内容在这里由 createContentView 建好，此时子类自己的字段还没有初始化
     */
    public MenuView(Context context, AttributeSet attrs, MenuConfig config) {
        super(context, attrs);
        this.context = context;
        this.config = config;
        container = new FrameLayout(context);
        contentView = createContentView();
        container.addView(contentView);
        bottomView = new View(context);
        // The bottom strip starts with a height of 0 and is pinned to the container's bottom edge.
        container.addView(bottomView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        addView(container);
    }

    protected abstract View createContentView();

    protected abstract void relayout();

    /**
     * 菜单按 contentHeight 的高度排列
     */
    protected void updateLayout() {
        container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
    }
}
