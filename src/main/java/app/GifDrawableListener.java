/*
 * Turns an image load result into the drawable a replacement candidate shows. A successful load is
 * wrapped in a GifBitmapDrawable labelled with the loader's text and tinted with the current
 * menu's colors, then passed to the finish listener under the request's key and flag; a failed
 * load reports null.
 */
package app;

import android.util.SparseIntArray;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.iflytek.inputmethod.common.image.OnGlideDrawableResultListener;
import com.iflytek.inputmethod.common.view.widget.drawable.GifBitmapDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

/**
 * GIF 图片回调
 * 加载后包装为 GifBitmapDrawable，并按菜单的颜色设置颜色过滤
 */
class GifDrawableListener implements OnGlideDrawableResultListener {
    final DrawableLoadListener parent;
    final OnIdFinishListener listener;
    /**
     * Key and flag from the original request, echoed back unchanged in every finish callback.
     */
    final String url;
    final boolean selected;

    GifDrawableListener(DrawableLoadListener parent, OnIdFinishListener listener, String url, boolean selected) {
        this.parent = parent;
        this.listener = listener;
        this.url = url;
        this.selected = selected;
    }

    @Override
    public void onFinish(String uri, GlideDrawable drawable) {
        GifBitmapDrawable gifDrawable = new GifBitmapDrawable(uri, drawable, parent.text);
        // The menu is read when the image arrives, not when it was requested, so the tint follows
        // the menu current at that moment.
        IMenu menu = parent.owner.menuProvider.getMenu();
        if (menu != null) {
            MultiColorDrawable convertStyle = menu.getMenuConvertStyle();
            if (convertStyle != null) {
                SparseIntArray colors = convertStyle.getAllColors();
                // An empty or missing color set leaves the drawable with its own colors.
                if (colors != null && colors.size() > 0) {
                    gifDrawable.setColorFilter(colors);
                }
            }
            listener.onFinish(url, selected, gifDrawable);
        } else {
            // With no menu, even a successfully loaded image is dropped and null is reported.
            listener.onFinish(url, selected, null);
        }
    }

    @Override
    public void onError(String uri, int e) {
        listener.onFinish(url, selected, null);
    }
}
