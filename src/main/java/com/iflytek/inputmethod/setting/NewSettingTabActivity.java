/*
 * Hosts the settings tabs in one SettingTabView. onCreate builds the view, hides the recommend tab
 * unless the MultiProcessManager value for "110026" is 1, and selects the tab named by the
 * starting intent. onNewIntent selects the tab again for an intent delivered to an existing
 * instance. Lifecycle calls, activity results and back presses are forwarded to the view.
 */
package com.iflytek.inputmethod.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.inputmethod.multiprocess.MultiProcessManager;
import com.iflytek.inputmethod.setting.view.SettingCallback;
import com.iflytek.inputmethod.setting.view.SettingTabView;

/**
 * 设置主界面：底部导航（皮肤、词库、个人中心、推荐、设置），打开 extra_tab_index 指定的一页与
 * extra_child_tab_index 指定的子页；推荐页由开关 110026 决定是否在此页里（否则是单独的推荐界面）
 */
public class NewSettingTabActivity extends Activity implements SettingCallback {

    private SettingTabView tabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabView = new SettingTabView(this, this);
        if (MultiProcessManager.getInstance().getInt("110026") != 1) {
            tabView.hideRecommendTab();
        }
        tabView.initView(this);
        setContentView(tabView);
        switchTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent, so later reads see its tab extras rather
        // than those of the launch intent.
        setIntent(intent);
        switchTab(intent);
    }

    private void switchTab(Intent intent) {
        // Missing extras fall back to tab 0 and child tab -1, the default child page. The whole
        // intent is also passed along for any other extras.
        tabView.switchTab(intent.getIntExtra("extra_tab_index", 0),
                intent.getIntExtra("extra_child_tab_index", -1), intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tabView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tabView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tabView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabView.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        tabView.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The view handles the back press first, and then the default handling runs whatever the
        // view did.
        tabView.onBack();
        super.onBackPressed();
    }
}
