package com.iflytek.inputmethod.depend.input.customphrase;

public interface ICustomPhrase {
    /**
     * 1 while custom phrases are on.
     */
    int getCustomPhraseStatus();
}
