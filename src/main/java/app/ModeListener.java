package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * A new keyboard mode: the main, symbol and digit panels are built again.
 */
class ModeListener implements OnTypeFinishListener<KeyboardMode> {
    final InputViewController owner;

    ModeListener(InputViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(int type, boolean success, KeyboardMode mode) {
        if (success) {
            owner.removeMainPanels();
        }
    }
}
