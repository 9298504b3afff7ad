/*
 * Parcelable creator for ClassDictInfo: createFromParcel hands the parcel to the ClassDictInfo
 * constructor to read, and newArray returns an empty array of the requested size.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.depend.common.smartdecode.entities.ClassDictInfo;

/**
 * Rebuilds a ClassDictInfo from a parcel.
 */
public class ClassDictInfoCreator implements Parcelable.Creator<ClassDictInfo> {

    @Override
    public ClassDictInfo createFromParcel(Parcel source) {
        return new ClassDictInfo(source);
    }

    @Override
    public ClassDictInfo[] newArray(int size) {
        return new ClassDictInfo[size];
    }
}
