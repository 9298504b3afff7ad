package com.iflytek.inputmethod.depend.notice.entity;

/**
 * One notice: its ids, texts, pictures and whether it was shown.
 */
public class NoticeItem {
    public int mMsgId;
    public int mTypeId;
    public String mCilentId;
    public String mTitle;
    public String mPicUrl;
    public String mPluginIconUrl;
    public long mReachTime;
    public int mShowIndex;
    public boolean mNotified;
    public boolean mPreviewed;
}
