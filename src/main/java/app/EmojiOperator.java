/*
 * Gives the activator's clients a narrow front onto the emoji data component. Install, uninstall
 * and update calls pass straight to the IEmoji taken from the data service. Register and
 * unregister calls manage the activator's two RemoteCallbackLists, one for emoji clients and one
 * for picture clients. The attach methods connect the other half: they create the
 * EmojiOperationBroadcaster or ExpPictureBroadcaster once and hand it to IEmoji, so data events
 * flow from IEmoji through the broadcaster to the registered clients. Attaching and registering
 * can happen in either order, because the broadcasters look up their list at event time.
 */
package app;

import android.os.RemoteCallbackList;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiPictureOperationListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.interfaces.IEmoji;

import java.util.ArrayList;
import java.util.List;

public class EmojiOperator {
    final BundleActivatorImpl activator;

    public EmojiOperator(BundleActivatorImpl bundleActivatorImpl) {
        this.activator = bundleActivatorImpl;
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or the call throws
     * ClassCastException.
     */
    public void updateEmojis(List<EmojiConfigItem> list) {
        BundleActivatorImpl.getDataService(this.activator).getEmoji().update((ArrayList) list);
    }

    public void registerEmojiListener(IEmojiOperationListener iEmojiOperationListener) {
        if (iEmojiOperationListener != null) {
            // The emoji list is created on demand here, so the first registration is what makes
            // emoji broadcasts reach anyone.
            if (BundleActivatorImpl.getEmojiListeners(this.activator) == null) {
                BundleActivatorImpl.setEmojiListeners(this.activator, new RemoteCallbackList());
            }
            BundleActivatorImpl.getEmojiListeners(this.activator).register(iEmojiOperationListener);
        }
    }

    public void unregisterEmojiListener(IEmojiOperationListener iEmojiOperationListener) {
        if (iEmojiOperationListener != null && BundleActivatorImpl.getEmojiListeners(this.activator) != null && iEmojiOperationListener != null) {
            BundleActivatorImpl.getEmojiListeners(this.activator).unregister(iEmojiOperationListener);
        }
    }

    public void registerPictureListener(IEmojiPictureOperationListener iEmojiPictureOperationListener) {
        // Unlike emoji registration, no list is created here. If the activator has no picture list
        // yet, the listener is silently not registered.
        if (iEmojiPictureOperationListener != null && BundleActivatorImpl.getPictureListeners(this.activator) != null && iEmojiPictureOperationListener != null) {
            BundleActivatorImpl.getPictureListeners(this.activator).register(iEmojiPictureOperationListener);
        }
    }

    public void unregisterPictureListener(IEmojiPictureOperationListener iEmojiPictureOperationListener) {
        if (BundleActivatorImpl.getPictureListeners(this.activator) != null) {
            BundleActivatorImpl.getPictureListeners(this.activator).unregister(iEmojiPictureOperationListener);
        }
    }

    public void attachEmojiListener() {
        // An existing broadcaster is reused, so repeated attach calls hand IEmoji the same
        // instance.
        if (BundleActivatorImpl.getEmojiOperationListener(this.activator) == null) {
            BundleActivatorImpl.setEmojiOperationListener(this.activator, new EmojiOperationBroadcaster(this.activator));
        }
        IEmoji emoji = BundleActivatorImpl.getDataService(this.activator).getEmoji();
        // When the data service has no emoji component, nothing is registered, but the broadcaster
        // stays stored on the activator for a later attach.
        if (emoji != null) {
            emoji.regester(null, BundleActivatorImpl.getEmojiOperationListener(this.activator), 2, false);
        }
    }

    public void attachPictureListener() {
        // Same create-once rule as attachEmojiListener, applied to the picture broadcaster.
        if (BundleActivatorImpl.getPictureOperationListener(this.activator) == null) {
            BundleActivatorImpl.setPictureOperationListener(this.activator, new ExpPictureBroadcaster(this.activator));
        }
        IEmoji emoji = BundleActivatorImpl.getDataService(this.activator).getEmoji();
        if (emoji != null) {
            emoji.registerPictureListener(BundleActivatorImpl.getPictureOperationListener(this.activator));
        }
    }

    public void uninstallEmoji(String str) {
        BundleActivatorImpl.getDataService(this.activator).getEmoji().uninstall(str);
    }

    public void uninstallEmojis(List<EmojiConfigItem> list) {
        BundleActivatorImpl.getDataService(this.activator).getEmoji().uninstall(list);
    }

    public void uninstallEmojiPictures(List<ExpPictureData> list) {
        BundleActivatorImpl.getDataService(this.activator).getEmoji().emojiPictureUninstall(list);
    }

    public boolean syncInstallEmoji(String str) {
        // Returns the emoji component's install result directly, with no null check on the data
        // service or the component.
        return BundleActivatorImpl.getDataService(this.activator).getEmoji().syncInstall(str);
    }

    public boolean isEmojiInstalled(String str) {
        return BundleActivatorImpl.getDataService(this.activator).getEmoji().isInstall(str);
    }

    public void installEmojiPicture(String str, String str2, DownloadExtraBundle downloadExtraBundle) {
        // The flag false and the trailing null are fixed here. Only the two strings and the
        // download bundle come from the caller.
        BundleActivatorImpl.getDataService(this.activator).getEmoji().emojiPictureinstall(str, str2, false, downloadExtraBundle, null);
    }
}
