package com.iflytek.inputmethod.setting.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.inputmethod.R;

/**
 * 插件页
 */
public class PluginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.setting_plugin);
        setContentView(title);
    }
}
