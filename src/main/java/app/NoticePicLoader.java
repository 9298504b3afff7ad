/*
 * Holds the notice picture URL for the item NoticeItemAttacher updates, and on request forwards
 * the key, that URL and the listener to the chain's loadImageDrawable; forceShow is ignored.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterListener;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

class NoticePicLoader implements ImageGetterListener {
    final NoticeItemAttacher owner;
    final MenuChain request;
    final String picUrl;

    NoticePicLoader(NoticeItemAttacher owner, MenuChain request, String picUrl) {
        this.owner = owner;
        this.request = request;
        this.picUrl = picUrl;
    }

    @Override
    public void loadDrawable(String key, boolean forceShow, OnIdFinishListener<AbsDrawable> listener) {
        request.loadImageDrawable(key, picUrl, listener);
    }
}
