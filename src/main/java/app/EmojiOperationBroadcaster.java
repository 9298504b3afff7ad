/*
 * Fans emoji data events out to remote IEmojiOperationListener clients in the activator's emoji
 * RemoteCallbackList. The data service calls this object after EmojiOperator.attachEmojiListener
 * registers it with IEmoji. Each forwarding method then locks the shared list, snapshots it with
 * beginBroadcast, calls every client and closes with finishBroadcast. Clients added through
 * EmojiOperator.registerEmojiListener land in this same list, so they start receiving events
 * without re-attaching. Two callbacks have empty bodies and reach no client.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

import java.util.List;

public class EmojiOperationBroadcaster implements OnEmojiOperationListener {
    /**
     * Activator whose emoji listener list is looked up on every event.
     */
    final BundleActivatorImpl activator;

    EmojiOperationBroadcaster(BundleActivatorImpl bundleActivatorImpl) {
        this.activator = bundleActivatorImpl;
    }

    @Override // com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener
    public void onEmojiDelete(String str, int i) {
        // EmojiOperator.registerEmojiListener creates this list on first registration. Until a
        // list exists, events are dropped.
        if (BundleActivatorImpl.getEmojiListeners(this.activator) != null) {
            // The lock keeps two emoji events from running overlapping broadcasts on one
            // RemoteCallbackList, which would throw IllegalStateException.
            synchronized (BundleActivatorImpl.getEmojiListeners(this.activator)) {
                int beginBroadcast = BundleActivatorImpl.getEmojiListeners(this.activator).beginBroadcast();
                for (int i2 = 0; i2 < beginBroadcast; i2++) {
                    // Each client's RemoteException is caught on its own, so one dead process does
                    // not stop delivery to the rest.
                    try {
                        ((IEmojiOperationListener) BundleActivatorImpl.getEmojiListeners(this.activator).getBroadcastItem(i2)).onEmojiDelete(str, i);
                    } catch (RemoteException e) {
                    }
                }
                // Closes the snapshot opened above. Every beginBroadcast needs this call before
                // the list can broadcast again.
                BundleActivatorImpl.getEmojiListeners(this.activator).finishBroadcast();
            }
        }
    }

    @Override // com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener
    public void onEmojiAdd(EmojiConfigItem emojiConfigItem) {
        if (BundleActivatorImpl.getEmojiListeners(this.activator) != null) {
            synchronized (BundleActivatorImpl.getEmojiListeners(this.activator)) {
                int beginBroadcast = BundleActivatorImpl.getEmojiListeners(this.activator).beginBroadcast();
                for (int i = 0; i < beginBroadcast; i++) {
                    try {
                        ((IEmojiOperationListener) BundleActivatorImpl.getEmojiListeners(this.activator).getBroadcastItem(i)).onEmojiAdd(emojiConfigItem);
                    } catch (RemoteException e) {
                    }
                }
                BundleActivatorImpl.getEmojiListeners(this.activator).finishBroadcast();
            }
        }
    }

    @Override // com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener
    public void onEmojiUpdate(EmojiConfigItem emojiConfigItem) {
        // The updated item is sent unchanged to each client, in the same sequence used for
        // additions.
        if (BundleActivatorImpl.getEmojiListeners(this.activator) != null) {
            synchronized (BundleActivatorImpl.getEmojiListeners(this.activator)) {
                int beginBroadcast = BundleActivatorImpl.getEmojiListeners(this.activator).beginBroadcast();
                for (int i = 0; i < beginBroadcast; i++) {
                    try {
                        ((IEmojiOperationListener) BundleActivatorImpl.getEmojiListeners(this.activator).getBroadcastItem(i)).onEmojiUpdate(emojiConfigItem);
                    } catch (RemoteException e) {
                    }
                }
                BundleActivatorImpl.getEmojiListeners(this.activator).finishBroadcast();
            }
        }
    }

    /**
     * Status changes are accepted but not relayed; remote clients get nothing for this event.
     */
    @Override // com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener
    public void onStatus(boolean z) {
    }

    @Override // com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener
    public void onEmojiAdd(List<EmojiConfigItem> list) {
        if (BundleActivatorImpl.getEmojiListeners(this.activator) != null) {
            synchronized (BundleActivatorImpl.getEmojiListeners(this.activator)) {
                int beginBroadcast = BundleActivatorImpl.getEmojiListeners(this.activator).beginBroadcast();
                // Items form the outer loop and clients the inner one. With 2 items and 3 clients
                // that makes 6 calls: every client gets item 0, then every client gets item 1. All
                // of them run inside one snapshot, so finishBroadcast runs once after the last
                // item.
                for (EmojiConfigItem emojiConfigItem : list) {
                    for (int i = 0; i < beginBroadcast; i++) {
                        try {
                            ((IEmojiOperationListener) BundleActivatorImpl.getEmojiListeners(this.activator).getBroadcastItem(i)).onEmojiAdd(emojiConfigItem);
                        } catch (RemoteException e) {
                        }
                    }
                }
                BundleActivatorImpl.getEmojiListeners(this.activator).finishBroadcast();
            }
        }
    }

    /**
     * Empty body, so remote clients receive no callback for this event.
     */
    @Override // com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener
    public void onQQExpressionLoaded() {
    }

    @Override // com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener
    public void onLoadFinish() {
        // Forwards the end of loading with no payload, using the same guarded snapshot sequence.
        if (BundleActivatorImpl.getEmojiListeners(this.activator) != null) {
            synchronized (BundleActivatorImpl.getEmojiListeners(this.activator)) {
                int beginBroadcast = BundleActivatorImpl.getEmojiListeners(this.activator).beginBroadcast();
                for (int i = 0; i < beginBroadcast; i++) {
                    try {
                        ((IEmojiOperationListener) BundleActivatorImpl.getEmojiListeners(this.activator).getBroadcastItem(i)).onLoadFinish();
                    } catch (RemoteException e) {
                    }
                }
                BundleActivatorImpl.getEmojiListeners(this.activator).finishBroadcast();
            }
        }
    }
}
