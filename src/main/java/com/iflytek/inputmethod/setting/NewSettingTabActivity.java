package com.iflytek.inputmethod.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.R;

/**
 * 设置主界面：底部五个导航页（皮肤、词库、个人中心、推荐、设置），打开 extra_tab_index 指定的一页
 */
public class NewSettingTabActivity extends Activity implements View.OnClickListener {

    private ViewGroup tabBar;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_tab);
        tabBar = (ViewGroup) findViewById(R.id.setting_tab_bar);
        title = (TextView) findViewById(R.id.setting_tab_title);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setOnClickListener(this);
        }
        switchTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        switchTab(intent);
    }

    @Override
    public void onClick(View v) {
        selectTab(tabBar.indexOfChild(v));
    }

    private void switchTab(Intent intent) {
        int tab = intent.getIntExtra("extra_tab_index", 0);
        selectTab(tab >= 0 && tab < tabBar.getChildCount() ? tab : 0);
    }

    private void selectTab(int tab) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == tab);
        }
        title.setText(((TextView) tabBar.getChildAt(tab)).getText());
    }
}
