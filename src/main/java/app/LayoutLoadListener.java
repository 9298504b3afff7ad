/*
 * Receives the result of a layout load and has InputViewController build a panel from it. That
 * panel is stored under the layout type, a config value and the orientation.
 */
package app;

import android.content.res.Configuration;

import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;

/**
 * A layout is loaded: its panel is built at the orientation's scales and cached under its type.
 */
class LayoutLoadListener implements OnLayoutLoadFinishListener<LayoutPanelFactory> {
    final InputViewController owner;

    LayoutLoadListener(InputViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(int layoutType, boolean isLand, LayoutPanelFactory factory) {
        // With a null factory, nothing is built or cached for this layout.
        if (factory != null) {
            // The height ratio and scale for this orientation come from the controller. The
            // remaining ratios are fixed at 1, and the last flag is false.
            PanelView panelView = owner.createFloatPanel(factory, owner.getHeightRatio(isLand), 1.0f,
                    owner.getScale(isLand), isLand ? Configuration.ORIENTATION_LANDSCAPE
                            : Configuration.ORIENTATION_PORTRAIT, 1.0f, 1.0f, false);
            owner.putPanelView(layoutType, owner.getConfigValue(4), isLand, panelView);
        }
    }
}
