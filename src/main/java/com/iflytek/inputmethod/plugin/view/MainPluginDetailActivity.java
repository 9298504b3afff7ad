/*
 * Shows one plug-in's details, read from the plug-in host by the package name passed in the
 * intent: nick name as title, then package, version and active state in one text, plus a settings
 * button. The screen finishes at once when the package name is missing or the host has no info for
 * it.
 */
package com.iflytek.inputmethod.plugin.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.R;

import app.FigiFacade;
import app.PluginDetailClickListener;

/**
 * 插件详情：插件的名称、包名、版本与是否启用，设置按钮打开设置页
 */
public class MainPluginDetailActivity extends FlytekActivity {

    static final String EXTRA_PACKAGE = "extra_plugin_package";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        // Without a package name the host is not queried at all.
        BundleInfo info = packageName == null ? null : FigiFacade.queryBundleInfo(0, packageName);
        if (info == null) {
            finish();
            return;
        }
        // The bundle may be null even when info exists; that case is shown as inactive below.
        com.iflytek.figi.osgi.Bundle bundle = FigiFacade.getBundle(0, packageName);
        setTitle(info.getNickName());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        // Nick name, package name, version and the active or inactive label fill the plugin_detail
        // format in that order.
        text.setText(getString(R.string.plugin_detail, info.getNickName(), info.getPackageName(), info.getVersion(),
                getString(bundle != null && bundle.isActive() ? R.string.plugin_active : R.string.plugin_inactive)));
        layout.addView(text);
        Button settings = new Button(this);
        settings.setText(R.string.setting_tab_setting);
        settings.setOnClickListener(new PluginDetailClickListener(this, this));
        layout.addView(settings);
        setContentView(layout);
    }
}
