package com.iflytek.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * The service's broadcasts: a network change, and for one task (extra "url") added back to the
 * queue, shown or hidden (extra "visible"; without a url, all tasks), or removed.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    private final DownloadService service;

    ConnectivityReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String url = intent.getStringExtra("url");
        synchronized (service.lock) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                DownloadService.onConnectivityChanged(service, context);
            } else if ("com.iflytek.download.added".equals(action) && url != null) {
                service.resumeDownload(url);
            } else if ("com.iflytek.download.change.visibility".equals(action)) {
                boolean visible = intent.getBooleanExtra("visible", true);
                if (url == null) {
                    DownloadService.setAllVisibility(service, visible);
                } else {
                    DownloadService.setVisibility(service, url, visible);
                }
            } else if ("com.iflytek.download.removed".equals(action) && url != null) {
                DownloadService.deleteDownload(service, url);
            }
        }
    }
}
