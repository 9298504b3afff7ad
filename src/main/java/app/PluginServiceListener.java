/*
 * Connects a PluginActivity to the assist process service. On connection, on the UI thread, it
 * stores the service, creates a PluginRequestManager, handles the launch intent and loads data, in
 * that order. On disconnection it clears the service, destroys and drops any download helper, and
 * drops the request manager, so the activity holds no service objects until the next connection.
 */
package app;

import com.iflytek.common.util.system.ThreadUtils;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.plugin.external.impl.PluginRequestManager;
import com.iflytek.inputmethod.plugin.view.PluginActivity;

public class PluginServiceListener implements BundleServiceListener {
    final PluginActivity activity;
    public PluginServiceListener(PluginActivity a){
        this.activity = a;
    }

    @Override
    public void onServiceConnected(String name, Object service, int ref) {
        // Any other thread gets an IllegalThreadStateException before anything is attached to the
        // activity.
        if (!ThreadUtils.isUiThread()) {
            throw new IllegalThreadStateException("only the ui thread can do this.");
        }
        // A destroyed activity ignores the connection, so no service or manager is stored on it.
        if(activity.isActivityDestroyed()){
            return ;
        }
        PluginActivity.setAssistService(activity, (AssistProcessService)service);
        PluginActivity.setRequestManager(activity,new PluginRequestManager(activity));
        // The intent is handled and data loaded only after the service and request manager are in
        // place.
        PluginActivity.handleIntent(activity, activity.getIntent());
        PluginActivity.initData(activity);
    }

    @Override
    public void onServiceDisconnected(String name, int ref) {
        PluginActivity.setAssistService(activity,(AssistProcessService) null);
        // The helper is destroyed before it is dropped; with no helper this step is skipped.
        if(PluginActivity.getDownloadHelper(activity) != null){
            PluginActivity.getDownloadHelper(activity).destory();
            PluginActivity.setDownloadHelper(activity,(DownloadHelper) null);
        }
        PluginActivity.setRequestManager(activity,(PluginRequestManager) null);
    }
}
