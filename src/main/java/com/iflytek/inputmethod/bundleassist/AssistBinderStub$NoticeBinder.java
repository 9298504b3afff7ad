/*
 * Binder stub through which other processes query notices. Each of its ten calls passes its
 * arguments to the notice manager and returns the manager's answer as is, so lists and items come
 * back exactly as the manager builds them. The manager must be set through setRealize first; until
 * then the field is null and any call throws a NullPointerException.
 */
package com.iflytek.inputmethod.bundleassist;

import android.os.RemoteException;

import com.iflytek.depend.common.assist.notice.NoticeBinderManager;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import java.util.List;

/**
 * Serves the notice manager to other processes: each call goes to it unchanged.
 */
class AssistBinderStub$NoticeBinder extends INoticeBinder.Stub {

    private NoticeBinderManager mNoticeBinderManager;

    public void setRealize(NoticeBinderManager manager) {
        mNoticeBinderManager = manager;
    }

    @Override
    public NoticeItem getIconNoticeData() throws RemoteException {
        return mNoticeBinderManager.getIconNoticeData();
    }

    @Override
    public List<NoticeItem> getNoticeData(int style) throws RemoteException {
        return mNoticeBinderManager.getNoticeData(style);
    }

    @Override
    public List<NoticeItem> getMenuNoticeData() throws RemoteException {
        return mNoticeBinderManager.getMenuNoticeData();
    }

    @Override
    public NoticeItem getNoticeByKeyCode(int keyCode) throws RemoteException {
        return mNoticeBinderManager.getNoticeByKeyCode(keyCode);
    }

    @Override
    public NoticeItem getSuperscriptNoticeData() throws RemoteException {
        return mNoticeBinderManager.getSuperscriptNoticeData();
    }

    @Override
    public boolean isNeedSuperScript(int type) throws RemoteException {
        return mNoticeBinderManager.isNeedSuperScript(type);
    }

    /**
     * Two overloads: this one takes the notice type enum and the next a plain int. Each goes to
     * the manager overload of the same shape.
     */
    @Override
    public boolean isNoticeNeedSuperScript(NoticeData.NoticeType noticeType) throws RemoteException {
        return mNoticeBinderManager.isNoticeNeedSuperScript(noticeType);
    }

    @Override
    public boolean isNoticeNeedSuperScript(int type) throws RemoteException {
        return mNoticeBinderManager.isNoticeNeedSuperScript(type);
    }

    @Override
    public boolean isLogoHasHighLight() throws RemoteException {
        return mNoticeBinderManager.isLogoHasHighLight();
    }

    @Override
    public void removeListMenuItem(int msgId) throws RemoteException {
        // The only call here that changes state; the message id is passed through unchecked.
        mNoticeBinderManager.removeListMenuItem(msgId);
    }
}
