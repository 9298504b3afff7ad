package com.iflytek.inputmethod.service.data.interfaces;

import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

import java.util.List;

/**
 * The skin data service: themes, layouts and custom key sounds.
 */
public interface ISkin {

    String getAssetLayoutInfoPath();

    /**
     * The enabled theme, null before the skin has loaded.
     */
    ThemeInfo getThemeInfo();

    String getAssetThemeManifestPath();

    void enableTheme(String themeId, String path, boolean save, boolean force, OnSkinOperationListener listener);

    void unistallTheme(String themeId, OnSkinOperationListener listener);

    void enableLayout(int layoutId, OnSkinOperationListener listener);

    void setCustomSoundEggList(List<SoundEggItem> list);

    List<SoundEggItem> getCustomSoundEggList();
}
