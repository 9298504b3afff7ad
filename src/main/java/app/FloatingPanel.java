/*
 * Declares the contract for a floating panel: touch delivery, dismissal, state queries, anchor and
 * window geometry, orientation, and access to its host context, scroll host and item views.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.List;

public interface FloatingPanel {

    boolean isEnabled();

    void setStateListener(StateListener listener);

    void onTouchDown(MotionEvent event);

    void onTouchUp(MotionEvent event);

    void dismiss();

    boolean isShowing();

    Rect getAnchorRect();

    Rect getWindowRect();

    int getOrientation();

    boolean isAnimating();

    boolean isLocked();

    Context getHostContext();

    ScrollableViewHost getScrollHost();

    List<ScrollPositionView> getItemViews();

    void resetState();
}
