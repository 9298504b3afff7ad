/*
 * Draws a guide that points at one on-screen rectangle, which subclasses set as highlightRect
 * along with highlightRes and pointerRes before buildLayout is called. buildLayout stacks four
 * layers in rootLayout: a dimming mask, a cut-out holding the highlight image at the rectangle, an
 * arrow image, and a blinking point near the rectangle. run swaps the blink frames,
 * startAnimations applies one fade animation to every layer that was built, and onTouchEvent maps
 * screen touches into the guide's coordinates to tell a hit on the rectangle from a touch outside
 * it.
 */
package com.iflytek.inputmethod.sceneguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.common.util.data.BitmapUtils;

public class AbstractSimpleGuideView extends AbstractSceneGuideView implements Runnable {
    protected RelativeLayout highlightLayout;
    protected ImageView highlightImage;
    protected ImageView pointerImage;
    protected ImageView blinkImage;
    protected LinearLayout pointerLayout;
    protected LinearLayout handLayout;
    protected LinearLayout cutoutLayout;
    /**
     * Copies of highlightRect's edges in guide coordinates, used for layout and for hit testing.
     */
    protected float rectLeft;
    protected float rectRight;
    protected float rectTop;
    protected float rectBottom;
    /**
     * Height of the guide, kept for converting raw screen Y into guide Y.
     */
    protected float bottomY;
    protected RectF highlightRect;
    protected int highlightRes;
    protected int pointerRes;
    protected boolean cancelOnOutsideTouch = false;
    /**
     * Loaded after the base constructor has set context, so the context is available here.
     */
    protected Animation blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_out);
    protected boolean blinking = true;
    protected boolean blinkState = true;

    public AbstractSimpleGuideView(Context mContext, SceneGuideListener listener) {
        super(mContext, listener);
    }

    public final void buildLayout(int width, int height) {
        // With no highlight rectangle nothing is built, and every view field stays null.
        if (highlightRect != null) {
            maskView = new ImageView(context);
            LinearLayout.LayoutParams maskViewLayoutParams = new LinearLayout.LayoutParams(width, height);
            maskView.setBackgroundColor(0x88000000);
            maskViewLayoutParams.width = (int) width;
            maskViewLayoutParams.height = (int) height;
            maskView.setLayoutParams(maskViewLayoutParams);
            rootLayout.addView(maskView);

            rectLeft = highlightRect.left;
            rectRight = highlightRect.right;
            rectTop = highlightRect.top;
            rectBottom = highlightRect.bottom;

            cutoutLayout = new LinearLayout(context);
            // The cut-out is as tall as the rectangle's bottom edge, and its padding moves the
            // highlight to the rectangle's top-left: for a rect of (100, 20, 200, 80) the padding
            // is 100, 20 and the highlight is 100 by 60.
            cutoutLayout.setLayoutParams(new LinearLayout.LayoutParams(width, (int) rectBottom));
            cutoutLayout.setPadding((int) rectLeft, (int) rectTop, 0, 0);

            highlightLayout = new RelativeLayout(context);

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) (rectRight - rectLeft), (int) (rectBottom - rectTop));

            highlightLayout.setBackgroundResource(R.drawable.mask);
            highlightLayout.setLayoutParams(lp1);
            highlightLayout.setGravity(Gravity.CENTER);

            highlightImage = new ImageView(context);

            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            highlightImage.setBackgroundResource(highlightRes);
            highlightImage.setLayoutParams(lp3);
            highlightLayout.addView(highlightImage);
            cutoutLayout.addView(highlightLayout);
            rootLayout.addView(cutoutLayout);

            pointerLayout = new LinearLayout(context);
            LinearLayout.LayoutParams maskViewLayoutParams2 = new LinearLayout.LayoutParams(width, height);
            pointerLayout.setLayoutParams(maskViewLayoutParams2);
            // The arrow sits at 40% of the height, with 3% side insets: for a 480 by 300 guide the
            // padding is 14, 120, 14.
            pointerLayout.setPadding((int) (width * 0.03), (int) (height * 0.4), (int) (width * 0.03), 0);

            pointerImage = new ImageView(context);

            Bitmap bmip = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(pointerRes));
            // Width-to-height ratio of the arrow image, used to size it without distortion.
            float rate = (float) bmip.getWidth() / bmip.getHeight();

            // Height is width * 15 / 16, divided by the image aspect ratio: width 480 with ratio
            // 3.5 gives 450 / 3.5 = 128.
            FrameLayout.LayoutParams framePam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (width * 15 / 16 / rate));
            pointerImage.setLayoutParams(framePam);
            pointerImage.setBackgroundResource(pointerRes);

            pointerLayout.addView(pointerImage);

            rootLayout.addView(pointerLayout);

            handLayout = new LinearLayout(context);
            LinearLayout.LayoutParams maskViewLayoutParams3 = new LinearLayout.LayoutParams(width, height);
            handLayout.setLayoutParams(maskViewLayoutParams3);

            // The blink point starts a quarter of the way across the rectangle, at its vertical
            // middle: for rect (100, 20, 200, 80) the padding is 125, 50.
            handLayout.setPadding((int) (rectLeft + (rectRight - rectLeft) * 0.25), (int)((rectBottom + rectTop) / 2), 0, 0);

            blinkImage = new ImageView(context);
            blinkImage.setBackgroundResource(R.drawable.guide_blinkpoint1);

            // Blink image size scales with the rectangle height: a height of 60 gives 60 wide by
            // 90 tall.
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams((int)(rectBottom - rectTop), (int) ((rectBottom - rectTop) * 1.5));
            blinkImage.setLayoutParams(lp2);
            handLayout.addView(blinkImage);

            rootLayout.addView(handLayout);

            bottomY = height;
        }
    }

    public final void setCancelOnOutsideTouch(boolean enabled) {
        cancelOnOutsideTouch = enabled;
    }

    // alternates the blink frames every 400 ms until stopBlink() is called
    @Override
    public void run() {
        // run needs blinkImage, so it expects buildLayout to have built the layers.
        if (blinking) {
            // The first run shows frame 2, and later runs alternate between frames 3 and 2; frame
            // 1 appears only until the first run.
            if (blinkState) {
                blinkImage.setBackgroundResource(R.drawable.guide_blinkpoint2);
                rootLayout.invalidate();
                blinkState = false;
            } else {
                blinkImage.setBackgroundResource(R.drawable.guide_blinkpoint3);
                rootLayout.invalidate();
                blinkState = true;
            }
            // The flag is checked again so a stopBlink during this run prevents a repost.
            if (blinking) {
                postDelayed(this, 400);
            }
        }
    }

    public final void stopBlink() {
        // The flag stops any run still executing, and removeCallbacks drops the one already
        // queued.
        blinking = false;
        removeCallbacks(this);
    }

    public final void startAnimations() {
        // Each layer is checked for null because buildLayout may have built nothing.
        if (blinkAnimation != null) {
            if (maskView != null) {
                maskView.startAnimation(blinkAnimation);
            }
            if (highlightLayout != null) {
                highlightLayout.startAnimation(blinkAnimation);
            }
            if (highlightImage != null) {
                highlightImage.startAnimation(blinkAnimation);
            }
            if (pointerImage != null) {
                pointerImage.startAnimation(blinkAnimation);
            }
            if (blinkImage != null) {
                blinkImage.startAnimation(blinkAnimation);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw X is used unchanged, so the guide is taken to start at the screen's left edge.
        float x = event.getRawX();
        // raw screen Y converted to the guide's own coordinates (the guide sits at the bottom of the screen)
        float y = event.getRawY() - (ImeProcessManager.getInstance().getScreenHeight() - bottomY);
        // Only ACTION_DOWN is acted on; the bounds are strict, so a touch on an edge counts as
        // outside.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (x < rectRight && x > rectLeft && y > rectTop && y < rectBottom) {
                guideListener.onGuideClick();
            } else if (cancelOnOutsideTouch){
                guideListener.onGuideDismiss();
            }
        }
        // Every event is consumed, so nothing beneath the guide receives touches.
        return true;
    }
}
