package com.iflytek.inputmethod.depend.privacypolicy;

/**
 * Where the privacy dialog was shown and what the user did.
 */
public class PrivacyPolicy {

    public @interface Where {
    }

    public @interface Click {
    }
}
