/*
 * Declares callbacks for press, release, motion, cancel, hide and reset.
 */
package app;

import android.view.MotionEvent;

public interface TouchCallback {

    void onPress();

    void onHide();

    void onRelease();

    void onMotion(MotionEvent event);

    void onCancel();

    void onReset();
}
