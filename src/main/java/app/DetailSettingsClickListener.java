/*
 * Opens a settings screen from the clipboard detail activity when the bound view is clicked,
 * passing 4096 to SettingLauncher.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.input.process.clipboard.view.ClipBoardDetailActivity;

public class DetailSettingsClickListener implements View.OnClickListener {

    final ClipBoardDetailActivity activity;

    public DetailSettingsClickListener(ClipBoardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingLauncher.launch(activity, 4096);
    }
}
