package com.iflytek.inputmethod.depend.input.skin.interfaces;

/**
 * Results of skin and layout operations inside this process.
 */
public interface OnSkinOperationListener {

    void onSkinEnabled(String skinName, boolean restoreDefaultSkin);

    void onSkinInstalled(String skinName, int skinViewType, String themePath);

    void onSkinUnistalled(boolean currSkinUninstalled);

    void onLayoutEnabled(boolean restoreDefaultLayout, int layoutId);
}
