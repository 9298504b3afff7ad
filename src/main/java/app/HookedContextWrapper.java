/*
 * Wraps any context so that its activity starts go through ActivityOrServiceHook, with request
 * code -1 and no host context, while all other calls reach the base context unchanged.
 */
package app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.iflytek.figi.services.ActivityOrServiceHook;

public class HookedContextWrapper extends ContextWrapper {

    private final String tag = getClass().getSimpleName();

    public HookedContextWrapper(Context base) {
        super(base);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        ActivityOrServiceHook.startActivityInternal(tag, this, intent, -1, options, new StartCallback(), null);
    }

    @Override
    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    class StartCallback implements ActivityOrServiceHook.StartActivityCallBack {
        private StartCallback() {}

        @Override
        public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
            // Calling the superclass skips this class's override, so the final launch does not
            // re-enter the hook.
            HookedContextWrapper.super.startActivity(intent, options);
        }
    }

}
