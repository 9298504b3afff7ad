/*
 * Routes user-data requests to two sources. Upload, auth and correction calls go to the
 * activator's user-data uploader. Contact import and cached-content calls go to components of the
 * data service. Each method first checks its target component for null and then does nothing, or
 * returns false for boolean calls and null for the cache read. The data service itself is used
 * without a check.
 */
package app;

import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.interfaces.IContactImportEngine;
import com.iflytek.inputmethod.service.data.interfaces.IPrivacy;

import java.util.List;

public class UserDataHelper {
    final BundleActivatorImpl activator;

    public UserDataHelper(BundleActivatorImpl bundleActivatorImpl) {
        this.activator = bundleActivatorImpl;
    }

    public boolean uploadContacts(String[] strArr) {
        // A false result can mean either no uploader or a failed upload, and callers cannot tell
        // the two apart.
        if (BundleActivatorImpl.getUserDataUploader(this.activator) != null) {
            return BundleActivatorImpl.getUserDataUploader(this.activator).uploadContact(strArr);
        }
        return false;
    }

    public void deleteImportContacts(boolean z) {
        // Only the engine is null-checked; the data service must already be present.
        IContactImportEngine engine = BundleActivatorImpl.getDataService(this.activator).getContactImportEngine();
        if (engine != null) {
            engine.deleteCurrentImportContacts(z);
        }
    }

    public void saveImportContacts(String[] strArr, boolean z) {
        IContactImportEngine engine = BundleActivatorImpl.getDataService(this.activator).getContactImportEngine();
        if (engine != null) {
            // The contact array and flag are forwarded unchanged to the import engine.
            engine.saveCurrentImportContacts(strArr, z);
        }
    }

    public List<String> getCachedContents() {
        IPrivacy privacy = BundleActivatorImpl.getDataService(this.activator).getPrivacy();
        if (privacy == null) {
            return null;
        }
        // Reads synchronously with cache type 3, the same type insertCachedContent writes, so the
        // two methods address one cache group.
        return privacy.getCacheContentByTypeSync(3);
    }

    public void insertCachedContent(String str) {
        IPrivacy privacy = BundleActivatorImpl.getDataService(this.activator).getPrivacy();
        if (privacy != null) {
            // The type and the trailing true are fixed here; only the content string comes from
            // the caller.
            privacy.insertCacheContent(3, str, true);
        }
    }

    public void updateAuthInfo2() {
        if (BundleActivatorImpl.getUserDataUploader(this.activator) != null) {
            BundleActivatorImpl.getUserDataUploader(this.activator).updateAuthInfo();
        }
    }

    public boolean uploadUserWord2(String str, String[] strArr) {
        if (BundleActivatorImpl.getUserDataUploader(this.activator) != null) {
            // Returns the uploader's own result, or false when there is no uploader.
            return BundleActivatorImpl.getUserDataUploader(this.activator).uploadUserWord(str, strArr);
        }
        return false;
    }

    public boolean clearUserCorrection2() {
        if (BundleActivatorImpl.getUserDataUploader(this.activator) != null) {
            return BundleActivatorImpl.getUserDataUploader(this.activator).clearUserCorrection();
        }
        return false;
    }
}
