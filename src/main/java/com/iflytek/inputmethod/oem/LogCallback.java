/*
 * Appends lists of log lines to a collected_logs file in the app's private files directory, one
 * line each. I/O failures are logged and the lines are dropped.
 */
package com.iflytek.inputmethod.oem;

import android.app.Application;

import com.iflytek.common.util.log.Logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * 把日志收集器交来的日志追加到应用私有目录下的 collected_logs 文件
 */
public class LogCallback {

    private final Application app;

    public LogCallback(Application app) {
        this.app = app;
    }

    public void save(List<String> lines) {
        // The true argument appends, so earlier saved logs are kept; try-with-resources closes the
        // writer even after a failed write.
        try (FileWriter writer = new FileWriter(new File(app.getFilesDir(), "collected_logs"), true)) {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException e) {
            Logging.e("LogCallback", "save logs failed", e);
        }
    }
}
