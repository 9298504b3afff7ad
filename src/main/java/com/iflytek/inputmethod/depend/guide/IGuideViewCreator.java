package com.iflytek.inputmethod.depend.guide;

import android.os.Bundle;

/**
 * A guide the guide manager shows and dismisses by its type.
 */
public interface IGuideViewCreator {

    int getGuideType();

    /**
     * @return true when the guide was shown
     */
    boolean handleShowGuide(IGuideManager guideManager, Bundle extras);

    void handleDismissGuide();
}
