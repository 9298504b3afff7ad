package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * A new panel configuration: every cached panel and drawable is built again.
 */
class ConfigListener implements OnTypeFinishListener<ConfigInfo> {
    final InputViewController owner;

    ConfigListener(InputViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(int type, boolean success, ConfigInfo configInfo) {
        if (success) {
            owner.reset();
        }
    }
}
