package com.iflytek.business.operation.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OperationRecordsTest {

    @Test
    public void updateInfoSerializesAndReadsBackWithoutChangingItself() {
        UpdateInfo info = new UpdateInfo();
        info.setName("ime");
        info.setVersionCode(42);
        info.setPriority(3);

        UpdateInfo back = new UpdateInfo(info.serialize());

        assertNull(info.getDescription());
        assertNull(info.getDownloadUrl());
        assertEquals("ime", back.getName());
        assertNull(back.getDownloadUrl());
        assertEquals(42, back.getVersionCode());
        assertEquals(3, back.getPriority());
    }

    @Test
    public void subItemCrossesParcelAndStreamAndReadsParams() throws Exception {
        OperationDataSubItem item = new OperationDataSubItem();
        item.setName("card");
        item.setEndTime(9L);
        item.setExtra("a:1,b:2,bad");

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        OperationDataSubItem fromParcel = (OperationDataSubItem) OperationDataSubItem.CREATOR.createFromParcel(parcel);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        item.writeFields(new DataOutputStream(bytes));
        OperationDataSubItem fromStream = new OperationDataSubItem(
                new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

        for (OperationDataSubItem copy : new OperationDataSubItem[] {fromParcel, fromStream}) {
            assertEquals("card", copy.getName());
            assertEquals(9L, copy.getEndTime());
            assertNull(copy.getIcon());
            assertEquals("2", copy.getParam("b"));
            assertNull(copy.getParam("bad"));
        }

        item.getParam("a");
        item.setExtra("a:5");
        assertEquals("5", item.getParam("a"));
    }
}
