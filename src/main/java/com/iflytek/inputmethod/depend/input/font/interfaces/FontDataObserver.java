/*
 * In-process font listener: install, batch uninstall, enable and disable of fonts, and a switch
 * back to the system font.
 */
package com.iflytek.inputmethod.depend.input.font.interfaces;

import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;

import java.util.List;

/**
 * Font events inside this process.
 */
public interface FontDataObserver {

    void onFontInstalled(LocalFontItem item);

    void onFontUninstalled(List<LocalFontItem> items);

    void onFontEnabled(LocalFontItem item);

    void onFontDisabled(LocalFontItem item);

    void onSystemFontEnabled();
}
