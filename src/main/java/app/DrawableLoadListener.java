/*
 * Supplies a candidate's icon on demand by fetching the url fixed at construction through
 * ImageLoader, with a GifDrawableListener turning the result into the drawable reported to the
 * caller.
 */
package app;

import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterListener;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

/**
 * 候选图片加载, 结果由 GifDrawableListener 处理
 */
class DrawableLoadListener implements ImageGetterListener {
    final MenuReplaceDataManager owner;
    final String url;
    final String text;

    DrawableLoadListener(MenuReplaceDataManager owner, String url, String text) {
        this.owner = owner;
        this.url = url;
        this.text = text;
    }

    @Override
    public void loadDrawable(String uri, boolean isRtl, OnIdFinishListener<AbsDrawable> onFinishListener) {
        // With no finish listener there is nowhere to deliver the image, so no load starts; the
        // requested uri only becomes the key the result is reported under.
        if (onFinishListener != null) {
            ImageLoader.getWrapper()
                    .load(owner.context, url, new GifDrawableListener(this, onFinishListener, uri, isRtl));
        }
    }
}
