/*
 * Builds the wizard's done page: creating the view sets the wizard-completed flag in
 * SettingInitializer, and the finish button closes the hosting activity. The lifecycle methods
 * take no action.
 */
package com.iflytek.inputmethod.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.inputmethod.R;

/**
 * 向导的最后一页：输入法已启用并选为当前输入法，向导完成；可在输入框中试用，点“完成”离开
 */
public class WizardController implements View.OnClickListener {

    private final Activity activity;

    public WizardController(Activity activity) {
        this.activity = activity;
    }

    public View createView(Intent intent) {
        // The flag is set as soon as the page is built, before the user taps finish.
        SettingInitializer.setWizardCompleted(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.wizard_done, null);
        view.findViewById(R.id.btn_finish).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
