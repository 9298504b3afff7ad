/*
 * Shows the handwriting demonstration: an optional background bitmap drawn at the settings' alpha,
 * with an HcrTraceDrawing on top that renders the strokes fed to it. The trace drawing is set up
 * once in the constructor with the view's bounds, the brush colour and width, and the recognition
 * mode for the current orientation. Callers feed motion events through addTrace, reset with
 * clearTrace, and free the background with recycleBitmap.
 */
package com.iflytek.inputmethod.sceneguide.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.newui.view.draw.DrawHelper;
import com.iflytek.inputmethod.newui.view.draw.impl.HcrTraceDrawing;
import com.iflytek.inputmethod.newui.view.draw.interfaces.OnInvalidateListener;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.setting.ImeSettings;
import com.iflytek.util.BitmapUtils;

public class HcrAnimationView extends View {
    private int viewHeight;
    private int viewWidth;
    private HcrTraceDrawing traceDrawing;
    private Bitmap backgroundBitmap;
    private OnInvalidateListener invalidateListener = new TraceInvalidateListener(this);
    Handler handler = new TraceHandler(this);
    private Context context;

    /**
     * Protected, so same-package helpers created with this view can ask for a redraw.
     */
    protected final void invalidateView() {
        super.invalidate();
    }

    public HcrAnimationView(Context context, int width, int height, Bitmap bitmap) {
        super(context);
        viewWidth = width;
        viewHeight = height;
        backgroundBitmap = bitmap;
        this.context = context;
        // initEffect runs before the listener, bounds and brush are set on the new trace drawing.
        traceDrawing = new HcrTraceDrawing();
        traceDrawing.initEffect();
        traceDrawing.setOnInvalidateListener(invalidateListener);
        traceDrawing.setBound(viewWidth, viewHeight);
        traceDrawing.setBrushParam(ImeSettings.getBrushColor(), ImeSettings.getBrushWidth());
        traceDrawing.setRecognizeManner(ImeSettings.getRecognizeManner(), ImeProcessManager.getInstance().isScreenLandscape());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundBitmap != null) {
            // The alpha is read from settings on each draw, so a change in settings shows on the
            // next redraw.
            int alpha = ImeSettings.getBackgroundAlpha();
            // A new drawable wraps the bitmap on every draw and is stretched to the full view
            // rectangle.
            DrawHelper.drawDrawable(canvas, BitmapUtils.createBitmapDrawable(context, backgroundBitmap), new Rect(0, 0, viewWidth, viewHeight), alpha);
        }

        // The trace is drawn after the background so the strokes appear on top.
        traceDrawing.draw(canvas);
    }

    public final boolean addTrace(MotionEvent event) {
        if (traceDrawing != null) {
            traceDrawing.addTracePoints(event);
        }
        // Returns true whether or not a trace drawing exists.
        return true;
    }

    public final void clearTrace() {
        if (traceDrawing != null) {
            traceDrawing.clearPoints();
        }
    }

    public final void recycleBitmap() {
        if (backgroundBitmap !=null) {
            // After recycling, the field is nulled so onDraw skips the background rather than
            // drawing a recycled bitmap.
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }
}
