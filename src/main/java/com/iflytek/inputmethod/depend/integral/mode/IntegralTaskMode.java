/*
 * A plain mutable holder for one task record. It has six fields, each with a getter and a setter
 * that keep the m prefix in their names. There are no checks, so every value is stored as given,
 * including null strings, and ints default to 0.
 */
package com.iflytek.inputmethod.depend.integral.mode;

/**
 * A run of a points task as the client records it.
 */
public class IntegralTaskMode {

    private int mTaskType;
    private int mTaskStatus;
    /**
     * Times are kept as strings; no format is checked or parsed here.
     */
    private String mBeginTime;
    private String mRecentTime;
    private String mUid;
    /**
     * Defaults to 0 until set; the setter accepts negative values as well.
     */
    private int mTaskTimes;

    public int getmTaskType() {
        return mTaskType;
    }

    public void setmTaskType(int mTaskType) {
        this.mTaskType = mTaskType;
    }

    public int getmTaskStatus() {
        return mTaskStatus;
    }

    public void setmTaskStatus(int mTaskStatus) {
        this.mTaskStatus = mTaskStatus;
    }

    public String getmBeginTime() {
        return mBeginTime;
    }

    public void setmBeginTime(String mBeginTime) {
        this.mBeginTime = mBeginTime;
    }

    public String getmRecentTime() {
        return mRecentTime;
    }

    public void setmRecentTime(String mRecentTime) {
        this.mRecentTime = mRecentTime;
    }

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public int getmTaskTimes() {
        return mTaskTimes;
    }

    public void setmTaskTimes(int mTaskTimes) {
        this.mTaskTimes = mTaskTimes;
    }
}
