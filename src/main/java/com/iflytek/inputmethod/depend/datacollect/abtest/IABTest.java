package com.iflytek.inputmethod.depend.datacollect.abtest;

import com.iflytek.inputmethod.depend.assistapp.IABObserverBinder;

/**
 * The A/B test values the assist service holds, and observers of their changes.
 */
public interface IABTest {
    String getValue(String key);

    void removeObserver(IABObserverBinder observer);
}
