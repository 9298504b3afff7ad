package com.iflytek.inputmethod.setting.skin.theme;

import com.iflytek.inputmethod.setting.widget.gallery.listener.GalleryListener;

/**
 * The theme page as the owner of its picture gallery.
 */
public class ThemeGalleryListener implements GalleryListener {

    final ThemeClassifyDetailActivity activity;

    public ThemeGalleryListener(ThemeClassifyDetailActivity activity) {
        this.activity = activity;
    }
}
