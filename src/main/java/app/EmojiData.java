/*
 * Installed emoji packs and expression pictures are tracked only as files. A name counts as
 * installed when a file of that name exists in the matching directory, and listing the directory
 * gives the installed set. Each install or uninstall does the file work first, then tells every
 * registered listener of the matching kind the outcome. The listener lists are copy-on-write, so
 * each notification loop runs over a snapshot, and a listener added during it does not disturb the
 * loop.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;
import com.iflytek.inputmethod.service.data.interfaces.IEmoji;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 表情数据：表情包和表情图片装在应用目录 emoji/、exp_picture/ 下，以文件名为 id（表情包去掉扩展名）。
 * 安装是把给出的文件拷进来，结果 0 为成功，-1 为失败。
 */
public class EmojiData implements IEmoji {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = -1;

    private final File emojiDir;
    private final File pictureDir;
    /**
     * Registration checks contains first, so a listener added twice is notified only once.
     */
    private final List<OnEmojiOperationListener> listeners = new CopyOnWriteArrayList<OnEmojiOperationListener>();
    private final List<OnExpPictureOperationListener> pictureListeners = new CopyOnWriteArrayList<OnExpPictureOperationListener>();

    public EmojiData(Context context) {
        emojiDir = new File(context.getFilesDir(), "emoji");
        pictureDir = new File(context.getFilesDir(), "exp_picture");
    }

    /**
     * 已装的表情包各告诉一次更新
     */
    @Override
    public void update(ArrayList<EmojiConfigItem> items) {
        // Items without a file are skipped; each installed item produces one onEmojiUpdate call
        // per listener.
        for (EmojiConfigItem item : items) {
            if (isInstall(item.getId())) {
                for (OnEmojiOperationListener listener : listeners) {
                    listener.onEmojiUpdate(item);
                }
            }
        }
    }

    /**
     * loadNow 时马上告诉这个监听已装的表情包和载入结束
     */
    @Override
    public void regester(String key, OnEmojiOperationListener listener, int type, boolean loadNow) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Only the listener being registered gets this replay, and its list is empty when the
        // directory is missing or empty.
        if (loadNow) {
            List<EmojiConfigItem> items = new ArrayList<EmojiConfigItem>();
            for (String name : names(emojiDir)) {
                items.add(new EmojiConfigItem(name));
            }
            listener.onEmojiAdd(items);
            listener.onLoadFinish();
        }
    }

    @Override
    public void registerPictureListener(OnExpPictureOperationListener listener) {
        if (!pictureListeners.contains(listener)) {
            pictureListeners.add(listener);
        }
    }

    @Override
    public void uninstall(String id) {
        // delete returns false when there is no such file, so removing an id that was never
        // installed reports RESULT_FAIL to every listener.
        int result = new File(emojiDir, id).delete() ? RESULT_SUCCESS : RESULT_FAIL;
        for (OnEmojiOperationListener listener : listeners) {
            listener.onEmojiDelete(id, result);
        }
    }

    @Override
    public void uninstall(List<EmojiConfigItem> items) {
        // Sends one delete notification per item, not one for the whole batch.
        for (EmojiConfigItem item : items) {
            uninstall(item.getId());
        }
    }

    @Override
    public void emojiPictureUninstall(List<ExpPictureData> pictures) {
        // One result covers the whole batch: a single failed delete makes it RESULT_FAIL, and
        // listeners are called once with the full list.
        int result = RESULT_SUCCESS;
        for (ExpPictureData picture : pictures) {
            if (!new File(pictureDir, picture.getId()).delete()) {
                result = RESULT_FAIL;
            }
        }
        for (OnExpPictureOperationListener listener : pictureListeners) {
            listener.onExpPictureDelete(pictures, result);
        }
    }

    @Override
    public boolean syncInstall(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Strips only the last extension: "smile.v2.zip" becomes "smile.v2". The dot > 0 test
        // keeps a name such as ".pack", whose only dot comes first, whole.
        EmojiConfigItem item = new EmojiConfigItem(dot > 0 ? name.substring(0, dot) : name);
        if (!FileUtils.copyFile(path, new File(emojiDir, item.getId()).getPath(), true)) {
            // When the copy fails, no listener is told and the method returns false.
            return false;
        }
        for (OnEmojiOperationListener listener : listeners) {
            listener.onEmojiAdd(item);
        }
        return true;
    }

    @Override
    public boolean isInstall(String id) {
        // A null id counts as not installed instead of being passed to the File constructor.
        return id != null && new File(emojiDir, id).exists();
    }

    @Override
    public void emojiPictureinstall(String id, String path, boolean silent, DownloadExtraBundle extra, ImeInstallResultListener listener) {
        // The picture id is used as the file name exactly as given, with no extension stripped.
        File target = new File(pictureDir, id);
        boolean done = FileUtils.copyFile(path, target.getPath(), true);
        if (done) {
            ExpPictureData picture = new ExpPictureData(id);
            for (OnExpPictureOperationListener pictureListener : pictureListeners) {
                pictureListener.onExpPictureAdd(picture);
            }
        }
        if (listener != null) {
            // The caller's listener is called on success and on failure; when the copy failed, the
            // path is null and the code is RESULT_FAIL.
            listener.onImeInstallFinish(0, id, done ? target.getPath() : null, done ? RESULT_SUCCESS : RESULT_FAIL);
        }
    }

    private static List<String> names(File dir) {
        List<String> names = new ArrayList<String>();
        // File.list returns null when the directory does not exist or cannot be read; that case
        // gives an empty list here.
        String[] files = dir.list();
        if (files != null) {
            for (String name : files) {
                names.add(name);
            }
        }
        return names;
    }
}
