package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * The panel factory is loaded: the panel of the current orientation is built at its scales.
 */
class PopupListener implements OnTypeFinishListener<PanelFactory> {
    final InputViewController owner;

    PopupListener(InputViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(int type, boolean success, PanelFactory factory) {
        if (success && factory != null) {
            boolean fullScreen = owner.isFullScreen();
            owner.setPanel(owner.createPanel(factory, owner.getHeightRatio(fullScreen), 1.0f,
                    owner.getScale(fullScreen)), fullScreen);
        }
    }
}
