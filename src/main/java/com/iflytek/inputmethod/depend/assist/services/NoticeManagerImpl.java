/*
 * Answers notice queries through a notice binder kept in a volatile field, which setBinder
 * installs and release clears. Each query reads the field once. A null binder or a RemoteException
 * makes it return null for objects and lists and false for flags; removeListMenuItem then does
 * nothing. postNotification and cancelNotification never touch the binder. They use the
 * NotificationManager of the bundle's application context, keyed by the notice id cast to int, so
 * a post and a cancel with the same id meet.
 */
package com.iflytek.inputmethod.depend.assist.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import app.FigiFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Notices of the assist service, over its notice binder. A failed call answers like an empty
 * notice list.
 */
class NoticeManagerImpl implements NoticeManager {
    private volatile INoticeBinder binder;

    boolean hasBinder() {
        return binder != null;
    }

    void setBinder(INoticeBinder binder) {
        this.binder = binder;
    }

    void release() {
        binder = null;
    }

    @Override
    public NoticeItem getIconNoticeData() {
        try {
            // A single read into a local, so a release on another thread between the null check
            // and the call cannot cause a NullPointerException.
            INoticeBinder b = binder;
            return b == null ? null : b.getIconNoticeData();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public ArrayList<NoticeItem> getNoticeData(int style) {
        try {
            INoticeBinder b = binder;
            List<NoticeItem> items = b == null ? null : b.getNoticeData(style);
            // The binder gives a List and the interface returns ArrayList, so the items are
            // copied; a null list stays null.
            return items == null ? null : new ArrayList<NoticeItem>(items);
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public List<NoticeItem> getMenuNoticeData() {
        try {
            INoticeBinder b = binder;
            return b == null ? null : b.getMenuNoticeData();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public NoticeItem getNoticeByKeyCode(int keyCode) {
        try {
            INoticeBinder b = binder;
            return b == null ? null : b.getNoticeByKeyCode(keyCode);
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public NoticeItem getSuperscriptNoticeData() {
        try {
            INoticeBinder b = binder;
            return b == null ? null : b.getSuperscriptNoticeData();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public boolean isNeedSuperScript(int type) {
        try {
            INoticeBinder b = binder;
            // Short-circuits: with no binder the answer is false and no remote call is made.
            return b != null && b.isNeedSuperScript(type);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public boolean isNoticeNeedSuperScript(NoticeData.NoticeType noticeType) {
        try {
            INoticeBinder b = binder;
            return b != null && b.isNoticeNeedSuperScript(noticeType);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public boolean isNoticeNeedSuperScript(int type) {
        try {
            INoticeBinder b = binder;
            return b != null && b.isNoticeNeedSuperScript(type);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public boolean isLogoHasHighLight() {
        try {
            INoticeBinder b = binder;
            return b != null && b.isLogoHasHighLight();
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public void removeListMenuItem(int msgId) {
        try {
            INoticeBinder b = binder;
            if (b != null) {
                b.removeListMenuItem(msgId);
            }
        } catch (RemoteException e) {
        }
    }

    @Override
    public void postNotification(long id, Intent intent, Intent cancelIntent, String title, String text,
                                 String ticker, boolean showInSetting) {
        Context context = FigiFacade.getBundleContext().getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists adds nothing new, so doing it on every post
        // is harmless; channels and this Builder constructor need API 26.
        manager.createNotificationChannel(new NotificationChannel("notice", "notice",
                NotificationManager.IMPORTANCE_DEFAULT));
        // Auto-cancel removes the notification once the user taps it.
        Notification.Builder builder = new Notification.Builder(context, "notice")
                .setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(text)
                .setTicker(ticker).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, (int) id, intent, PendingIntent.FLAG_IMMUTABLE));
        if (cancelIntent != null) {
            // Sent as a broadcast when the user swipes the notification away.
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, (int) id, cancelIntent,
                    PendingIntent.FLAG_IMMUTABLE));
        }
        // Posting again with the same id replaces the shown notification instead of adding one.
        manager.notify((int) id, builder.build());
    }

    @Override
    public void cancelNotification(long id) {
        // The same int cast as in postNotification, so this cancels what that method posted.
        Context context = FigiFacade.getBundleContext().getApplicationContext();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) id);
    }
}
