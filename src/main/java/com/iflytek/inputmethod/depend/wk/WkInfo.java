/*
 * Parcelable value holding a plan id, an action with its parameters, start and end times, a
 * package name and a backup URL. Instances are rebuilt through WkInfoCreator, and the Parcel
 * layout is the order used in writeToParcel.
 */
package com.iflytek.inputmethod.depend.wk;

import android.os.Parcel;
import android.os.Parcelable;

import app.WkInfoCreator;

public class WkInfo implements Parcelable {
    public int mPlanId;
    public int mAction;
    public String mActionParams;
    public long mStartTime;
    public long mEndTime;
    public String mPkgName;
    public String mBackUpUrl;

    /**
     * Empty strings, not null, for the string fields.
     */
    public WkInfo() {
        mPlanId = 0;
        mAction = 0;
        mActionParams = "";
        mStartTime = 0L;
        mEndTime = 0L;
        mPkgName = "";
        mBackUpUrl = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both.
     */
    public WkInfo(Parcel parcelIn) {
        mPlanId = parcelIn.readInt();
        mAction = parcelIn.readInt();
        mActionParams = parcelIn.readString();
        mStartTime = parcelIn.readLong();
        mEndTime = parcelIn.readLong();
        mPkgName = parcelIn.readString();
        mBackUpUrl = parcelIn.readString();
    }

    public static final Creator<WkInfo> CREATOR = new WkInfoCreator();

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
        dest.writeString(mPkgName);
        dest.writeString(mBackUpUrl);
    }
}
