package com.iflytek.inputmethod.depend.assistapp;

/**
 * Observer of A/B-test plan changes, registered with the A/B-test host.
 */
public interface IABObserverBinder {
    void onDataChanged();
}
