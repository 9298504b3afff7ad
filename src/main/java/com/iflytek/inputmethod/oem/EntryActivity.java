/*
 * Acts as a trampoline: it reads the "extra_ime" string extra, replaces the launch intent with one
 * for a settings tab or another screen, logs or collects an event for most targets, starts that
 * screen and finishes at once. An unknown or missing extra instead shows an alert dialog, and the
 * activity then finishes only when that dialog is dismissed, through onDismiss. Tab choices are
 * passed as "extra_tab_index" and "extra_child_tab_index" extras on the new intent.
 */
package com.iflytek.inputmethod.oem;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.multiprocess.MultiProcessManager;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.setting.NewSettingTabActivity;
import com.iflytek.inputmethod.setting.apprecommend.NewAppRecommendActivity;
import com.iflytek.inputmethod.setting.expression.ExpressionActivity;
import com.iflytek.inputmethod.plugin.view.PluginActivity;
import com.iflytek.logcollection.LogCollector;
import com.iflytek.util.DialogBuilder;

/**
 * 根据传入的参数跳转到对应页面
 */
public class EntryActivity extends Activity implements DialogInterface.OnDismissListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra yields null; because each comparison is called on the string literal,
        // null simply matches no case and reaches the dialog branch.
        String extra = intent.getStringExtra("extra_ime");
        if ("extra_skin_local".equals(extra)) {
            intent = new Intent(this, NewSettingTabActivity.class);
            intent.putExtra("extra_tab_index", 0);
            intent.putExtra("extra_child_tab_index", 0);
            LogCollector.getInstance().logEvent(3, "1122", 1L);
        } else if ("extra_skin_recommend".equals(extra)) {
            intent = new Intent(this, NewSettingTabActivity.class);
            intent.putExtra("extra_tab_index", 0);
            // Recommended skins open child tab 1 only when the network is available; offline they
            // fall back to child tab 0, the same tab as local skins.
            if (ImeProcessManager.isNetworkAvailable(this)) {
                intent.putExtra("extra_child_tab_index", 1);
            } else {
                intent.putExtra("extra_child_tab_index", 0);
            }
            LogCollector.getInstance().logEvent(3, "1122", 1L);
        } else if ("extra_hotword".equals(extra)) {
            intent = new Intent(this, NewSettingTabActivity.class);
            intent.putExtra("extra_tab_index", 1);
            intent.putExtra("extra_child_tab_index", 0);
            LogCollector.getInstance().logEvent(3, "1123", 1L);
        } else if ("extra_app".equals(extra)) {
            // The shared setting read here picks the screen: a value of 1 opens
            // NewSettingTabActivity on tab 3, and any other value opens NewAppRecommendActivity
            // with the same tab indices.
            boolean newui = MultiProcessManager.getInstance().getInt("110026") == 1;
            if (newui) {
                intent = new Intent(this, NewSettingTabActivity.class);
                intent.putExtra("extra_tab_index", 3);
                intent.putExtra("extra_child_tab_index", 0);
                // The "extra_launch_from_app" flag is only put on the NewSettingTabActivity path.
                intent.putExtra("extra_launch_from_app", false);
            } else {
                intent = new Intent(this, NewAppRecommendActivity.class);
                intent.putExtra("extra_tab_index", 3);
                intent.putExtra("extra_child_tab_index", 0);
            }
            // Both screens receive the same source tag, whichever one was chosen.
            intent.putExtra("bundle_come_from", "from_lingxi_click");
            MultiProcessManager.getInstance().collectOpcode("1124");
        } else if ("extra_game".equals(extra)) {
            boolean newui = MultiProcessManager.getInstance().getInt("110026") == 1;
            if (newui) {
                intent = new Intent(this, NewSettingTabActivity.class);
                intent.putExtra("extra_tab_index", 3);
                intent.putExtra("extra_child_tab_index", 1);
                intent.putExtra("extra_launch_from_app", false);
            } else {
                intent = new Intent(this, NewAppRecommendActivity.class);
                intent.putExtra("extra_tab_index", 3);
                intent.putExtra("extra_child_tab_index", 1);
            }
            intent.putExtra("bundle_come_from", "from_lingxi_click");
            // The app and game entries report through MultiProcessManager.collectOpcode, while the
            // skin, hotword and plugin entries log through LogCollector.
            MultiProcessManager.getInstance().collectOpcode("1216");
        } else if ("extra_setting".equals(extra)) {
            intent = new Intent(this, NewSettingTabActivity.class);
            intent.putExtra("extra_tab_index", 4);
            intent.putExtra("extra_child_tab_index", -1);
        } else if ("extra_account".equals(extra)) {
            intent = new Intent(this, NewSettingTabActivity.class);
            intent.putExtra("extra_tab_index", 2);
            intent.putExtra("extra_child_tab_index", -1);
        } else if ("extra_plugin".equals(extra)) {
            intent = new Intent(this, PluginActivity.class);
            LogCollector.getInstance().logEvent(3, "1125", 1L);
        } else if ("extra_expression".equals(extra)) {
            intent = new Intent(this, ExpressionActivity.class);
        } else {
            // For an unknown extra, the activity shows the dialog and finishes when it is dismissed.
            Dialog dialog = DialogBuilder.createAlertDialog(this, this.getString(R.string.app_name),
                    this.getString(R.string.cannot_open), this.getString(R.string.settings_title),
                    new ExitDialogListener(this, this), this.getString(R.string.app_cancel),
                    new DialogNegativeListener(this));
            // Finishing is tied to dismissal, so the activity ends whichever way the dialog is
            // closed.
            dialog.setOnDismissListener(this);
            dialog.show();
            // Returning here skips starting an activity and finishing, so this activity stays
            // alive behind the dialog.
            return;
        }

        // NEW_TASK is set on the intent; with CLEAR_TOP plus SINGLE_TOP, an existing instance of
        // the target in the task is brought forward and receives the intent instead of a new
        // instance being stacked on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing right after the start keeps this entry screen out of the back stack.
        this.finish();
    }

    /**
     * Called when the error dialog closes; ends the activity so no empty screen is left.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.finish();
    }

    /**
     * onStop and onResume only delegate to the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
