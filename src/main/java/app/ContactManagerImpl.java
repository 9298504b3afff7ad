package app;

import android.content.ContentResolver;
import android.content.Context;

import com.iflytek.depend.assist.services.IContactManager;

/**
 * The assist bundle's contact manager, created and destroyed with the bundle.
 */
public class ContactManagerImpl implements IContactManager {

    private final ContentResolver mResolver;

    public ContactManagerImpl(Context context, ContentResolver resolver) {
        mResolver = resolver;
    }

    public void create() {
    }

    public void destroy() {
    }
}
