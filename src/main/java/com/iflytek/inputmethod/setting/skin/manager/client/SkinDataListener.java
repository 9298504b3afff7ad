package com.iflytek.inputmethod.setting.skin.manager.client;

import com.iflytek.inputmethod.setting.skin.manager.data.LocalSkinData;

import java.util.ArrayList;

/**
 * Hears the skin data service, on the main thread, for the skin type it registered under.
 */
public interface SkinDataListener {

    /**
     * @param previousStatusFlag the skin's status before the apply
     * @param applyResult 0 when applied, -1 when the skin is not installed
     * @param message the applied skin, null when nothing was applied
     */
    void onSkinApplied(int previousStatusFlag, int applyResult, LocalSkinData message);

    void onSkinStatusChanged();

    void onSkinsInstalled(ArrayList successPacks);

    void onLocalSkinsLoaded();
}
