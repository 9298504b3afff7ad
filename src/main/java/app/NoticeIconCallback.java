/*
 * Loads a notice entry's icon by passing the requested key and the notice's picture URL to the
 * menu provider's controller. The controller then reports the drawable to the listener.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterListener;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

/**
 * A notice entry's icon, loaded from the notice's picture.
 */
class NoticeIconCallback implements ImageGetterListener {
    final MenuDataProvider provider;
    final String picUrl;

    NoticeIconCallback(MenuDataProvider provider, String picUrl) {
        this.provider = provider;
        this.picUrl = picUrl;
    }

    @Override
    public void loadDrawable(String key, boolean forceShow, OnIdFinishListener<AbsDrawable> listener) {
        // The drawable arrives through listener rather than as a return value, so it may come
        // after this method returns.
        provider.controller.loadImage(key, picUrl, listener);
    }
}
