package com.iflytek.inputmethod.service.assist.notice.interfaces;

import android.os.IInterface;

/**
 * A remote notice listener.
 */
public interface INoticeListener extends IInterface {
}
