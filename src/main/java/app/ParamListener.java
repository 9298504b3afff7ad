/*
 * Listens for keyboard-mode loads to finish and, only when the load succeeded, asks the owning
 * controller to place its panels again.
 */
package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * New keyboard parameters (sizes): the panels are placed again.
 */
class ParamListener implements OnTypeFinishListener<KeyboardMode> {
    final InputViewController owner;

    ParamListener(InputViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(int type, boolean success, KeyboardMode mode) {
        // A failed load leaves the panels where they already are.
        if (success) {
            owner.updateLocations();
        }
    }
}
