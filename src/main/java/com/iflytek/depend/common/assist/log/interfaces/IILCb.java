package com.iflytek.depend.common.assist.log.interfaces;

import android.os.IInterface;

/**
 * Callback handed over when input-log collection starts.
 */
public interface IILCb extends IInterface {
}
