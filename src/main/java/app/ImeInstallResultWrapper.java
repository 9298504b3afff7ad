package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallResultListener;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

/**
 * Relays install-finished events from the font service to the caller's IImeInstallResultListener.
 * All four values pass through unchanged, and RemoteException is swallowed so the installer never
 * sees it.
 */
class ImeInstallResultWrapper implements ImeInstallResultListener {

    final FontManager fontManager;
    final IImeInstallResultListener listener;
    ImeInstallResultWrapper(FontManager fontManager, IImeInstallResultListener listener) {
        this.fontManager = fontManager;
        this.listener = listener;
    }

    @Override
    public void onImeInstallFinish(int requestType, String itemFileId, String localPath, int installResult) {
        try {
            listener.onImeInstallFinish(requestType, itemFileId, localPath, installResult);
        } catch (RemoteException e) {
        }
    }
}
