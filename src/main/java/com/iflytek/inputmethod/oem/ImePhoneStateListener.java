/*
 * Hides the keyboard whenever the call state leaves idle, that is on ringing or an active call; a
 * return to idle does nothing.
 */
package com.iflytek.inputmethod.oem;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 来电或通话时收起键盘
 */
class ImePhoneStateListener extends PhoneStateListener {
    private final FlyIMEBase owner;

    ImePhoneStateListener(FlyIMEBase owner) {
        this.owner = owner;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            owner.requestHideSelf(0);
        }
    }
}
