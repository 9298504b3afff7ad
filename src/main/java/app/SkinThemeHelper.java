/*
 * Exposes skin, layout, sound-egg and carousel settings from the data service's skin component. It
 * also sends two key-display refresh broadcasts through the activator's context. Each theme and
 * layout change gets a fresh SkinOperationDispatcher bound to the activator, which receives the
 * skin component's results. Skin listeners registered here sit in the activator's skin
 * RemoteCallbackList. Most getters return null or false when the data service is missing.
 */
package app;

import android.content.Intent;

import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;
import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

import java.util.List;

public class SkinThemeHelper {
    final BundleActivatorImpl activator;

    public SkinThemeHelper(BundleActivatorImpl bundleActivatorImpl) {
        this.activator = bundleActivatorImpl;
    }

    public void registerSkinListener(ISkinOperationListener iSkinOperationListener) {
        // A listener is ignored when the activator has no skin list; this class never creates one.
        if (BundleActivatorImpl.getSkinListeners(this.activator) != null) {
            BundleActivatorImpl.getSkinListeners(this.activator).register(iSkinOperationListener);
        }
    }

    public void unregisterSkinListener(ISkinOperationListener iSkinOperationListener) {
        if (BundleActivatorImpl.getSkinListeners(this.activator) != null) {
            BundleActivatorImpl.getSkinListeners(this.activator).unregister(iSkinOperationListener);
        }
    }

    public String getLayoutInfoPath() {
        // Only the data service is null-checked; the skin component it returns is used directly.
        if (BundleActivatorImpl.getDataService(this.activator) != null) {
            return BundleActivatorImpl.getDataService(this.activator).getSkin().getAssetLayoutInfoPath();
        }
        return null;
    }

    public String getThemeManifestPath() {
        if (BundleActivatorImpl.getDataService(this.activator) != null) {
            return BundleActivatorImpl.getDataService(this.activator).getSkin().getAssetThemeManifestPath();
        }
        return null;
    }

    public void enableTheme2(String str, String str2, boolean z, boolean z2) {
        // Requires a non-null data service. A new dispatcher is built for each call and handed to
        // the skin component along with the request.
        BundleActivatorImpl.getDataService(this.activator).getSkin().enableTheme(str, str2, z, z2, new SkinOperationDispatcher(this.activator));
    }

    public void uninstallTheme(String str) {
        // Same dispatcher pattern as enableTheme2, applied to the skin component's unistallTheme.
        BundleActivatorImpl.getDataService(this.activator).getSkin().unistallTheme(str, new SkinOperationDispatcher(this.activator));
    }

    public void enableLayout2(int i) {
        // The layout id goes to the skin component unchanged, with its own new dispatcher.
        BundleActivatorImpl.getDataService(this.activator).getSkin().enableLayout(i, new SkinOperationDispatcher(this.activator));
    }

    public void setCustomSoundEggs(List<SoundEggItem> list) {
        if (BundleActivatorImpl.getDataService(this.activator) != null) {
            BundleActivatorImpl.getDataService(this.activator).getSkin().setCustomSoundEggList(list);
        }
    }

    public List<SoundEggItem> getCustomSoundEggs() {
        if (BundleActivatorImpl.getDataService(this.activator) != null) {
            // Null here can mean either no data service or whatever the skin component returns.
            return BundleActivatorImpl.getDataService(this.activator).getSkin().getCustomSoundEggList();
        }
        return null;
    }

    public boolean isCarouselEnabled() {
        // The checks short-circuit left to right. A missing data service, carousel provider or
        // carousel data each yields false before isEnabled is reached.
        if (BundleActivatorImpl.getDataService(this.activator) == null || BundleActivatorImpl.getDataService(this.activator).getCarouselProvider() == null || BundleActivatorImpl.getDataService(this.activator).getCarouselProvider().getCarouselData() == null) {
            return false;
        }
        return BundleActivatorImpl.getDataService(this.activator).getCarouselProvider().getCarouselData().isEnabled();
    }

    public void sendKeyFontSizeUpdate() {
        // Sent as a plain broadcast with no extras, so any receiver must match on the action
        // string alone.
        BundleActivatorImpl.getContext(this.activator).sendBroadcast(new Intent("action_update_key_font_size"));
    }

    public void sendKeyCapitalUpdate() {
        // Same as sendKeyFontSizeUpdate, with a different action string.
        BundleActivatorImpl.getContext(this.activator).sendBroadcast(new Intent("action_update_key_capital"));
    }
}
