/*
 * Operations on emoji packages and expression pictures: updating the configured items and
 * registering emoji and picture listeners. Packages are installed or uninstalled by id, item list
 * or path, and can be checked for installation by id.
 */
package com.iflytek.inputmethod.service.data.interfaces;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;

import java.util.ArrayList;
import java.util.List;

public interface IEmoji {

    void update(ArrayList<EmojiConfigItem> items);

    void regester(String key, OnEmojiOperationListener listener, int type, boolean loadNow);

    void registerPictureListener(OnExpPictureOperationListener listener);

    void uninstall(String id);

    void uninstall(List<EmojiConfigItem> items);

    void emojiPictureUninstall(List<ExpPictureData> pictures);

    /**
     * Installs from a file path and returns the outcome directly. The picture install instead
     * reports its result through an ImeInstallResultListener.
     */
    boolean syncInstall(String path);

    boolean isInstall(String id);

    void emojiPictureinstall(String id, String path, boolean silent, DownloadExtraBundle extra, ImeInstallResultListener listener);
}
