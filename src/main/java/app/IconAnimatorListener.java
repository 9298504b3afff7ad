/*
 * Drives a scripted icon animation from an integer animator value. From 0 to 10 the animated icon
 * fades in while the static icon fades out, values 10 to 89 run one motion per band of ten, and
 * from 90 up the icon is released and the fade reverses. Each motion method is called on every
 * update that falls inside its band, not just once per band.
 */
package app;

import android.animation.ValueAnimator;

import com.iflytek.inputmethod.input.view.display.guide.view.SpeechIconAnimView;

public class IconAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SpeechIconAnimView view;

    public IconAnimatorListener(SpeechIconAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 开头两个图标交叉渐变，中间逐段播放动作，最后再反向渐变
        int value = (Integer) animation.getAnimatedValue();
        if (value <= 10) {
            // A value of 5 gives alpha 0.5, so both icons are half visible.
            float alpha = value * 1.0f / 10.0f;
            SpeechIconAnimView.getAnimIcon(view).setAlpha(alpha);
            SpeechIconAnimView.getStaticIcon(view).setAlpha(1 - alpha);
        } else if (value < 20) {
            SpeechIconAnimView.pressIcon(view);
        } else if (value < 30) {
            SpeechIconAnimView.bounceUp(view);
        } else if (value < 40) {
            SpeechIconAnimView.bounceLeft(view);
        } else if (value < 50) {
            SpeechIconAnimView.bounceRight(view);
        } else if (value < 60) {
            SpeechIconAnimView.bounceUp(view);
        } else if (value < 70) {
            SpeechIconAnimView.bounceLeft(view);
        } else if (value < 80) {
            SpeechIconAnimView.bounceRight(view);
        } else if (value < 90) {
            SpeechIconAnimView.pressIcon(view);
        } else {
            SpeechIconAnimView.releaseIcon(view);
            // Rebases to 0..10, so 95 gives alpha 0.5, with the static icon returning as the
            // animated one fades.
            value -= 90;
            float alpha = value / 10f;
            SpeechIconAnimView.getStaticIcon(view).setAlpha(alpha);
            SpeechIconAnimView.getAnimIcon(view).setAlpha(1 - alpha);
        }
    }
}
