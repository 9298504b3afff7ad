package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.download.DownloadUtils;

import java.io.File;

/**
 * The folder that bundle files are downloaded into: made when the update manager starts.
 */
public class BundleFileManager {

    public BundleFileManager(Context context) {
    }

    public void start() {
        new File(DownloadUtils.getDownloadPath()).mkdirs();
    }

    public void stop() {
        // the downloaded files stay until the host has taken them
    }
}
