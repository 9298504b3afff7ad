package app;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Hands the assist bundle's parts the system services they read through.
 */
public class ServiceHelper {

    private ContentResolver mResolver;

    public ServiceHelper(Context context) {
        mResolver = context.getContentResolver();
    }

    public ContentResolver getServices() {
        return mResolver;
    }

    public void release() {
        mResolver = null;
    }
}
