package com.iflytek.inputmethod.depend.main.services.ime;

import android.view.inputmethod.EditorInfo;

/**
 * The keyboard service's life-cycle steps, as told to a party inside this process.
 */
public interface IImeLifeCycle {

    void onCreate();

    void onCreateInputView();

    void onCreateCandidatesView();

    void onStartInput(EditorInfo info);

    void onStartInputView(EditorInfo info);

    void onFinishInputView();

    void onFinishInput();

    void onWindowHidden();

    void onDestroy();
}
