package com.iflytek.depend.common.assist.blc.interfaces;

import android.os.IInterface;

/**
 * A remote listener for operation results.
 */
public interface IBlcOperationResultListener extends IInterface {
}
