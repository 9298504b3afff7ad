/*
 * Lets Android rebuild LckInfo objects from a Parcel. createFromParcel leaves all reading to
 * LckInfo's Parcel constructor.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.lck.LckInfo;

/**
 * LckInfo 的 Parcelable.Creator
 */
public class LckInfoCreator implements Parcelable.Creator<LckInfo> {

    @Override
    public LckInfo createFromParcel(Parcel source) {
        return new LckInfo(source);
    }

    @Override
    public LckInfo[] newArray(int size) {
        // Every slot starts as null, and callers fill them.
        return new LckInfo[size];
    }
}
