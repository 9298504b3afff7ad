/*
 * Handles a click by launching the settings screen with the fixed code 4096 through
 * SettingLauncher, using the context given at construction rather than the clicked view's context.
 */
package app;

import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.plugin.view.MainPluginDetailActivity;

public class PluginDetailClickListener implements View.OnClickListener{
    final MainPluginDetailActivity detailActivity;
    final Context context;
    public PluginDetailClickListener(MainPluginDetailActivity a, Context context){
        this.detailActivity = a;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        SettingLauncher.launch(context, 4096);
    }
}
