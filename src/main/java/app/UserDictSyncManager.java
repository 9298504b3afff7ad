/*
 * Backs up and restores the input method's user dictionary and user associate file through the
 * account server, using one shared instance created by init. Backup flushes the decoder's words to
 * disk, then posts both files in one upload request, which UserDictUploadListener answers. Restore
 * posts a download request for types 2 and 5. UserDictDownloadListener picks file URLs from the
 * reply and calls downloadFile. UserDictDownloadCallback then hands each finished file to
 * reloadUserDict, which copies it into place and has the decoder load it. The listeners read and
 * write this object's public fields, so downloadedInfo, associateItem and recovering carry state
 * between these asynchronous steps.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.BlcUtils;
import com.iflytek.inputmethod.blc.constants.InterfaceNumber;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.entity.UserDictInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcXmlRequest;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class UserDictSyncManager {
    public static UserDictSyncManager instance;

    public SmartDecode smartDecode;

    /**
     * Holds the last successful download reply. The download listener sets it, and the callback
     * reads it to find each item's compress flag.
     */
    public UserDictInfo downloadedInfo;

    public Context context;

    // Associate dictionary entry, downloaded after the user dictionary itself
    public UserDictInfo.UserDictItem associateItem;

    /**
     * One callback instance is bound for both download types, and this same object is what
     * unBindObserver receives.
     */
    public DownloadTaskCallBack downloadCallback;

    /**
     * Created lazily by downloadFile from the process service's remote download manager, and null
     * until then.
     */
    public DownloadHelper downloadHelper;

    public AssistProcessService processService;

    public SyncStatusReporter statusReporter;

    /**
     * Set by recoverUserDict and passed, negated, as the last argument of restoreDictFile.
     */
    public boolean recovering;

    public RequestListener<BasicInfo> uploadListener;

    public RequestListener<UserDictInfo> downloadListener;

    public UserDictSyncManager(final Context context, final AssistProcessService processService, final SmartDecode smartDecode, final SyncStatusReporter statusReporter) {
        // The listeners only store this reference and read the other fields once replies arrive,
        // after construction has finished.
        this.downloadCallback = new UserDictDownloadCallback(this);
        this.uploadListener = new UserDictUploadListener(this);
        this.downloadListener = new UserDictDownloadListener(this);
        this.context = context;
        this.processService = processService;
        this.smartDecode = smartDecode;
        this.statusReporter = statusReporter;
    }

    /**
     * Synchronized so that concurrent first calls create one instance. Later calls ignore their
     * arguments and return the existing instance.
     */
    public static synchronized UserDictSyncManager init(final Context context, final AssistProcessService assistProcessService, final SmartDecode smartDecode, final SyncStatusReporter statusReporter) {
        if (UserDictSyncManager.instance == null) {
            UserDictSyncManager.instance = new UserDictSyncManager(context, assistProcessService, smartDecode, statusReporter);
        }
        return UserDictSyncManager.instance;
    }

    /**
     * Returns null until init has run.
     */
    public static UserDictSyncManager getInstance() {
        return UserDictSyncManager.instance;
    }

    public void backupUserDict() {
        if (Logging.isDebugLogging()) {
            Logging.d("UserdictSyncImpl", "backupUserDict");
        }
        if (this.smartDecode != null) {
            // Saving the decoder's words and associate data first means the files uploaded below
            // reflect the current session.
            this.smartDecode.saveUserWordsToDictionary(true);
            this.smartDecode.loadOrSaveUserAssociate(ResourceFile.getUserAssociateFullName(this.context), 1);
        }
        final List<UploadFileDataInfo> uploadFileData = new ArrayList<UploadFileDataInfo>();
        // The word count is 0 when there is no decoder, and the associate file always reports 0.
        uploadFileData.add(new UploadFileDataInfo(9, 2, ResourceFile.getUserDictFullName(this.context), (this.smartDecode != null) ? this.smartDecode.getUserWordCount() : 0));
        uploadFileData.add(new UploadFileDataInfo(59, 5, ResourceFile.getUserAssociateFullName(this.context), 0));
        // The request is registered with id 0 first, then updated with the real id once the upload
        // call returns.
        this.statusReporter.updateRequestState(9, 0L, 1);
        final long uploadUserDict = this.uploadUserDict(uploadFileData, AssistSettings.getString("setting_user_account"), RunConfig.getUserPassword());
        // uploadUserDict returns 0 when data is null or no user id is set, which leads to the
        // failure report below.
        if (uploadUserDict > 0L) {
            this.statusReporter.updateRequestState(9, uploadUserDict, 1);
            RunConfig.setLastBackupInterfaceTime(2, System.currentTimeMillis());
            return;
        }
        this.statusReporter.updateSyncState(9, 4, -3);
    }

    public void recoverUserDict(final boolean recovering) {
        if (Logging.isDebugLogging()) {
            Logging.d("UserdictSyncImpl", "recoverUserDict");
        }
        this.recovering = recovering;
        // Types 2 and 5 are the item types that UserDictDownloadListener looks for. They are sent
        // as the string "2,5".
        final long downloadUserDict = this.downloadUserDict(AssistSettings.getString("setting_user_account"), RunConfig.getUserPassword(), new int[] { 2, 5 });
        if (downloadUserDict > 0L) {
            this.statusReporter.updateRequestState(8, downloadUserDict, 1);
            RunConfig.setLastBackupInterfaceTime(2, System.currentTimeMillis());
            return;
        }
        this.statusReporter.updateSyncState(8, 4, -3);
    }

    /**
     * Builds a POST body with the credentials, upmode 0, compress 1, and two comma-joined lists
     * taken index by index from data: each mResId goes into type and each mCount into count. For
     * example, two entries give "a,b" with no trailing comma. The files themselves travel as
     * uploadFiles. Returns the addRequest id, or 0 when data is null or the AppConfig user id is
     * empty.
     */
    public long uploadUserDict(final List<UploadFileDataInfo> data, final String username, final String password) {
        long addRequest = 0L;
        final AppConfig appConfig = new AppConfig(this.context, this.processService.getAppConfig());
        if (data != null) {
            if (!TextUtils.isEmpty(appConfig.getUserId())) {
                if (Logging.isDebugLogging()) {
                    Logging.d("UserdictSyncImpl", "NET_TEST: uploadUserDict");
                }
                final Map<String, Object> map = new HashMap<String, Object>();
                map.put("username", username);
                map.put("password", password);
                map.put("upmode", 0);
                map.put("compress", 1);
                final int size = data.size();
                final StringBuilder sb = new StringBuilder();
                final StringBuilder sb2 = new StringBuilder();
                int n = 0;
                // The outer loop returns on its first pass; only the inner loop iterates.
                while (true) {
                    while (n < size) {
                        final UploadFileDataInfo uploadFileDataInfo = data.get(n);
                        sb.append(uploadFileDataInfo.mResId);
                        sb2.append(uploadFileDataInfo.mCount);
                        if (n < size - 1) {
                            sb.append(",");
                            sb2.append(",");
                        }
                        ++n;
                    }
                    map.put("type", sb.toString());
                    map.put("count", sb2.toString());
                    final BlcXmlRequest request = new BlcXmlRequest.Builder().listener(this.uploadListener).url(BlcUtils.getUrl(9)).version("2.0").oldApi(false).operionType(9).cmd(InterfaceNumber.getInterfaceNumber("upuserdata")).body(map).uploadFiles(data).method(NetRequest.RequestType.POST).build();
                    addRequest = RequestManager.addRequest(request);
                    this.statusReporter.trackRequest(9, addRequest, request);
                    return addRequest;
                }
            }
        }
        return addRequest;
    }

    /**
     * Follows the same pattern without files: the requested types are joined with commas, so {2,
     * 5} becomes "2,5". Returns 0 when array is null or AssistSettings has no user id. This checks
     * AssistSettings.getUserId, not the AppConfig id used for upload.
     */
    public long downloadUserDict(final String username, final String password, final int[] array) {
        final long n = 0L;
        long addRequest;
        if (array != null) {
            addRequest = n;
            if (!TextUtils.isEmpty(AssistSettings.getUserId())) {
                final Map<String, Object> map = new HashMap<String, Object>();
                map.put("username", username);
                map.put("password", password);
                final StringBuilder sb = new StringBuilder();
                int n2 = 0;
                while (true) {
                    while (n2 < array.length) {
                        sb.append(array[n2]);
                        if (n2 < array.length - 1) {
                            sb.append(",");
                        }
                        ++n2;
                    }
                    map.put("type", sb.toString());
                    final BlcXmlRequest request = new BlcXmlRequest.Builder().listener(this.downloadListener).url(BlcUtils.getUrl(8)).version("2.0").oldApi(false).operionType(8).cmd(InterfaceNumber.getInterfaceNumber("downuserdata")).body(map).method(NetRequest.RequestType.POST).build();
                    addRequest = RequestManager.addRequest(request);
                    this.statusReporter.trackRequest(8, addRequest, request);
                    return addRequest;
                }
            }
        }
        else {
            addRequest = n;
        }
        return addRequest;
    }

    /**
     * Creates the helper on first use. If processService yields no remote manager, the method
     * returns without any report. If processService is null and no helper exists yet, the failure
     * is reported below.
     */
    public void downloadFile(final int type, final String title, final String description, final String url, final String savePath, final int downloadFlags) {
        if (this.downloadHelper == null && this.processService != null) {
            final IRemoteDownloadManager downloadHelper = this.processService.getDownloadHelper();
            if (downloadHelper == null) {
                return;
            }
            this.downloadHelper = new DownloadHelperImpl(this.context, downloadHelper);
        }
        if (this.downloadHelper != null) {
            // Binding before download starts routes status changes for this type to
            // UserDictDownloadCallback.
            this.downloadHelper.bindObserver(type, this.downloadCallback);
            if (Logging.isDebugLogging()) {
                Logging.d("UserdictSyncImpl", "download url = " + url + " type: " + type);
            }
            this.downloadHelper.download(type, title, description, url, savePath, downloadFlags, null);
            return;
        }
        this.statusReporter.updateSyncState(8, 4, -3);
    }

    /**
     * Copies the downloaded file to targetPath through restoreDictFile, then has the decoder load
     * it. Only type 4 updates the sync state: failure reports (8, 4, -3), and success stamps the
     * recover time and reports (8, 3, 0), even without a decoder. Returns true only when the
     * restore succeeded and the decoder's load returned true; for any type other than 4 or 19 it
     * returns false.
     */
    public boolean reloadUserDict(final String filePath, final String targetPath, final int type, final boolean compressed) {
        boolean load = false;
        if (!this.statusReporter.restoreDictFile(filePath, targetPath, compressed, !this.recovering)) {
            if (Logging.isDebugLogging()) {
                Logging.d("UserdictSyncImpl", "reloadUserDict fail " + targetPath);
            }
            if (type == 4) {
                this.statusReporter.updateSyncState(8, 4, -3);
            }
        }
        else {
            if (Logging.isDebugLogging()) {
                Logging.d("UserdictSyncImpl", "reloadUserDict " + targetPath);
            }
            if (type == 4) {
                RunConfig.setAccountLastRecoverTime(System.currentTimeMillis());
                load = (this.smartDecode != null && this.smartDecode.loadUserDictionary());
                this.statusReporter.updateSyncState(8, 3, 0);
            }
            else if (type == 19 && this.smartDecode != null) {
                load = this.smartDecode.loadOrSaveUserAssociate(targetPath, 0);
            }
        }
        return load;
    }

    /**
     * Relies on downloadFile having created the helper first.
     */
    public void unbindObserver() {
        this.downloadHelper.unBindObserver(this.downloadCallback);
    }

    /**
     * Null yields false, and any successful reply counts. An unsuccessful reply counts only if it
     * lists a type-2 item.
     */
    public boolean hasUserDictItem(final UserDictInfo userDictInfo) {
        if (userDictInfo == null) {
            return false;
        }
        if (userDictInfo.mSuccessful) {
            return true;
        }
        if (userDictInfo.mUserDictInfo != null) {
            final Iterator<UserDictInfo.UserDictItem> iterator = userDictInfo.mUserDictInfo.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().mType == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the compress flag of the first item whose mType equals type. Returns false when the
     * info, its item list or a matching item is missing.
     */
    public boolean isItemCompressed(final UserDictInfo userDictInfo, final int type) {
        if (userDictInfo == null) {
            return false;
        }
        if (userDictInfo.mUserDictInfo != null) {
            final Iterator<UserDictInfo.UserDictItem> iterator = userDictInfo.mUserDictInfo.iterator();
            while (iterator.hasNext()) {
                final UserDictInfo.UserDictItem userDictItem = iterator.next();
                if (userDictItem.mType == type) {
                    return userDictItem.mCompress;
                }
            }
        }
        return false;
    }
}
