/*
 * Process-wide setup state kept in static flags. apply prepares platform and strict-mode
 * behaviour. prepare reads whether the first-run wizard is done, start turns an unfinished setup
 * into a one-time pending prompt, and takeSetupDue hands that prompt out once. Call prepare before
 * start each time the input view starts; createSetupView builds the prompt's bar.
 */
package com.iflytek.inputmethod.oem;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.setting.SettingInitializer;

import app.StrictModeHelper;

/**
 * 进程级的运行设置
 */
final class AppSetup {

    /**
     * 首次设置（向导）还没完成
     */
    private static boolean setupPending;

    /**
     * 本进程已提示过设置
     */
    private static boolean setupPrompted;

    /**
     * 待显示设置提示
     */
    private static boolean setupDue;

    static void apply() {
        AppPlatform.resetToPhone();
        // 分享等处以 file:// 交出文件
        StrictModeHelper.disableFileUriExposure();
    }

    /**
     * 每次输入视图启动时读一次首次设置的状态
     */
    static void prepare() {
        setupPending = !SettingInitializer.isWizardCompleted();
    }

    /**
     * prepare 之后调用：设置未完成时，本进程提示一次
     */
    static void start() {
        // setupPrompted is never reset here, so the prompt becomes due at most once per process,
        // even if the wizard stays unfinished across many input views.
        if (setupPending && !setupPrompted) {
            setupPrompted = true;
            setupDue = true;
        }
    }

    /**
     * 取走待显示的设置提示
     */
    static boolean takeSetupDue() {
        // Reading and clearing together means only the first caller sees true; a second call
        // returns false.
        boolean due = setupDue;
        setupDue = false;
        return due;
    }

    /**
     * 设置提示：一行说明和一个去设置的按钮
     */
    static View createSetupView(Context context, SetupViewListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundResource(R.color.ime_popup_background);
        TextView tip = new TextView(context);
        tip.setText(R.string.setup_tip);
        tip.setTextColor(context.getResources().getColor(R.color.ime_key_text));
        // Width 0 with weight 1 lets the tip fill whatever space the button leaves.
        layout.addView(tip, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(context);
        button.setText(R.string.setup_button);
        button.setOnClickListener(listener);
        layout.addView(button);
        return layout;
    }
}
