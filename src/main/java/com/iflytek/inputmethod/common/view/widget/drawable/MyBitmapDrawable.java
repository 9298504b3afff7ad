/*
 * Wraps a BitmapDrawable and forwards bounds, drawing, alpha, colour filter and opacity to it. The
 * intrinsic size it reports is the bitmap's own size times a factor. The factor changes only that
 * reported size; the picture is drawn stretched into whatever bounds are set.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap at a scale of its own size.
 */
public class MyBitmapDrawable extends AbsDrawable {
    private final BitmapDrawable drawable;
    /**
     * 1 means the bitmap's own size.
     */
    private float scale = 1f;

    public MyBitmapDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Neither invalidates nor resizes; it takes effect the next time someone reads the intrinsic
     * size.
     */
    public void scale(float scale) {
        this.scale = scale;
    }

    @Override
    public int getIntrinsicWidth() {
        // Rounded to the nearest pixel: 45 px at scale 1.5 gives 67.5, which becomes 68.
        return Math.round(drawable.getIntrinsicWidth() * scale);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(drawable.getIntrinsicHeight() * scale);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}
