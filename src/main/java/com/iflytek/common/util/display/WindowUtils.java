package com.iflytek.common.util.display;

import android.view.Gravity;
import android.view.View;

public class WindowUtils {

    /**
     * Puts into location the point of the view that gravity names (a corner, an edge's middle or
     * the centre) in its window's coordinates, moved by the offsets.
     */
    public static void getWindowLocation(View view, int[] location, int gravity, int offsetX, int offsetY) {
        view.getLocationInWindow(location);
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontal == Gravity.RIGHT) {
            location[0] += view.getWidth();
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            location[0] += view.getWidth() / 2;
        }
        if (vertical == Gravity.BOTTOM) {
            location[1] += view.getHeight();
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            location[1] += view.getHeight() / 2;
        }
        location[0] += offsetX;
        location[1] += offsetY;
    }
}
