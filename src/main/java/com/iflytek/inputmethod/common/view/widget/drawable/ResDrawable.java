/*
 * Loads one drawable resource in the constructor and forwards intrinsic size, bounds, drawing,
 * alpha, colour filter and opacity to it. It adds no behaviour of its own.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable resource.
 */
public class ResDrawable extends AbsDrawable {
    private final Drawable drawable;

    public ResDrawable(Context context, int resId) {
        // This theme-less overload of getDrawable throws Resources.NotFoundException for an
        // unknown id.
        drawable = context.getResources().getDrawable(resId);
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The wrapped drawable draws into its own bounds, so they must track this one's or nothing
        // lands in place.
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
