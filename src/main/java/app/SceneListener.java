package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * A new input scene: the main, symbol and digit panels are built again.
 */
class SceneListener implements OnTypeFinishListener<SceneInfo> {
    final InputViewController owner;

    SceneListener(InputViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(int type, boolean success, SceneInfo sceneInfo) {
        if (success) {
            owner.removeMainPanels();
        }
    }
}
