/*
 * Draws one string centred in the drawable's bounds with a single anti-aliased paint. setText
 * swaps the string and asks for a redraw, while merge copies another instance's paint and
 * optionally its text. Alpha and colour filter go straight to the paint, so they affect the text
 * only.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;

/**
 * Text drawn centred in the bounds.
 */
public class MultiColorTextDrawable extends MultiColorDrawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public MultiColorTextDrawable() {
        // With CENTER alignment the x given to drawText is the middle of the text, not its left
        // edge.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidateSelf();
    }

    /**
     * Takes the other drawable's paint (colour, size); with overrideText also its text.
     */
    public void merge(MultiColorTextDrawable other, boolean overrideText) {
        // Paint.set copies every paint setting, alignment included, replacing this paint's state;
        // merge itself asks for no redraw.
        paint.set(other.paint);
        if (overrideText) {
            text = other.text;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // No text set yet means nothing is drawn.
        if (text == null) {
            return;
        }
        Rect bounds = getBounds();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their average puts the glyph
        // middle on the centre line: ascent -20, descent 6, centre 50 gives baseline 50 - (-14 /
        // 2) = 57.
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Text leaves most of its bounds uncovered, so the result is always reported as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
