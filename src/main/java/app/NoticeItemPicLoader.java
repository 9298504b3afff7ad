/*
 * Defers loading a notice picture: when the menu asks for the drawable, it forwards the key, the
 * stored URL and the listener to the chain's loadImageDrawable, and the force flag is not used.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterListener;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

class NoticeItemPicLoader implements ImageGetterListener {
    final NoticeInterceptor owner;
    final MenuChain request;
    final String picUrl;

    NoticeItemPicLoader(NoticeInterceptor owner, MenuChain request, String picUrl) {
        this.owner = owner;
        this.request = request;
        this.picUrl = picUrl;
    }

    @Override
    public void loadDrawable(String key, boolean force, OnIdFinishListener<AbsDrawable> listener) {

        this.request.loadImageDrawable(key, this.picUrl, listener);
    }
}
