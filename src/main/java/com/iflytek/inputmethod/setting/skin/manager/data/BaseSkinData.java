/*
 * Immutable skin record that travels in Parcels. The parcel holds the five fields in one fixed
 * order, id, name, author, flags, suffix: writeToParcel writes them and the Parcel constructor
 * reads them back in that order, so subclasses append their own fields after them.
 */
package com.iflytek.inputmethod.setting.skin.manager.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A skin as the skin screens hand it on: id, name, author, flag bits (0x20 school, 0x400 week,
 * 0x800 car) and the suffix of its preview image file.
 */
public class BaseSkinData implements Parcelable {

    private final String id;
    private final String name;
    private final String author;
    private final int flags;
    private final String suffix;

    public BaseSkinData(String id, String name, String author, int flags, String suffix) {
        this.id = id;
        this.name = name;
        this.author = author;
        this.flags = flags;
        this.suffix = suffix;
    }

    protected BaseSkinData(Parcel in) {
        // Java evaluates arguments left to right, so the reads follow the order writeToParcel
        // uses.
        this(in.readString(), in.readString(), in.readString(), in.readInt(), in.readString());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public int getFlags() {
        return flags;
    }

    public String getSuffix() {
        return suffix;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(author);
        // this.flags is the skin's field; the parameter named flags holds the parcel write flags.
        dest.writeInt(this.flags);
        dest.writeString(suffix);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<BaseSkinData> CREATOR = new Creator<BaseSkinData>() {
        @Override
        public BaseSkinData createFromParcel(Parcel in) {
            return new BaseSkinData(in);
        }

        @Override
        public BaseSkinData[] newArray(int size) {
            return new BaseSkinData[size];
        }
    };
}
