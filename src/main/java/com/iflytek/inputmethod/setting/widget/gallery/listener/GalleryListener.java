package com.iflytek.inputmethod.setting.widget.gallery.listener;

/**
 * The owner of a picture gallery, handed to the gallery widget. The theme page's gallery is given
 * no pictures, so nothing is asked of it yet.
 */
public interface GalleryListener {
}
