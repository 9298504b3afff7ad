package com.iflytek.inputmethod.api.search.interfaces;

import app.PopupView;

/**
 * Search suggestions, a service other bundles publish; it shows them over the input view's popup.
 */
public interface ISearchSugManager {
    void notifyInputViewChanged(PopupView popupView);
}
