/*
 * Carries a plan id, an action code with its parameters, start and end times, a package name and a
 * backup URL across process boundaries as a Parcelable, with instances rebuilt through
 * WakeUpInfoCreator.
 */
package com.iflytek.inputmethod.depend.wakeup;

import android.os.Parcel;
import android.os.Parcelable;

import app.WakeUpInfoCreator;

public class WakeUpInfo implements Parcelable {
    public int mPlanId;
    public int mAction;
    public String mActionParams;
    public long mStartTime;
    public long mEndTime;
    public String mWakeUpPkgName;
    public String mBackUpUrl;

    /**
     * Defaults use empty strings rather than null for the three string fields.
     */
    public WakeUpInfo() {
        mPlanId = 0;
        mAction = 0;
        mActionParams = "";
        mStartTime = 0L;
        mEndTime = 0L;
        mWakeUpPkgName = "";
        mBackUpUrl = "";
    }

    public WakeUpInfo(Parcel parcelIn) {
        mPlanId = parcelIn.readInt();
        mAction = parcelIn.readInt();
        mActionParams = parcelIn.readString();
        mStartTime = parcelIn.readLong();
        mEndTime = parcelIn.readLong();
        mWakeUpPkgName = parcelIn.readString();
        mBackUpUrl = parcelIn.readString();
    }

    public static final Creator<WakeUpInfo> CREATOR = new WakeUpInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: two ints, a string, two longs, two
        // strings; any reorder shifts every later field.
        dest.writeInt(mPlanId);
        dest.writeInt(mAction);
        dest.writeString(mActionParams);
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
        dest.writeString(mWakeUpPkgName);
        dest.writeString(mBackUpUrl);
    }
}
