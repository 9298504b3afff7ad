/*
 * Builds a layout's panel view for one orientation from width, corner, diff, height and padding
 * scales, a background flag and a skin manager.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.newui.view.skin.SkinManager;

public interface LayoutPanelFactory {
    PanelView create(Context context, float widthScale, float cornerScale, float diffScale, int orientation,
                     float heightScale, float paddingScale, boolean customBg, SkinManager skinManager);
}
