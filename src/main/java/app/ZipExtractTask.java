/*
 * Replaces the cached config with the downloaded archive and reloads it. The cache directory is
 * emptied first, so findFirstFile sees only the new contents. The version is recorded only when
 * unZip returns a directory, and the downloaded archive is deleted either way.
 */
package app;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class ZipExtractTask implements Runnable {

    ZipExtractTask(ResourceDownloadCallback outer, String filePath, String title) {
        this.self = outer;
        this.filePath = filePath;
        this.title = title;
    }

    @Override
    public void run() {
        FileUtils.deleteChildFile(self.self.mCacheDir);
        String targetDir = ZipUtils.unZip(filePath, self.self.mCacheDir);
        if (targetDir != null) {
            self.self.loadConfig();
            RunConfig.setString("key_opp_new_log_pkgwhite_last_update_version", title);
        }
        FileUtils.deleteFile(filePath);
    }

    final ResourceDownloadCallback self;
    final String filePath;
    final String title;
}
