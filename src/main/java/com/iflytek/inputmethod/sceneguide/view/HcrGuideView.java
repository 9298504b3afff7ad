/*
 * Builds the handwriting guide overlay in rootLayout: a dimming mask, a full-width header image
 * near the top, a central HcrAnimationView that is half the guide's width and height, and a
 * blinking pointer over that area. The bitmap must be set before buildLayout, because buildLayout
 * hands it to the animation view. handleMove moves the pointer and adds the event to the trace,
 * resetTrace clears the strokes, and release recycles the background bitmap. Touches outside the
 * central area dismiss the guide only when touch has been enabled.
 */
package com.iflytek.inputmethod.sceneguide.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.sceneguide.AbstractSceneGuideView;
import com.iflytek.inputmethod.sceneguide.SceneGuideListener;
import com.iflytek.util.BitmapUtils;

public class HcrGuideView extends AbstractSceneGuideView {
    private ImageView headerImage;
    private HcrAnimationView animationView;
    private LinearLayout pointerLayout;
    private LinearLayout traceLayout;
    private LinearLayout topLayout;
    private ImageView pointerImage;
    private Bitmap bitmap;
    /**
     * Off by default, so outside touches do not dismiss the guide until enabled.
     */
    private boolean touchEnabled = false;
    /**
     * Guide size stored at the end of buildLayout, for touch bounds and pointer offsets.
     */
    private int width;
    private int height;

    public HcrGuideView(Context cxt, SceneGuideListener listener) {
        super(cxt, listener);
    }

    public final void setBitmap(Bitmap bmp) {
        bitmap = bmp;
    }

    public final void buildLayout(int width, int height) {

        maskView = new ImageView(context);
        LinearLayout.LayoutParams maskViewLayoutParams = new LinearLayout.LayoutParams(width, height);
        maskView.setBackgroundColor(0x88000000);
        maskViewLayoutParams.width = (int) width;
        maskViewLayoutParams.height = (int) height;
        maskView.setLayoutParams(maskViewLayoutParams);
        rootLayout.addView(maskView);

        topLayout = new LinearLayout(context);
        LinearLayout.LayoutParams maskViewLayoutParams4 = new LinearLayout.LayoutParams(width, height);
        topLayout.setLayoutParams(maskViewLayoutParams4);
        // The header starts a twelfth of the height down from the top.
        topLayout.setPadding(0, height / 12, 0, 0);

        headerImage = new ImageView(context);

        Bitmap bmih = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.guide_hcr));
        float rate = (float) bmih.getWidth() / bmih.getHeight();

        // The header spans the full width and keeps the image's aspect: width 1080 with ratio 2.7
        // gives a height of 400.
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(width, (int) (width / rate));
        headerImage.setLayoutParams(linearParam);
        headerImage.setBackgroundResource(R.drawable.guide_hcr);

        topLayout.addView(headerImage);

        rootLayout.addView(topLayout);

        traceLayout = new LinearLayout(context);
        LinearLayout.LayoutParams maskViewLayoutParams5 = new LinearLayout.LayoutParams(width, height);
        traceLayout.setLayoutParams(maskViewLayoutParams5);
        // A quarter inset plus half the size centres the writing area: for a 1080 by 800 guide it
        // spans 270 to 810 across and 200 to 600 down.
        traceLayout.setPadding(width / 4, height / 4, 0, 0);

        // The bitmap stored by setBitmap is read here; setting it later has no effect on this
        // view.
        animationView = new HcrAnimationView(context, width / 2, height / 2, bitmap);

        LinearLayout.LayoutParams animViewLP = new LinearLayout.LayoutParams(width / 2, height / 2);
        animationView.setLayoutParams(animViewLP);

        traceLayout.addView(animationView);

        rootLayout.addView(traceLayout);


        pointerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams maskViewLayoutParams3 = new LinearLayout.LayoutParams(width, height);
        pointerLayout.setLayoutParams(maskViewLayoutParams3);
        // The pointer starts at the writing area's top-left corner, using the same quarter
        // offsets.
        pointerLayout.setPadding(width / 4, height / 4, 0, 0);

        pointerImage = new ImageView(context);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width / 12, height / 10);
        pointerImage.setLayoutParams(lp2);

        pointerImage.setBackgroundResource(R.drawable.guide_blinkpoint1);

        pointerLayout.addView(pointerImage);

        rootLayout.addView(pointerLayout);

        this.width = width;
        this.height = height;
    }

    public final void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        // screen bounds of the central writing area
        float minY = ImeProcessManager.getInstance().getScreenHeight() - height * 3 / 4f;
        float minX = width / 4f;
        float maxY = ImeProcessManager.getInstance().getScreenHeight() - height / 4f;
        float maxX = width * 3 / 4f;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touches inside the writing area are left alone here; strokes reach the trace only
            // through handleMove.
            if (x > minX && x < maxX && y > minY && y < maxY) {
            } else if (touchEnabled){
                guideListener.onGuideDismiss();
            }
        }
        return true;
    }

    public final boolean handleMove(MotionEvent event) {
        if (pointerLayout != null) {
            // Event coordinates are read as relative to the writing area, so the quarter offsets
            // are added to place the pointer on the guide.
            pointerLayout.setPadding((int)event.getX() + width / 4, (int)event.getY() + height / 4, 0, 0);
            pointerImage.invalidate();
        }
        if (animationView != null) {
            // The same event is given to the animation view so the stroke follows the pointer.
            animationView.addTrace(event);
        }
        return true;
    }

    public final void resetTrace() {
        if (animationView != null) {
            animationView.clearTrace();
        }
    }

    public final void release() {
        if (animationView != null) {
            animationView.recycleBitmap();
        }
    }
}
