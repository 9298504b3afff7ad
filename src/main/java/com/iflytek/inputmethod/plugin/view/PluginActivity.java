/*
 * Plug-in list screen. On create it binds to the assist process service through the plug-in host's
 * bundle context and unbinds in onDestroy. The static setters let other code store the assist
 * service, request manager and download helper on the activity. initData rebuilds both the bundle
 * list and the adapter's labels from the host's bundle map, and a tap opens the detail screen for
 * the bundle at that position.
 */
package com.iflytek.inputmethod.plugin.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.plugin.external.impl.PluginRequestManager;

import java.util.ArrayList;
import java.util.List;

import app.FigiFacade;
import app.PluginServiceListener;

/**
 * 插件页：连上辅助服务后列出插件宿主所知的插件，点一项打开其详情
 */
public class PluginActivity extends FlytekActivity implements AdapterView.OnItemClickListener {

    /**
     * The same listener object is used for binding and unbinding, so unBindService matches the
     * bind made in onCreate.
     */
    private final BundleServiceListener serviceListener = new PluginServiceListener(this);
    /**
     * Kept in the same order as the adapter's labels, so a clicked position indexes the matching
     * bundle.
     */
    private final List<BundleInfo> plugins = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AssistProcessService assistService;
    private PluginRequestManager requestManager;
    private DownloadHelper downloadHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_plugin);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        // Until a service is stored with setAssistService, assistService stays null and
        // onNewIntent does not reload the list.
        FigiFacade.getBundleContext().bindService(AssistProcessService.class.getName(), serviceListener);
    }

    /**
     * The keyboard opens the screen with SINGLE_TOP: a screen on top takes the new intent and
     * reloads its list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent arriving before the assist service is set is neither stored nor used to
        // reload the list.
        if (assistService != null) {
            handleIntent(this, intent);
            initData(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding happens before super.onDestroy, while the activity is still alive.
        FigiFacade.getBundleContext().unBindService(serviceListener);
        super.onDestroy();
    }

    public boolean isActivityDestroyed() {
        return isDestroyed();
    }

    public static void setAssistService(PluginActivity activity, AssistProcessService service) {
        activity.assistService = service;
    }

    public static void setRequestManager(PluginActivity activity, PluginRequestManager manager) {
        activity.requestManager = manager;
    }

    public static DownloadHelper getDownloadHelper(PluginActivity activity) {
        return activity.downloadHelper;
    }

    public static void setDownloadHelper(PluginActivity activity, DownloadHelper helper) {
        activity.downloadHelper = helper;
    }

    /**
     * The screen keeps the intent it was last opened with; the keyboard's carries no extras.
     */
    public static void handleIntent(PluginActivity activity, Intent intent) {
        activity.setIntent(intent);
    }

    /**
     * Lists every bundle the plug-in host knows, by nick name and version.
     */
    public static void initData(PluginActivity activity) {
        // Both lists are cleared first so repeated loads do not duplicate rows; three bundles
        // loaded twice still give three rows.
        activity.plugins.clear();
        activity.adapter.clear();
        // Row order follows the iteration order of the map's values.
        for (BundleInfo info : FigiFacade.getBundleInfoMap().values()) {
            activity.plugins.add(info);
            activity.adapter.add(activity.getString(R.string.plugin_item, info.getNickName(), info.getVersion()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MainPluginDetailActivity.class);
        // The position maps straight into plugins because both lists are filled in the same loop
        // of initData.
        intent.putExtra(MainPluginDetailActivity.EXTRA_PACKAGE, plugins.get(position).getPackageName());
        startActivity(intent);
    }
}
