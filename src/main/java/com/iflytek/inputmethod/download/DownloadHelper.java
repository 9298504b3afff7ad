package com.iflytek.inputmethod.download;

import android.content.Context;

import com.iflytek.inputmethod.setting.ShareUtils;
import com.iflytek.util.DisplayUtils;

/**
 * Starts the download of an app a settings screen offers: the tip is shown and the app's address
 * is handed to the browser, which fetches it.
 */
public class DownloadHelper {

    private Context context;

    public DownloadHelper(Context context) {
        this.context = context;
    }

    /**
     * @param type the download type (8: an app offered with a theme)
     * @param showTip whether the tip is shown
     * @param silent unused here: the browser shows its own progress
     */
    public void startDownload(int type, String url, String title, String tip, boolean showTip, boolean silent) {
        if (context == null) {
            return;
        }
        if (showTip) {
            DisplayUtils.showToastTip(context, null, tip);
        }
        ShareUtils.openUrl(url, context);
    }

    /**
     * The screen left the foreground: nothing of the download is on it.
     */
    public void hideDownload() {
    }

    public void onFinish() {
        context = null;
    }
}
