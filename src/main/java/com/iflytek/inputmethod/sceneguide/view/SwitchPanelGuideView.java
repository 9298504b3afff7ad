/*
 * Guide that highlights the key returned by the input processor for code -19, using the mask_menu
 * highlight and the bottom_arrom_backgd arrow; the fields are set here so
 * AbstractSimpleGuideView.buildLayout can use them.
 */
package com.iflytek.inputmethod.sceneguide.view;

import android.content.Context;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.process.interfaces.InputProcessor;
import com.iflytek.inputmethod.sceneguide.AbstractSimpleGuideView;
import com.iflytek.inputmethod.sceneguide.SceneGuideListener;

public class SwitchPanelGuideView extends AbstractSimpleGuideView {
    public SwitchPanelGuideView(Context mContext, SceneGuideListener listener, InputProcessor inputController) {
        super(mContext, listener);
        // The rectangle is fixed when the guide is built; a null result makes buildLayout build
        // nothing.
        highlightRect = inputController.getKeyRect(-19);
        highlightRes = R.drawable.mask_menu;
        pointerRes = R.drawable.bottom_arrom_backgd;
    }
}
