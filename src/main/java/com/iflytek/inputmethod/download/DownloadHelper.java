package com.iflytek.inputmethod.download;

import android.content.Context;

import com.iflytek.download.DownloadInfo;
import com.iflytek.download.DownloadManager;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.util.DisplayUtils;

import java.io.File;

/**
 * Starts the downloads a settings screen offers (an app offered with a theme, ...) through the
 * download service, into the app's download folder, and tells the user with a tip.
 */
public class DownloadHelper {

    private final Context context;
    private DownloadManager downloadManager;

    public DownloadHelper(Context context) {
        this.context = context;
    }

    /**
     * @param type the download type (8: an app offered with a theme)
     * @param visible whether the download shows its notification
     * @param wifiOnly whether it waits for WiFi
     */
    public void startDownload(int type, String url, String title, String tip, boolean visible, boolean wifiOnly) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context);
            downloadManager.setEnvironment(ImeProcessManager.getInstance());
        }
        DownloadInfo info = new DownloadInfo();
        info.setType(type);
        info.setUrl(url);
        info.setTitle(title);
        info.setVisible(visible);
        info.setNetworkPolicy(wifiOnly ? 1 : 0);
        info.setFilePath(new File(context.getFilesDir(), "download").getPath() + File.separator);
        downloadManager.addDownload(info);
        DisplayUtils.showToastTip(context, null, tip);
    }

    /**
     * The screen left the foreground; the download goes on in the service, shown by its
     * notification.
     */
    public void hideDownload() {
    }

    /**
     * The screen is done with the downloads it started; they go on in the service.
     */
    public void onFinish() {
        if (downloadManager != null) {
            downloadManager.release();
            downloadManager = null;
        }
    }
}
