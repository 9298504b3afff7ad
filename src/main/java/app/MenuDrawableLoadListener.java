/*
 * Receives the result of one image load started by NoticeInterceptor.NoticeImageLoader and reports
 * a drawable or null to the waiting listener under the original key and forceShow. A loaded bitmap
 * is tinted when the current menu exposes a colour style with at least one colour.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseIntArray;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

class MenuDrawableLoadListener implements OnImageLoadResultListener {
    final NoticeInterceptor.NoticeImageLoader imageOwner;
    final Context context;
    final CandidateHost menuHolder;
    final OnIdFinishListener listener;
    final String key;
    final boolean forceShow;

    MenuDrawableLoadListener(NoticeInterceptor.NoticeImageLoader imageOwner, Context context, CandidateHost menuHolder, OnIdFinishListener listener, String key, boolean forceShow) {
        this.imageOwner = imageOwner;
        this.context = context;
        this.menuHolder = menuHolder;
        this.listener = listener;
        this.key = key;
        this.forceShow = forceShow;
    }

    @Override
    public void onFinish(String url, Bitmap bitmap) {
        MyBitmapDrawable drawable = new MyBitmapDrawable(BitmapUtils.createBitmapDrawable(
                this.context.getApplicationContext(), bitmap));
        IMenu menu = this.menuHolder.getMenu();
        if (menu != null) {
            MultiColorDrawable style = menu.getMenuConvertStyle();
            if (style != null) {
                SparseIntArray colors = style.getAllColors();
                // An empty colour array would leave nothing to apply, so the filter is set only
                // when the style carries colours.
                if (colors != null && colors.size() > 0) {
                    drawable.setColorFilter(colors);
                }
            }
            this.listener.onFinish(this.key, this.forceShow, drawable);
        } else {
            // Without a menu the bitmap is dropped and null is reported, the same outcome as a
            // load error.
            this.listener.onFinish(this.key, this.forceShow, null);
        }
    }

    @Override
    public void onError(String url, int requestId, Exception error) {
        // Failures are not propagated; the listener simply receives null for the key.
        this.listener.onFinish(this.key, forceShow, null);
    }
}
