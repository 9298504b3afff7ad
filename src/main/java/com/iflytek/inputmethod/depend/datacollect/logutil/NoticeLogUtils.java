package com.iflytek.inputmethod.depend.datacollect.logutil;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.HashMap;

public class NoticeLogUtils {

    /**
     * The log of a notice that was shown: its message id and type.
     */
    public static HashMap<String, String> getNoticeShowLog(NoticeItem item) {
        HashMap<String, String> log = new HashMap<String, String>();
        log.put("opcode", "notice_show");
        log.put("msgid", String.valueOf(item.mMsgId));
        log.put("type", String.valueOf(item.mTypeId));
        return log;
    }

    /**
     * The log of a tap on a posted notification: its id and the result it carried.
     */
    public static HashMap<String, String> getNoticeClickLog(int noticeId, int result) {
        HashMap<String, String> log = new HashMap<String, String>();
        log.put("opcode", "notice_click");
        log.put("msgid", String.valueOf(noticeId));
        log.put("result", String.valueOf(result));
        return log;
    }
}
