/*
 * Carries one search plan's fields between processes as a Parcelable, plus a Bundle of extra
 * values keyed by the ISearchPlanExtraKey constants it inherits. The Parcel constructor and
 * writeToParcel must handle the fields in the same order and with the same types, because a Parcel
 * holds no field names. CREATOR is the instance the framework uses to rebuild objects. The fields
 * are public and are read directly; SearchDataUtils, for example, reads mPriority and mUpdateTime
 * when plans compete for a slot.
 */
package com.iflytek.inputmethod.depend.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.SearchPlanPublicDataCreator;

import java.util.Arrays;

public class SearchPlanPublicData implements Parcelable, ISearchPlanExtraKey {
    public final static String CUSTOM_CAND_FOUR_ADD = "101";

    public final static String CUSTOM_CAND_FIVE_REPLACE = "102";
    public final static String CUSTOM_CAND_FIVE_ADD = "103";
    public final static String MENU_ICON_REPLACE_RECOMMOND = "1";
    public final static String MENU_ICON_REPLACE_GAME = "2";

    public String mPlanId;
    public String mSusMode;
    public String mStartTime;
    public String mEndTime;
    /**
     * Compared as a string by SearchDataUtils.isFirstTimestampLast, which only orders values of
     * equal length.
     */
    public String mUpdateTime;
    public String mTitle;
    public String mContent;
    public String mIconUrl;
    public String mAppPackages;
    public String[] mKeywords;
    public int mMatchType;
    public int mShowIndex;
    public String mAction;
    public String mActionParams;
    public String mBtp;
    public String mPartner;
    /**
     * When plans share a candidate slot, the higher value wins.
     */
    public int mPriority;
    /**
     * May be null; SearchDataUtils checks for null before looking up keys.
     */
    public Bundle mExtra;

    public SearchPlanPublicData() {
    }

    /**
     * Reads in the exact order that writeToParcel writes. Inserting or reordering a field on only
     * one side shifts every later value, for example reading an int where a string was written.
     */
    public SearchPlanPublicData(Parcel in) {
        mPlanId = in.readString();
        mSusMode = in.readString();
        mStartTime = in.readString();
        mEndTime = in.readString();
        mUpdateTime = in.readString();
        mTitle = in.readString();
        mContent = in.readString();
        mIconUrl = in.readString();
        mAppPackages = in.readString();
        mKeywords = in.createStringArray();
        mMatchType = in.readInt();
        mShowIndex = in.readInt();
        mAction = in.readString();
        mActionParams = in.readString();
        mBtp = in.readString();
        mPartner = in.readString();
        mPriority = in.readInt();
        mExtra = in.readBundle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPlanId);
        dest.writeString(mSusMode);
        dest.writeString(mStartTime);
        dest.writeString(mEndTime);
        dest.writeString(mUpdateTime);
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mIconUrl);
        dest.writeString(mAppPackages);
        dest.writeStringArray(mKeywords);
        dest.writeInt(mMatchType);
        dest.writeInt(mShowIndex);
        dest.writeString(mAction);
        dest.writeString(mActionParams);
        dest.writeString(mBtp);
        dest.writeString(mPartner);
        dest.writeInt(mPriority);
        dest.writeBundle(mExtra);
    }

    /**
     * Zero means the parcel holds no file descriptors that need special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SearchPlanPublicData{" +
                "mPlanId='" + mPlanId + '\'' +
                ", mSusMode='" + mSusMode + '\'' +
                ", mStartTime='" + mStartTime + '\'' +
                ", mEndTime='" + mEndTime + '\'' +
                ", mUpdateTime='" + mUpdateTime + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mIconUrl='" + mIconUrl + '\'' +
                ", mAppPackages='" + mAppPackages + '\'' +
                ", mKeywords=" + Arrays.toString(mKeywords) +
                ", mMatchType=" + mMatchType +
                ", mShowIndex=" + mShowIndex +
                ", mAction='" + mAction + '\'' +
                ", mActionParams='" + mActionParams + '\'' +
                ", mBtp='" + mBtp + '\'' +
                ", mPartner='" + mPartner + '\'' +
                ", mPriority='" + mPriority + '\'' +
                ", mExtra=" + mExtra +
                '}';
    }

    public static final Creator<SearchPlanPublicData> CREATOR = new SearchPlanPublicDataCreator();
}
