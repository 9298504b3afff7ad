package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.wizard.WizardActivity;

/**
 * The wizard's delayed steps: 1 poll for enabled, 2 poll for selected, 3 a hint (text in obj),
 * 4 the "find us in the list" toast, 5 open the input method picker.
 */
public class WizardHandler extends Handler {
    private final WizardActivity activity;

    public WizardHandler(WizardActivity activity) {
        super(Looper.getMainLooper());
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
                WizardActivity.runOpenInputMethodPicker(activity);
                break;
            default:
                break;
        }
    }
}
