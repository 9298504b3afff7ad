/*
 * A Parcelable.Creator for OperationDataSubItem. Reading delegates to the class's Parcel
 * constructor, and newArray returns an array of the requested size with null slots.
 */
package com.iflytek.business.operation.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OperationDataSubItem 的 Parcelable.Creator
 */
public class OperationDataSubItemCreator implements Parcelable.Creator<OperationDataSubItem> {

    @Override
    public OperationDataSubItem createFromParcel(Parcel source) {
        return new OperationDataSubItem(source);
    }

    @Override
    public OperationDataSubItem[] newArray(int size) {
        return new OperationDataSubItem[size];
    }
}
