/*
 * Binder-side listener for install requests, each carrying a package name, skin id, file path and
 * download extras; its Stub lets a local object act as its own Binder.
 */
package com.iflytek.inputmethod.depend.download.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

/**
 * Install requests from the assist service's download binder.
 */
public interface IImeInstallListener extends IInterface {
    void install(String packageName, int skinId, String path, DownloadExtraBundle extra);

    abstract class Stub extends Binder implements IImeInstallListener {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener";

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface returns it
            // directly to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
