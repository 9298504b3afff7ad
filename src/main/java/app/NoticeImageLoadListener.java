/*
 * Receives the loaded superscript notice image for a SuperscriptController and sizes it against
 * the default superscript drawable. It stores the result as the controller's notice drawable, then
 * asks the refresh listener to redraw; a null bitmap or a load error changes nothing.
 */
package app;

import android.graphics.Bitmap;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

/**
 * 通知图片加载监听
 *
 * - bitmap 为 null 时忽略
 * - 图片尺寸在角标尺寸的 1~2 倍之间: 直接用 BitmapDrawable
 * - 否则: 按宽、高比例中较大者缩放
 * - bitmap 非空时回调 refreshListener
 */
class NoticeImageLoadListener implements OnImageLoadResultListener {
    final SuperscriptController owner;

    NoticeImageLoadListener(SuperscriptController owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(String uri, Bitmap bitmap) {
        if (bitmap != null) {
            AbsDrawable drawable = owner.getSuperscriptDrawable();
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Bitmaps between one and two times the badge size in both dimensions are used
            // unscaled; for a 20x20 badge, a 30x40 bitmap is used as is.
            if (bitmap.getWidth() <= width * 2 && bitmap.getHeight() <= height * 2 &&
                bitmap.getWidth() >= width && bitmap.getHeight() >= height) {
                owner.noticeDrawable = new MyBitmapDrawable(
                        BitmapUtils.createBitmapDrawable(owner.context, bitmap));
            } else {
                // Otherwise the larger of the width and height ratios is used: a 20x20 badge and
                // an 80x40 bitmap give 0.25 and 0.5, so the factor 0.5 is applied; a 10x10 bitmap
                // gives a factor of 2.
                float scale = ((float) width) / bitmap.getWidth();
                float scaleHeight = ((float) height) / bitmap.getHeight();
                // Because the test is !(scale > scaleHeight), equal ratios pick the height ratio.
                if (!(scale > scaleHeight)) {
                    scale = scaleHeight;
                }
                MyBitmapDrawable myBitmapDrawable = new MyBitmapDrawable(
                        BitmapUtils.createBitmapDrawable(owner.context, bitmap));
                myBitmapDrawable.scale(scale);
                owner.noticeDrawable = myBitmapDrawable;
            }

            // The refresh comes only after the drawable is assigned, so a redraw reads the new
            // image.
            RefreshListener refreshListener = owner.refreshListener;
            if (refreshListener != null) {
                refreshListener.refresh();
            }
        }
    }

    @Override
    public void onError(String uri, int code, Exception exception) {
        // ignore
    }
}
