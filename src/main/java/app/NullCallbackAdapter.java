/*
 * Implements every TouchCallback method as a no-op, for places where a callback is required but
 * nothing should happen.
 */
package app;

import android.view.MotionEvent;

public class NullCallbackAdapter implements TouchCallback {

    @Override
    public void onPress() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onMotion(MotionEvent event) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onReset() {
    }
}
