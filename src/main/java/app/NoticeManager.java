package app;

import com.iflytek.depend.common.assist.notice.OnNoticeListener;

/**
 * The assist bundle's notice manager; its listener is set while the bundle runs.
 */
public class NoticeManager {

    private volatile OnNoticeListener mNoticeListener;

    public void setNoticeListener(OnNoticeListener listener) {
        mNoticeListener = listener;
    }
}
