/*
 * Rebuilds SearchPlanPublicData objects from a Parcel by calling the class's Parcel constructor,
 * and makes arrays of it for the Parcelable machinery.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

/**
 * SearchPlanPublicData 的 Parcelable.Creator
 */
public class SearchPlanPublicDataCreator implements Parcelable.Creator<SearchPlanPublicData> {

    @Override
    public SearchPlanPublicData createFromParcel(Parcel source) {
        return new SearchPlanPublicData(source);
    }

    @Override
    public SearchPlanPublicData[] newArray(int size) {
        // The new array's elements are all null until the caller fills them.
        return new SearchPlanPublicData[size];
    }
}
