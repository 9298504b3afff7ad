/*
 * A plain mutable holder for one user's status record. It has six fields with m-prefixed getters
 * and setters and no validation. Strings stay null and ints stay 0 until set.
 */
package com.iflytek.inputmethod.depend.integral.mode;

/**
 * A user's points and sign-in status as the client sees it.
 */
public class IntegralUserStatusMode {

    private String mUid;
    /**
     * The points total is held as a String, so a caller must parse it before doing arithmetic, and
     * a non-numeric value is stored without complaint.
     */
    private String mIntegral;
    private int mSignStatus;
    private String mSignDate;
    private int mRequestIntegralStatus;
    /**
     * Like mSignDate, this date is kept as an unparsed string and is paired with the int status
     * field above it.
     */
    private String mRequestIntegralDate;

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public String getmIntegral() {
        return mIntegral;
    }

    public void setmIntegral(String mIntegral) {
        this.mIntegral = mIntegral;
    }

    public int getmSignStatus() {
        return mSignStatus;
    }

    public void setmSignStatus(int mSignStatus) {
        this.mSignStatus = mSignStatus;
    }

    public String getmSignDate() {
        return mSignDate;
    }

    public void setmSignDate(String mSignDate) {
        this.mSignDate = mSignDate;
    }

    public int getmRequestIntegralStatus() {
        return mRequestIntegralStatus;
    }

    public void setmRequestIntegralStatus(int mRequestIntegralStatus) {
        this.mRequestIntegralStatus = mRequestIntegralStatus;
    }

    public String getmRequestIntegralDate() {
        return mRequestIntegralDate;
    }

    public void setmRequestIntegralDate(String mRequestIntegralDate) {
        this.mRequestIntegralDate = mRequestIntegralDate;
    }
}
