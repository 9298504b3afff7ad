/*
 * Serves as the target of the update notification. It logs an event, opens the wizard with extras
 * read from settings and operation flags, marks the launch as coming from the notification rather
 * than the app, and finishes at once.
 */
package com.iflytek.inputmethod.oem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.business.operation.entity.OperationInitializer;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.setting.SettingInitializer;
import com.iflytek.logcollection.LogCollector;

public class LauncherNotificationActivity extends Activity {


	/**
	 * 启动activity
	 * 
	 * @param bundle 该onCreate方法的参数
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		getIntent();

		LogCollector.getInstance().logEvent(3, "1203", 1L);

		Intent newIntent = new Intent(this, com.iflytek.inputmethod.wizard.WizardActivity.class);

		newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		newIntent.putExtra("extra_show_newfeature", SettingInitializer.shouldShowNewFeature(
				ImeProcessManager.getInstance().getVersionCode(), false));


        // 获取开机画面的开关状态
        int oldSplash = OperationInitializer.getOperationFlag("110043");
		// Splash is true only when the flag is 1 or 2. The new-operation extra is read from a
		// different flag than the one LauncherActivity sends as extra_show_operation.
		newIntent.putExtra("extra_show_splash", oldSplash == 2 || oldSplash == 1);
        newIntent.putExtra("extra_show_lingxi", OperationInitializer.getOperationFlag("110032"));
        newIntent.putExtra("extra_show_new_operation", OperationInitializer.getOperationFlag("110068"));
		newIntent.putExtra("extra_launch_from_app", false);
		newIntent.putExtra("extra_launch_from_notification", true);
		// This activity finishes right after starting the wizard, so it never stays on the back
		// stack.
		startActivity(newIntent);
		finish();


	}

}
