/*
 * Font management: installed fonts are listed through a callback and font data changes go to
 * observers. Fonts are installed from a URL with a result listener and uninstalled by name. The
 * active font can be a font file, the system font or none.
 */
package com.iflytek.inputmethod.service.data.interfaces.font;

import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver;

import java.util.List;

public interface IFont {

    /**
     * Hands the installed fonts (a List of LocalFontItem) to the callback.
     */
    void loadFonts(ListLoadCallback callback);

    void registerObserver(FontDataObserver observer);

    boolean isFontInstalled(String fontName);

    void installFont(String fontId, String url, ImeInstallResultListener listener);

    void uninstallFont(List<String> fontNames);

    void enableFont(String path);

    void disableCurrentFont();

    void enableSystemFont();

    LocalFontItem getCurrentEnableFont();
}
