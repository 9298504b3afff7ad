/*
 * Guide that highlights the key returned by the input processor for code -2, using the mask_right
 * highlight and the top_arrom arrow; the fields are set here so
 * AbstractSimpleGuideView.buildLayout can use them.
 */
package com.iflytek.inputmethod.sceneguide.view;

import android.content.Context;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.process.interfaces.InputProcessor;
import com.iflytek.inputmethod.sceneguide.AbstractSimpleGuideView;
import com.iflytek.inputmethod.sceneguide.SceneGuideListener;

public class IflyGuideView extends AbstractSimpleGuideView {
    public IflyGuideView(Context cxt, SceneGuideListener listener, InputProcessor inputController) {
        super(cxt, listener);
        // The rectangle is fixed at construction; a later keyboard layout change does not move the
        // highlight.
        highlightRect = inputController.getKeyRect(-2);
        highlightRes = R.drawable.mask_right;
        pointerRes = R.drawable.top_arrom;
    }
}
