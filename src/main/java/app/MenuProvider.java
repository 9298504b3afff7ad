/*
 * Loads menu entries per type through a listener, which may be called later, and supplies the
 * drawable for the menu's convert style.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * Menu entries for the menu panel.
 */
public interface MenuProvider {
    void loadMenus(int type, OnTypeFinishListener<MenuCategory> listener);

    MultiColorDrawable getMenuConvertStyle();
}
