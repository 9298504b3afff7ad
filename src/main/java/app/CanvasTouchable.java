package app;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Draws on a canvas and handles touch events.
 */
public interface CanvasTouchable {

    void drawContent(Canvas canvas);

    boolean handleTouch(MotionEvent event);
}
