package com.iflytek.depend.common.assist.notice;

/**
 * Told by the notice manager about notices.
 */
public interface OnNoticeListener {
}
