/*
 * Shows the speech setting guide by inflating a prepared layout into rootLayout, moving its text
 * block, and wiring the close image and action button to their click listeners. inflateLayout must
 * run before playAnimation, which fades the whole inflated layout.
 */
package com.iflytek.inputmethod.sceneguide.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.sceneguide.AbstractSceneGuideView;
import com.iflytek.inputmethod.sceneguide.SceneGuideListener;

public class SpeechGuideView extends AbstractSceneGuideView  {
    private LinearLayout guideLayout;
    private Button actionButton;
    private LinearLayout textLayout;
    private ImageView closeImage;
    /**
     * Loaded after the base constructor has set context.
     */
    private Animation fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_out);

    private LayoutInflater inflater;

    public SpeechGuideView(Context cxt, SceneGuideListener listener) {
        super(cxt, listener);
        inflater = LayoutInflater.from(cxt);
    }

    public final void inflateLayout(int width, int height) {
        guideLayout = (LinearLayout) inflater.inflate(R.layout.speech_setting_guide, null);
        rootLayout.addView(guideLayout);
        closeImage = (ImageView) guideLayout.findViewById(R.id.speech_setting_guide_close);
        actionButton = (Button) guideLayout.findViewById(R.id.speech_setting_guide_btn);
        textLayout = (LinearLayout) guideLayout.findViewById(R.id.speech_setting_guide_text);

        // The text is offset by a fraction of the guide size: width 1080 gives 1080 * 59 / 192 =
        // 331 after integer division, and height 600 gives 100.
        textLayout.setPadding(width * 59 / 192, height / 6, 0, 0);

        closeImage.setOnClickListener(new GuideCloseClickListener(this));
        actionButton.setOnClickListener(new GuideButtonClickListener(this));
    }

    public final void playAnimation() {
        if (fadeAnimation != null) {
            // guideLayout exists only after inflateLayout, so this call depends on that order.
            guideLayout.startAnimation(fadeAnimation);
        }
    }

}
