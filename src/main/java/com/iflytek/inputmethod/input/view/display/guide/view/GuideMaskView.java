/*
 * Draws a translucent black layer and cuts a transparent circle through it for each added region.
 * Regions live in one list of four-int arrays that both drawing and touch handling read, and
 * addRegion appends to it and redraws. Touches are tested against the circles in the order they
 * were added, and the first circle that contains the point takes the event.
 */
package com.iflytek.inputmethod.input.view.display.guide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A dimmed mask with clear circles (regions) in it; a tap inside a region is reported by its id,
 * a tap elsewhere is an ordinary click.
 */
public class GuideMaskView extends View {

    public interface OnRegionClickListener {
        void onRegionClick(int regionId);
    }

    /**
     * Each entry is {id, centreX, centreY, radius}; regions may overlap and are never removed.
     */
    private final List<int[]> regions = new ArrayList<int[]>();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRegionClickListener regionClickListener;

    public GuideMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawing into an offscreen software layer lets the CLEAR circles erase this view's own
        // pixels to transparency.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * A circle region centred at (x, y) in this view.
     */
    public void addRegion(int regionId, int x, int y, int radius) {
        regions.add(new int[]{regionId, x, y, radius});
        invalidate();
    }

    public void setRegionClickListener(OnRegionClickListener listener) {
        regionClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 0x99 alpha is about 60% opaque, so the content below stays visible through the dim.
        canvas.drawColor(Color.argb(0x99, 0, 0, 0));
        for (int[] region : regions) {
            canvas.drawCircle(region[1], region[2], region[3], clearPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int[] region : regions) {
            float dx = event.getX() - region[1];
            float dy = event.getY() - region[2];
            // Compares squared distances, so no square root is needed. For a centre at (100, 100)
            // with radius 50, a touch at (130, 140) gives 900 + 1600 = 2500, which is at most
            // 2500, so it hits. With no listener set, no region takes a touch.
            if (regionClickListener != null && dx * dx + dy * dy <= region[3] * region[3]) {
                // Every event inside the circle is consumed, so the gesture stays with this view,
                // but only the up event reports the click.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    regionClickListener.onRegionClick(region[0]);
                }
                return true;
            }
        }
        // Outside every region, or with no listener, View's own handling runs, which gives the
        // ordinary click.
        return super.onTouchEvent(event);
    }
}
