/*
 * Concrete input method service on top of FlyIMEBase. It creates the input controller, adds
 * screen-off and engine-parameter actions to the base receiver's filter and handles them, and on
 * each input view start hands the controller the engines connected at that moment. The same start
 * posts the update and setup prompts as messages 1 and 2, which handleMessage turns into UI on the
 * message handler's thread; message 6 refreshes the controller.
 */
package com.iflytek.inputmethod.oem;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.process.InputController;

/**
 * 输入法服务（系统绑定的 com.iflytek.inputmethod/.oem.FlyIME）
 */
public class FlyIME extends FlyIMEBase {

    /**
     * 设置界面恢复默认时逐个发出的引擎参数
     */
    static final String ACTION_ENGINE_PARAM_CHANGED = "com.iflytek.inputmethod.action_engine_param_changed";

    @Override
    protected void initInputComponents() {
        inputController = new InputController(this);
    }

    @Override
    protected void registerExtraFilters(IntentFilter filter) {
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ACTION_ENGINE_PARAM_CHANGED);
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Turning the screen off hides the keyboard.
            requestHideSelf(0);
        } else if (ACTION_ENGINE_PARAM_CHANGED.equals(action)) {
            // 引擎还没连上时没有可设置的对象
            if (smartDecodeEngine != null) {
                // Missing extras default to 0 for both the parameter type and its value.
                smartDecodeEngine.setParam(intent.getIntExtra("extra_engine_param_type", 0),
                        intent.getIntExtra("extra_engine_param_value", 0));
            }
        }
    }

    /**
     * 每次输入视图启动时，把此刻已连上的解码引擎和机型适配器交给输入控制器
     */
    @Override
    protected void bindInputController(InputController inputController) {
        // Either may still be null if its service has not connected; this runs again on the next
        // input view start.
        inputController.setSmartDecode(smartDecodeEngine);
        inputController.setAdapter(imeAdapter);
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // 1: 更新提示，2: 设置提示；输入视图结束前没处理的会被移除
        if (updateAvailable) {
            messageHandler.sendEmptyMessage(1);
        }
        // takeSetupDue clears its flag, so the setup prompt is posted on one input view start
        // only.
        if (AppSetup.takeSetupDue()) {
            messageHandler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void handleMessage(FlyIMEBase flyIME, Message msg) {
        switch (msg.what) {
            case 1:
                showUpdateDialog();
                break;
            case 2:
                showSetupView();
                break;
            case 6:
                inputController.refresh();
                break;
            // Any other message code is ignored here.
            default:
                break;
        }
    }
}
