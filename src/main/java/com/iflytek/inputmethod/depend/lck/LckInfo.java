/*
 * Carries one plan record across processes as a Parcelable, with CREATOR supplied by
 * LckInfoCreator. The record holds an id, a click action and its parameters, start and end times,
 * and a show time.
 */
package com.iflytek.inputmethod.depend.lck;

import android.os.Parcel;
import android.os.Parcelable;

import app.LckInfoCreator;

public class LckInfo implements Parcelable {
    public static final Creator<LckInfo> CREATOR = new LckInfoCreator();
    // 运营计划ID
    public int mPlanId;
    // 用户点击动作
    public int mAction;
    // 点击后动作参数
    public String mActionParams;
    // 展示开始时间
    public long mStartTime;
    // 过期时间
    public long mEndTime;

    /**
     * Reads in exactly the order writeToParcel writes: int, int, string, long, long, string.
     * Changing or adding a field means updating both methods together.
     */
    public LckInfo(Parcel parcel) {
        mPlanId = parcel.readInt();
        mAction = parcel.readInt();
        mActionParams = parcel.readString();
        mStartTime = parcel.readLong();
        mEndTime = parcel.readLong();
        mShowTime = parcel.readString();
    }
    // 展示时间
    public String mShowTime;

    /**
     * Defaults are zero and empty strings, never null.
     */
    public LckInfo() {
        mPlanId = 0;
        mAction = 0;
        mActionParams = "";
        mStartTime = 0L;
        mEndTime = 0L;
        mShowTime = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPlanId);
        dest.writeInt(mAction);
        dest.writeString(mActionParams);
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
        dest.writeString(mShowTime);
    }

}
