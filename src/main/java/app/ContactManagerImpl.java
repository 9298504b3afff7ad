package app;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.iflytek.depend.assist.services.IContactManager;

/**
 * Watches the contacts while the assist bundle runs and counts their changes.
 */
public class ContactManagerImpl implements IContactManager {

    private final ContentResolver mResolver;
    private volatile int mChangeCount;
    private final ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            mChangeCount++;
        }
    };

    public ContactManagerImpl(Context context, ContentResolver resolver) {
        mResolver = resolver;
    }

    public void create() {
        mResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mObserver);
    }

    public void destroy() {
        mResolver.unregisterContentObserver(mObserver);
    }

    public int getChangeCount() {
        return mChangeCount;
    }
}
