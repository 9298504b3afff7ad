/*
 * Base for the overlay guides: a LinearLayout holding one FrameLayout, rootLayout, which fills it
 * and into which subclasses stack their layers. It keeps the context, a maskView slot for
 * subclasses, and the listener that receives guide clicks and dismissals.
 */
package com.iflytek.inputmethod.sceneguide;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class AbstractSceneGuideView extends LinearLayout {
    protected Context context;
    protected View maskView;
    protected FrameLayout rootLayout;
    public SceneGuideListener guideListener;

    public AbstractSceneGuideView(Context mContext, SceneGuideListener listener) {
        super(mContext);
        context = mContext;
        guideListener = listener;
        rootLayout = new FrameLayout(context);
        // The weight of 1 makes rootLayout take all the space in this layout.
        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
    }
}
