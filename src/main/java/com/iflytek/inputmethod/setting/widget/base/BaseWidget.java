package com.iflytek.inputmethod.setting.widget.base;

import android.view.View;

import com.iflytek.inputmethod.setting.widget.gallery.listener.GalleryListener;

/**
 * A part of a settings screen that builds its own view.
 */
public abstract class BaseWidget {

    public abstract View getView();

    public abstract void setGalleryListener(GalleryListener listener);

    /**
     * Lets go of what the view holds; the screen is going away.
     */
    public abstract void release();
}
