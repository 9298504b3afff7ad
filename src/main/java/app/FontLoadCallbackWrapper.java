/*
 * Adapts the ListLoadCallback that IFont.loadFonts reports to into the caller's IFontLoadCallback.
 * Success lists and failures are passed straight through, and any RemoteException the callback
 * throws is swallowed, so it never reaches the loader.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontLoadCallback;

import java.util.List;

class FontLoadCallbackWrapper implements ListLoadCallback {

    final FontManager fontManager;
    final IFontLoadCallback callback;
    FontLoadCallbackWrapper(FontManager fontManager, IFontLoadCallback callback) {
        this.fontManager = fontManager;
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(Object result, boolean hasMore) {
        // The cast checks only that result is a List. Element types are not verified at this
        // point.
        notifyLoadSuccess((List<LocalFontItem>) result, hasMore);
    }

    @Override
    public void onLoadFail() {
        try {
            callback.onLoadFail();
        } catch (RemoteException e) {
        }
    }
    /**
     * Passes the list and the hasMore flag through unchanged.
     */
    public void notifyLoadSuccess(List<LocalFontItem> result, boolean hasMore) {
        try {
            callback.onLoadSuccess(result, hasMore);
        } catch (RemoteException e) {
        }
    }
}
