/*
 * Forwards expression-picture events from the emoji data component to remote
 * IEmojiPictureOperationListener clients in the activator's picture RemoteCallbackList.
 * EmojiOperator.attachPictureListener registers an instance with IEmoji. After that, each callback
 * runs the same sequence: lock the list, call beginBroadcast, call each client, then
 * finishBroadcast. The list is looked up on every event, so clients registered after attaching
 * still receive later events.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiPictureOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

import java.util.List;

public class ExpPictureBroadcaster implements OnExpPictureOperationListener {
    /**
     * Activator holding the picture listener list that every callback reads.
     */
    final BundleActivatorImpl activator;

    ExpPictureBroadcaster(BundleActivatorImpl bundleActivatorImpl) {
        this.activator = bundleActivatorImpl;
    }

    @Override // com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener
    public void onExpPictureAdd(ExpPictureData expPictureData) {
        // Events are dropped while the activator has no picture list.
        // EmojiOperator.registerPictureListener never creates one.
        if (BundleActivatorImpl.getPictureListeners(this.activator) != null) {
            // Serializes broadcasts on this list; RemoteCallbackList rejects a second
            // beginBroadcast before finishBroadcast.
            synchronized (BundleActivatorImpl.getPictureListeners(this.activator)) {
                int beginBroadcast = BundleActivatorImpl.getPictureListeners(this.activator).beginBroadcast();
                for (int i = 0; i < beginBroadcast; i++) {
                    // A failing client is skipped by catching its RemoteException, and the loop
                    // moves on to the next index.
                    try {
                        ((IEmojiPictureOperationListener) BundleActivatorImpl.getPictureListeners(this.activator).getBroadcastItem(i)).onExpPictureAdd(expPictureData);
                    } catch (RemoteException e) {
                    }
                }
                // Releases the snapshot so later picture events can broadcast again.
                BundleActivatorImpl.getPictureListeners(this.activator).finishBroadcast();
            }
        }
    }

    @Override // com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener
    public void onExpPictureDelete(List<ExpPictureData> list, int i) {
        if (BundleActivatorImpl.getPictureListeners(this.activator) != null) {
            synchronized (BundleActivatorImpl.getPictureListeners(this.activator)) {
                int beginBroadcast = BundleActivatorImpl.getPictureListeners(this.activator).beginBroadcast();
                for (int i2 = 0; i2 < beginBroadcast; i2++) {
                    // Both the deleted pictures and the int go unchanged to every client.
                    try {
                        ((IEmojiPictureOperationListener) BundleActivatorImpl.getPictureListeners(this.activator).getBroadcastItem(i2)).onExpPictureDelete(list, i);
                    } catch (RemoteException e) {
                    }
                }
                BundleActivatorImpl.getPictureListeners(this.activator).finishBroadcast();
            }
        }
    }

    @Override // com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener
    public void onExpPictureLoadFinish(List<ExpPictureData> list) {
        if (BundleActivatorImpl.getPictureListeners(this.activator) != null) {
            synchronized (BundleActivatorImpl.getPictureListeners(this.activator)) {
                int beginBroadcast = BundleActivatorImpl.getPictureListeners(this.activator).beginBroadcast();
                // The full loaded list is delivered in one call per client, not one call per
                // picture.
                for (int i = 0; i < beginBroadcast; i++) {
                    try {
                        ((IEmojiPictureOperationListener) BundleActivatorImpl.getPictureListeners(this.activator).getBroadcastItem(i)).onExpPictureLoadFinish(list);
                    } catch (RemoteException e) {
                    }
                }
                BundleActivatorImpl.getPictureListeners(this.activator).finishBroadcast();
            }
        }
    }
}
