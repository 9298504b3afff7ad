/*
 * Builds a panel view from width, corner, diff, height and padding scales. Unlike
 * LayoutPanelFactory, it takes no orientation.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.newui.view.skin.SkinManager;

public interface PanelFactory {
    PanelView create(Context context, float widthScale, float cornerScale, float diffScale, float heightScale,
                     float paddingScale, boolean customBg, SkinManager skinManager);
}
