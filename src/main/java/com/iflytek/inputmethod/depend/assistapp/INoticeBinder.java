/*
 * Gives other bundles read access to notice items for the icon, the menu, a style, a key code and
 * the superscript badge. It also checks whether a badge or a logo highlight is needed and removes
 * a menu item by message id. The nested Stub lets an in-process implementation be passed as an
 * IBinder and recovered.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.IBinder;
import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.List;

public interface INoticeBinder extends IInterface {
    NoticeItem getIconNoticeData() throws RemoteException;

    List<NoticeItem> getNoticeData(int style) throws RemoteException;

    List<NoticeItem> getMenuNoticeData() throws RemoteException;

    NoticeItem getNoticeByKeyCode(int keyCode) throws RemoteException;

    NoticeItem getSuperscriptNoticeData() throws RemoteException;

    boolean isNeedSuperScript(int type) throws RemoteException;

    /**
     * Overloaded with the int version below. A NoticeData.NoticeType argument picks this one and
     * an int picks the other; a null literal resolves here, since int cannot be null.
     */
    boolean isNoticeNeedSuperScript(NoticeData.NoticeType noticeType) throws RemoteException;

    boolean isNoticeNeedSuperScript(int type) throws RemoteException;

    boolean isLogoHasHighLight() throws RemoteException;

    void removeListMenuItem(int msgId) throws RemoteException;

    /**
     * All bundles run in one process, so the binder is the interface itself.
     */
    abstract class Stub extends Binder implements INoticeBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.INoticeBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INoticeBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof INoticeBinder ? (INoticeBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
