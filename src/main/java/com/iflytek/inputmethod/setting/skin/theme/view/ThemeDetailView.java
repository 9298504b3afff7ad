/*
 * Wraps a horizontal LinearLayout as the widget's view and holds a GalleryListener that can be
 * swapped later. release empties the row and drops the listener, but getView still returns the
 * same, now empty, layout afterwards.
 */
package com.iflytek.inputmethod.setting.skin.theme.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.setting.widget.base.BaseWidget;
import com.iflytek.inputmethod.setting.widget.gallery.listener.GalleryListener;

/**
 * The picture row of the theme page, kept with its gallery listener.
 */
public class ThemeDetailView extends BaseWidget {

    private final LinearLayout gallery;
    /**
     * Not final: setGalleryListener replaces it and release clears it to null.
     */
    private GalleryListener listener;

    public ThemeDetailView(Context context, GalleryListener listener) {
        gallery = new LinearLayout(context);
        gallery.setOrientation(LinearLayout.HORIZONTAL);
        this.listener = listener;
    }

    @Override
    public View getView() {
        return gallery;
    }

    @Override
    public void setGalleryListener(GalleryListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        gallery.removeAllViews();
        listener = null;
    }
}
