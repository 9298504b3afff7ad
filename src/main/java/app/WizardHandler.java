package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.wizard.WizardActivity;

/**
 * The wizard's messages: 1 polls for "enabled" after step 1, 2 for "in use", 3 shows the text in
 * obj as a toast, 4 the custom activation toast, 5 opens the picker once the wizard is back in
 * front.
 */
public class WizardHandler extends Handler {

    private final WizardActivity activity;

    public WizardHandler(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                WizardActivity.runCheckActivated(activity);
                break;
            case 2:
                WizardActivity.runCheckEnabled(activity);
                break;
            case 3:
                ToastUtils.show(activity, (String) msg.obj, false);
                break;
            case 4:
                WizardActivity.runShowCustomToast(activity);
                break;
            case 5:
                if (WizardActivity.isActivityResumed(activity)) {
                    WizardActivity.runOpenInputMethodPicker(activity);
                }
                break;
            default:
                break;
        }
    }
}
