/*
 * Relays font state changes to remote IFontDataObserver clients held in the activator's font
 * RemoteCallbackList. It serves as the local FontDataObserver for font data. Each callback repeats
 * one sequence: return if no list exists, lock the list, open a broadcast snapshot, call the
 * matching method on each client with the same argument, and close the snapshot. Nothing is stored
 * between events, and each broadcast works on the list as it stands when the event arrives.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontDataObserver;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

import java.util.List;

public class FontDataBroadcaster implements FontDataObserver {
    /**
     * Activator owning the font observer list; it is looked up again on every event.
     */
    final BundleActivatorImpl activator;

    FontDataBroadcaster(BundleActivatorImpl bundleActivatorImpl) {
        this.activator = bundleActivatorImpl;
    }

    @Override // com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver
    public void onFontInstalled(LocalFontItem localFontItem) {
        // With no list, the event is dropped and no client hears about it.
        if (BundleActivatorImpl.getFontObservers(this.activator) != null) {
            // Holding the list's monitor stops two font events from running overlapping broadcasts
            // on the same list. RemoteCallbackList rejects that with IllegalStateException.
            synchronized (BundleActivatorImpl.getFontObservers(this.activator)) {
                // The count comes from the snapshot. For example, with 2 observers indices 0 and 1
                // are called, even if one unregisters during the loop.
                int beginBroadcast = BundleActivatorImpl.getFontObservers(this.activator).beginBroadcast();
                for (int i = 0; i < beginBroadcast; i++) {
                    // RemoteException from one observer is swallowed so the others still get the
                    // installed font.
                    try {
                        ((IFontDataObserver) BundleActivatorImpl.getFontObservers(this.activator).getBroadcastItem(i)).onFontInstalled(localFontItem);
                    } catch (RemoteException e) {
                    }
                }
                // Reached after every client call, because each RemoteException is caught inside
                // the loop.
                BundleActivatorImpl.getFontObservers(this.activator).finishBroadcast();
            }
        }
    }

    @Override // com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver
    public void onFontUninstalled(List<LocalFontItem> list) {
        if (BundleActivatorImpl.getFontObservers(this.activator) != null) {
            synchronized (BundleActivatorImpl.getFontObservers(this.activator)) {
                // The whole uninstalled list goes to each observer in a single call.
                int beginBroadcast = BundleActivatorImpl.getFontObservers(this.activator).beginBroadcast();
                for (int i = 0; i < beginBroadcast; i++) {
                    try {
                        ((IFontDataObserver) BundleActivatorImpl.getFontObservers(this.activator).getBroadcastItem(i)).onFontUninstalled(list);
                    } catch (RemoteException e) {
                    }
                }
                BundleActivatorImpl.getFontObservers(this.activator).finishBroadcast();
            }
        }
    }

    @Override // com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver
    public void onFontEnabled(LocalFontItem localFontItem) {
        if (BundleActivatorImpl.getFontObservers(this.activator) != null) {
            synchronized (BundleActivatorImpl.getFontObservers(this.activator)) {
                // Same guarded snapshot sequence, carrying the newly enabled font item.
                int beginBroadcast = BundleActivatorImpl.getFontObservers(this.activator).beginBroadcast();
                for (int i = 0; i < beginBroadcast; i++) {
                    try {
                        ((IFontDataObserver) BundleActivatorImpl.getFontObservers(this.activator).getBroadcastItem(i)).onFontEnabled(localFontItem);
                    } catch (RemoteException e) {
                    }
                }
                BundleActivatorImpl.getFontObservers(this.activator).finishBroadcast();
            }
        }
    }

    @Override // com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver
    public void onFontDisabled(LocalFontItem localFontItem) {
        if (BundleActivatorImpl.getFontObservers(this.activator) != null) {
            synchronized (BundleActivatorImpl.getFontObservers(this.activator)) {
                // Same sequence for a disabled font item.
                int beginBroadcast = BundleActivatorImpl.getFontObservers(this.activator).beginBroadcast();
                for (int i = 0; i < beginBroadcast; i++) {
                    try {
                        ((IFontDataObserver) BundleActivatorImpl.getFontObservers(this.activator).getBroadcastItem(i)).onFontDisabled(localFontItem);
                    } catch (RemoteException e) {
                    }
                }
                BundleActivatorImpl.getFontObservers(this.activator).finishBroadcast();
            }
        }
    }

    @Override // com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver
    public void onSystemFontEnabled() {
        if (BundleActivatorImpl.getFontObservers(this.activator) != null) {
            synchronized (BundleActivatorImpl.getFontObservers(this.activator)) {
                // No font item is passed: observers are told only that the system font is now in
                // use.
                int beginBroadcast = BundleActivatorImpl.getFontObservers(this.activator).beginBroadcast();
                for (int i = 0; i < beginBroadcast; i++) {
                    try {
                        ((IFontDataObserver) BundleActivatorImpl.getFontObservers(this.activator).getBroadcastItem(i)).onSystemFontEnabled();
                    } catch (RemoteException e) {
                    }
                }
                BundleActivatorImpl.getFontObservers(this.activator).finishBroadcast();
            }
        }
    }
}
