/*
 * Tracks font files in the fonts directory and the enabled font's path, kept in the "font"
 * preferences, and tells every registered observer of each install, uninstall, enable and disable.
 * Installs run on a new thread. The file is fetched into a temporary file outside the fonts
 * directory and renamed in only after an HTTP 200 body has been fully written, so loadFonts never
 * lists a partial download. Uninstalling the enabled font falls back to the system font.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 字体数据：装在应用目录 fonts/ 下的字体文件，以文件名为字体名；启用的字体记在设置里，没有时用系统字体。
 * 从网址安装时在后台线程下载，结果 0 为成功，-1 为失败。
 */
public class FontData implements IFont {

    /**
     * Result codes handed as the last argument of the install listener.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = -1;

    /**
     * Holds the path of the enabled font; no value means the system font is in use.
     */
    private static final String KEY_CURRENT = "current_font";

    /**
     * May not exist until the first download calls mkdirs.
     */
    private final File fontDir;
    private final SharedPreferences preferences;
    /**
     * Copy-on-write, so the download thread can notify observers while another thread registers
     * one.
     */
    private final List<FontDataObserver> observers = new CopyOnWriteArrayList<FontDataObserver>();

    public FontData(Context context) {
        fontDir = new File(context.getFilesDir(), "fonts");
        preferences = context.getSharedPreferences("font", Context.MODE_PRIVATE);
    }

    @Override
    public void loadFonts(ListLoadCallback callback) {
        // Runs on the caller's thread. A missing or unreadable directory makes listFiles return
        // null, which gives an empty list rather than an error.
        List<LocalFontItem> fonts = new ArrayList<LocalFontItem>();
        File[] files = fontDir.listFiles();
        if (files != null) {
            for (File file : files) {
                fonts.add(new LocalFontItem(file.getName(), file.getPath()));
            }
        }
        callback.onLoadSuccess(fonts, false);
    }

    @Override
    public void registerObserver(FontDataObserver observer) {
        observers.add(observer);
    }

    @Override
    public boolean isFontInstalled(String fontName) {
        // A null name, or a directory with that name, counts as not installed.
        return fontName != null && new File(fontDir, fontName).isFile();
    }

    @Override
    public void installFont(final String fontId, final String url, final ImeInstallResultListener listener) {
        // The listener and observers are called on this new thread, not on the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without an id, the name is the url's last path segment, so "a/b/song.ttf" gives
                // "song.ttf". A url with no slash is used whole.
                String name = fontId != null ? fontId : url.substring(url.lastIndexOf('/') + 1);
                File file = new File(fontDir, name);
                // Kept in the app files directory, the parent of fonts, so a partial file never
                // shows up as a font.
                File temp = new File(fontDir.getParentFile(), name + ".download");
                // The rename runs only if the download succeeded. A failed rename also counts as
                // failure, and the temporary file is removed.
                boolean done = download(url, temp) && temp.renameTo(file);
                if (!done) {
                    temp.delete();
                }
                if (done) {
                    LocalFontItem item = new LocalFontItem(name, file.getPath());
                    for (FontDataObserver observer : observers) {
                        observer.onFontInstalled(item);
                    }
                }
                if (listener != null) {
                    // The path is null on failure, so listeners must check the result code before
                    // using it.
                    listener.onImeInstallFinish(0, name, done ? file.getPath() : null, done ? RESULT_SUCCESS : RESULT_FAIL);
                }
            }
        }).start();
    }

    private boolean download(String url, File file) {
        // Also creates the files directory the temporary file lives in, if it is missing.
        fontDir.mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 fails before a file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Closed in finally, so a failed read or write leaves no open stream.
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            // Removes the partial file when the connection, read or write throws.
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void uninstallFont(List<String> fontNames) {
        // Only names whose file was actually deleted are reported, and observers get them in one
        // batch.
        List<LocalFontItem> removed = new ArrayList<LocalFontItem>();
        boolean currentRemoved = false;
        for (String name : fontNames) {
            File file = new File(fontDir, name);
            if (file.delete()) {
                removed.add(new LocalFontItem(name, file.getPath()));
                // The enabled font is matched by comparing its stored path with the deleted file's
                // path.
                currentRemoved |= file.getPath().equals(preferences.getString(KEY_CURRENT, null));
            }
        }
        if (!removed.isEmpty()) {
            for (FontDataObserver observer : observers) {
                observer.onFontUninstalled(removed);
            }
        }
        // Runs after the uninstall notice, so observers see the removal before the switch to the
        // system font.
        if (currentRemoved) {
            enableSystemFont();
        }
    }

    @Override
    public void enableFont(String path) {
        File file = new File(path);
        // A path that is not an existing file is ignored, with no notice. Paths outside the fonts
        // directory are accepted.
        if (!file.isFile()) {
            return;
        }
        preferences.edit().putString(KEY_CURRENT, path).apply();
        LocalFontItem item = new LocalFontItem(file.getName(), path);
        for (FontDataObserver observer : observers) {
            observer.onFontEnabled(item);
        }
    }

    @Override
    public void disableCurrentFont() {
        // Unlike enableSystemFont, this notifies only when a font was actually enabled.
        LocalFontItem current = getCurrentEnableFont();
        if (current != null) {
            preferences.edit().remove(KEY_CURRENT).apply();
            for (FontDataObserver observer : observers) {
                observer.onFontDisabled(current);
            }
        }
    }

    @Override
    public void enableSystemFont() {
        // Always clears the stored font and notifies, even if the system font was already in use.
        preferences.edit().remove(KEY_CURRENT).apply();
        for (FontDataObserver observer : observers) {
            observer.onSystemFontEnabled();
        }
    }

    @Override
    public LocalFontItem getCurrentEnableFont() {
        String path = preferences.getString(KEY_CURRENT, null);
        // Does not check that the file still exists.
        return path == null ? null : new LocalFontItem(new File(path).getName(), path);
    }
}
