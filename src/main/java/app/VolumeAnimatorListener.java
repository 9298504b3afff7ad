package app;

import android.animation.ValueAnimator;

import com.iflytek.inputmethod.input.view.display.guide.view.SpeechGuideVolumeView;

/**
 * Copies the animator's integer value into the view's scale and redraws only when the value has
 * changed, so repeated values trigger no invalidate.
 */
public class VolumeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SpeechGuideVolumeView view;

    public VolumeAnimatorListener(SpeechGuideVolumeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int oldScale = view.scale;
        view.scale = (Integer) animation.getAnimatedValue();
        if (oldScale != view.scale) {
            view.invalidate();
        }
    }
}
