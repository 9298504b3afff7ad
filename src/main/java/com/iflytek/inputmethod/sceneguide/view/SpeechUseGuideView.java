/*
 * Guide that highlights the key returned by the input processor for code -1064, using the
 * mask_speechuse highlight and the left_arrom_lower arrow; the fields are set here so
 * AbstractSimpleGuideView.buildLayout can use them.
 */
package com.iflytek.inputmethod.sceneguide.view;

import android.content.Context;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.process.interfaces.InputProcessor;
import com.iflytek.inputmethod.sceneguide.AbstractSimpleGuideView;
import com.iflytek.inputmethod.sceneguide.SceneGuideListener;

public class SpeechUseGuideView extends AbstractSimpleGuideView {

    public SpeechUseGuideView(Context mContext, SceneGuideListener listener, InputProcessor inputController) {
        super(mContext, listener);
        // The rectangle is fixed when the guide is built; a null result makes buildLayout build
        // nothing.
        highlightRect = inputController.getKeyRect(-1064);
        highlightRes = R.drawable.mask_speechuse;
        pointerRes = R.drawable.left_arrom_lower;
    }
}
