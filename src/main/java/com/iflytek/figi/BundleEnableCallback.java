/*
 * Callback given the EnableResult once an enable request ends.
 */
package com.iflytek.figi;

public interface BundleEnableCallback {
    void onFinish(EnableResult enableResult);
}
