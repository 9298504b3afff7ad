/*
 * Relays speech-engine lifecycle events to remote clients. The local engine calls this object as
 * an OnAitalkSetListener, and each callback is re-sent to every IAitalkSetListener in the
 * activator's aitalk RemoteCallbackList. All three callbacks follow one sequence: return when no
 * list exists, lock the list, open a broadcast snapshot, call each client, then close the
 * snapshot. The list belongs to the activator; this class only reads it.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.speechdecode.interfaces.IAitalkSetListener;
import com.iflytek.inputmethod.depend.input.speechdecode.interfaces.OnAitalkSetListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

public class AitalkSetBroadcaster implements OnAitalkSetListener {
    /**
     * Owner of the shared listener list. The list is read through BundleActivatorImpl's static
     * accessor at every use rather than kept here.
     */
    final BundleActivatorImpl activator;

    AitalkSetBroadcaster(BundleActivatorImpl bundleActivatorImpl) {
        this.activator = bundleActivatorImpl;
    }

    @Override // com.iflytek.inputmethod.depend.input.speechdecode.interfaces.OnAitalkSetListener
    public void onAitalkInit(int i) {
        if (BundleActivatorImpl.getAitalkListeners(this.activator) != null) {
            // Locking the list serializes broadcasts. A RemoteCallbackList allows only one
            // beginBroadcast/finishBroadcast pass at a time, and an overlapping pass from another
            // thread would throw.
            synchronized (BundleActivatorImpl.getAitalkListeners(this.activator)) {
                // beginBroadcast returns the size of the snapshot. For example, with 3 registered
                // clients the loop visits indices 0, 1 and 2.
                int beginBroadcast = BundleActivatorImpl.getAitalkListeners(this.activator).beginBroadcast();
                for (int i2 = 0; i2 < beginBroadcast; i2++) {
                    // A RemoteException from one dead client is swallowed, so the remaining
                    // clients still receive the event.
                    try {
                        ((IAitalkSetListener) BundleActivatorImpl.getAitalkListeners(this.activator).getBroadcastItem(i2)).onAitalkInit(i);
                    } catch (RemoteException e) {
                    }
                }
                // Must run after the loop to release the snapshot. Without it, the next
                // beginBroadcast on this list would fail.
                BundleActivatorImpl.getAitalkListeners(this.activator).finishBroadcast();
            }
        }
    }

    @Override // com.iflytek.inputmethod.depend.input.speechdecode.interfaces.OnAitalkSetListener
    public void onAitalkDestroy() {
        if (BundleActivatorImpl.getAitalkListeners(this.activator) != null) {
            synchronized (BundleActivatorImpl.getAitalkListeners(this.activator)) {
                int beginBroadcast = BundleActivatorImpl.getAitalkListeners(this.activator).beginBroadcast();
                // Same snapshot pattern as onAitalkInit, but there is no argument to pass on.
                for (int i = 0; i < beginBroadcast; i++) {
                    try {
                        ((IAitalkSetListener) BundleActivatorImpl.getAitalkListeners(this.activator).getBroadcastItem(i)).onAitalkDestroy();
                    } catch (RemoteException e) {
                    }
                }
                BundleActivatorImpl.getAitalkListeners(this.activator).finishBroadcast();
            }
        }
    }

    @Override // com.iflytek.inputmethod.depend.input.speechdecode.interfaces.OnAitalkSetListener
    public void onAitalkAddLexicon(int i) {
        if (BundleActivatorImpl.getAitalkListeners(this.activator) != null) {
            synchronized (BundleActivatorImpl.getAitalkListeners(this.activator)) {
                int beginBroadcast = BundleActivatorImpl.getAitalkListeners(this.activator).beginBroadcast();
                for (int i2 = 0; i2 < beginBroadcast; i2++) {
                    try {
                        ((IAitalkSetListener) BundleActivatorImpl.getAitalkListeners(this.activator).getBroadcastItem(i2)).onAitalkAddLexicon(i);
                    } catch (RemoteException e) {
                    }
                }
                BundleActivatorImpl.getAitalkListeners(this.activator).finishBroadcast();
            }
        }
    }
}
