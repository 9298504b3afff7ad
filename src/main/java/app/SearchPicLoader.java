/*
 * Lazily supplies the picture for search-plan items: on request it passes the key, its stored URL
 * and the listener to the chain's loadImageDrawable, ignoring the force flag. In addSearchPlans it
 * is replaced by a NoticeImageLoader.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterListener;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

class SearchPicLoader implements ImageGetterListener {
    final NoticeInterceptor owner;
    final MenuChain request;
    final String picUrl;

    SearchPicLoader(NoticeInterceptor owner, MenuChain request, String picUrl) {
        this.owner = owner;
        this.request = request;
        this.picUrl = picUrl;
    }

    @Override
    public void loadDrawable(String key, boolean force, OnIdFinishListener<AbsDrawable> listener) {
        request.loadImageDrawable(key, picUrl, listener);
    }
}
