/*
 * Keeps a per-package sampling table, refreshes it from a server resource at most once a day, and
 * decides whether the current input event should be collected. checkUpdate sends a resource
 * request once the assist service is connected. onSuccess starts a download when the returned
 * version is newer than the stored one, and the download callback unzips into mCacheDir and calls
 * loadConfig. loadConfig swaps the parsed white list and input action ids into shared collections,
 * each guarded by its own lock. updateInputProbability picks a per-event probability when the
 * focused package changes, and shouldTrigger samples against it.
 */
package app;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.JsonUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.blc.ClientInfoManager;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.libdynamicpermission.external.DynamicPermissionUtil;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads a per-package white list with sampling probabilities and decides
 * whether input events are collected for the current package.
 */
public class PackageWhiteListManager implements RequestListener<GetResFileProtos.ResFileResponse> {

    /**
     * Instance field initializers run before this body, so mServiceListener already exists when
     * bindService is called. The connection callback is what first reaches checkUpdate, because
     * checkUpdate requires mAssistService.
     */
    public PackageWhiteListManager(@NonNull BundleContext bundleContext, @NonNull Context context) {
        mBundleContext = bundleContext;
        mContext = context;
        bundleContext.bindService(AssistProcessService.class.getName(), mServiceListener);

        // The config extracted on an earlier run is read back by a background task. Until it
        // finishes the white list is empty, so every package gets probability 0.
        final String rootDir = FileUtils.getFilesDirStr(mContext);
        mCacheDir = rootDir + "/a5dd4e9cfe855f9eb74577556da04041/";
        mDownloadDir = Environment.getSdcardFlyImePath() + "Download/";

        AsyncExecutor.execute(new LoadConfigTask(this));
    }

    /**
     * Detaches the download observer and the assist service binding, and drops the helper
     * reference.
     */
    public void release() {
        if (mDownloadHelper != null) {
            mDownloadHelper.unBindObserver(mDownloadCallback);
        }
        mDownloadHelper = null;
        mBundleContext.unBindService(mServiceListener);
        mDownloadHelper = null;
    }

    /**
     * Sends at most one request at a time and at most one every 24 hours (86400000 ms). It also
     * requires a connected assist service, network access and external storage write permission.
     */
    public void checkUpdate() {
        long now = System.currentTimeMillis();
        final Context context = this.mContext.getApplicationContext();
        if (mAssistService != null
                && mPendingReqId == -1L
                && (now - RunConfig.getLong("key_opp_new_log_pkgwhite_last_update_time", 0)) >= 86400000L
                && NetworkUtils.isNetworkAvailable(context)
                && DynamicPermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The timestamp is written before the request is sent, so a failed or empty response
            // still waits a full day before the next attempt.
            RunConfig.setLong("key_opp_new_log_pkgwhite_last_update_time", now);
            String url = UrlAddresses.getUrlNonblocking("operationblc");
            CommonProtos.CommonRequest commonProtos = ClientInfoManager.getInstance().getCommonProtos();
            GetResFileProtos.ResFileRequest request = new GetResFileProtos.ResFileRequest();
            request.base = commonProtos;
            request.type = String.valueOf(64);
            BlcPbRequest.Builder build = new BlcPbRequest.Builder();
            build.listener(this)
                    .url(url).operionType(74)
                    .version("3.0")
                    .cmd("100810")
                    .body(request)
                    .method(NetRequest.RequestType.POST);
            // The returned id marks the request as in flight. onSuccess and onError ignore any
            // other id and reset this one to -1.
            mPendingReqId = RequestManager.addRequest(build.build());
            if (Logging.isDebugLogging()) {
                Logging.d("TransferLogCollect_PKG", "real update");
            }
        }
    }

    /**
     * Sets and clears mAssistService on connect and disconnect; a connect also triggers
     * checkUpdate.
     */
    public BundleServiceListener mServiceListener = new AssistServiceListener(this);

    public DownloadTaskCallBack mDownloadCallback = new ResourceDownloadCallback(this);

    /**
     * Draws a per-event probability only when the focused package changes. Passing the same name
     * again keeps the earlier draw, and unlisted packages get 0. Example: with p_enter 0.5 and
     * p_input 0.2, about half of the entries into that package get 0.2 and the rest get 0.
     */
    public synchronized void updateInputProbability(String pkgName) {
        checkUpdate();
        // An empty name sets probability to 0; coming back to the earlier package recomputes.
        if (TextUtils.isEmpty(pkgName)) {
            probability = 0;
            this.mCurrentInput = pkgName;
            return;
        }
        if (!TextUtils.equals(pkgName, this.mCurrentInput)) {
            PackageRule rule;
            this.mCurrentInput = pkgName;
            synchronized (mWhiteList) {
                rule = mWhiteList.get(pkgName);
            }
            if (rule == null) {
                probability = 0;
            } else {
                // An enterProbability of exactly 1 skips the random draw. Otherwise Math.random(),
                // which lies in [0, 1), must not exceed it for the package to be sampled at all.
                if (rule.enterProbability != 1 && Math.random() > rule.enterProbability) {
                    probability = 0;
                } else {
                    probability = rule.inputProbability;
                }
            }
            if (Logging.isDebugLogging()) {
                Logging.d("TransferLogCollect_PKG", "start input:" + pkgName + ",p=" + probability);
            }
        }
    }

    /**
     * Probability 1 always fires and 0 never does. Otherwise, for example, 0.3 fires when
     * Math.random() is at most 0.3, about 30% of calls. Before any updateInputProbability call the
     * probability is 1, so every call fires.
     */
    public boolean shouldTrigger() {
        return probability == 1 || (probability != 0 && Math.random() <= probability);
    }

    public float getProbability() {
        return probability;
    }

    /**
     * Matches an editor action id against the ids parsed from the config's input array; the int is
     * boxed for the lookup.
     */
    public boolean hasInputType(int type) {
        synchronized (mInputType) {
            return mInputType.contains(type);
        }
    }

    @Override
    public void onComplete(long reqId) {

    }

    @Override
    public void onSuccess(GetResFileProtos.ResFileResponse ret, long reqId) {
        // Responses for stale or unknown request ids are dropped without touching the pending id.
        if (reqId != mPendingReqId) {
            return;
        }
        mPendingReqId = -1L;
        // Only the first resource of the first category is considered.
        if (ret.cat == null
                || ret.cat.length == 0
                || ret.cat[0].res == null
                || ret.cat[0].res.length == 0) {
            if (Logging.isDebugLogging()) {
                Logging.d("TransferLogCollect_PKG", "no resource");
            }
            return;
        }
        GetResFileProtos.ResItem resItem = ret.cat[0].res[0];

        // The version in RunConfig is written only after a successful unzip, so a download that
        // never completes leaves it unchanged and the same version is fetched again on a later
        // update. With nothing stored, the comparison is against "0".
        if (resItem != null && !TextUtils.isEmpty(resItem.linkUrl)
                && isVersionNewer(resItem.version, RunConfig.getString("key_opp_new_log_pkgwhite_last_update_version", "0"))) {
            if (Logging.isDebugLogging()) {
                Logging.d("TransferLogCollect_PKG", "start download v" + resItem.version + " , " + resItem.linkUrl);
            }
            // The helper is created once, on first need, and requires the connected assist
            // service. Without it no download starts, and this response is spent until the next
            // daily check.
            if (mDownloadHelper == null && mAssistService != null && mContext != null) {
                mDownloadHelper = new DownloadHelperImpl(mContext.getApplicationContext(), mAssistService.getDownloadHelper());
                mDownloadHelper.bindObserver(75, mDownloadCallback);
            }

            if (mDownloadHelper != null) {
                mDownloadHelper.download(75, resItem.version, "",
                        resItem.linkUrl, mDownloadDir,
                        262156,
                        resItem.backupLinkUrl);
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d("TransferLogCollect_PKG", "no download");
            }
        }
    }

    @Override
    public void onError(FlyNetException exp, long reqId) {
        if (reqId != mPendingReqId) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d("TransferLogCollect_PKG", "resource err:" + exp.getMessage());
        }
        // Clearing the pending id lets a later checkUpdate send again, though the daily timestamp
        // already written still applies.
        mPendingReqId = -1L;
    }

    @WorkerThread
    public void loadConfig() {
        if (Logging.isDebugLogging()) {
            Logging.d("TransferLogCollect_PKG", "load file");
        }
        Map<String, PackageRule> newConfig = new HashMap<>();
        List<Integer> newInputConfig = new ArrayList<>();
        try {
            // Captured before loading. When both collections were still empty, the package already
            // recorded must be evaluated again once the list arrives.
            boolean needUpdateInput = mWhiteList.isEmpty() && mInputType.isEmpty();
            File file = findFirstFile(new File(mCacheDir));
            final String s = FileUtils.readStringFromFile(file);
            if (Logging.isDebugLogging()) {
                Logging.d("TransferLogCollect_PKG", "load str：" + s);
            }

            JSONObject object = JsonUtils.getJsonObjectFromString(s);
            JSONArray array = JsonUtils.getJsonArrayFromJsonObject(object, "package");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject sub = array.getJSONObject(i);
                    // getString throws when an entry lacks "name". That aborts the whole load in
                    // the outer catch before the swap, leaving the previous white list in place.
                    String name = sub.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        PackageRule rule = new PackageRule();
                        if (sub.has("p_enter")) {
                            rule.enterProbability = (float) sub.getDouble("p_enter");
                        }
                        if (sub.has("p_input")) {
                            rule.inputProbability = (float) sub.getDouble("p_input");
                        }
                        newConfig.put(name, rule);
                    }
                }
            }
            synchronized (mWhiteList) {
                mWhiteList.clear();
                mWhiteList.putAll(newConfig);
            }

            array = JsonUtils.getJsonArrayFromJsonObject(object, "input");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each input entry has its own try, so a bad entry is skipped; names not
                    // matched below add nothing.
                    try {
                        String name = array.getString(i);
                        if (TextUtils.isEmpty(name)) {
                            continue;
                        }
                        // Map IME action names to their EditorInfo action ids
                        if ("done".equalsIgnoreCase(name)) {
                            newInputConfig.add(6);
                        } else if ("none".equalsIgnoreCase(name)) {
                            newInputConfig.add(1);
                        } else if ("go".equalsIgnoreCase(name)) {
                            newInputConfig.add(2);
                        } else if ("next".equalsIgnoreCase(name)) {
                            newInputConfig.add(5);
                        } else if ("previous".equalsIgnoreCase(name)) {
                            newInputConfig.add(7);
                        } else if ("search".equalsIgnoreCase(name)) {
                            newInputConfig.add(3);
                        } else if ("send".equalsIgnoreCase(name)) {
                            newInputConfig.add(4);
                        } else if ("unspecified".equalsIgnoreCase(name)) {
                            newInputConfig.add(0);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            synchronized (mInputType) {
                mInputType.clear();
                mInputType.addAll(newInputConfig);
            }

            if (Logging.isDebugLogging()) {
                Logging.d("TransferLogCollect_PKG", "load sum:" + mWhiteList.size() + ",input sum:" + mInputType.size());
            }
            if (needUpdateInput) {
                // the current package is recomputed against the new list
                synchronized (this) {
                    // Clearing mCurrentInput defeats the same-package check in
                    // updateInputProbability. The lock on this is reentrant, so that synchronized
                    // method does not block here.
                    String current = mCurrentInput;
                    mCurrentInput = null;
                    updateInputProbability(current);
                }
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d("TransferLogCollect_PKG", "load err:" + e.getMessage());
            }
        }
    }

    @WorkerThread
    public File findFirstFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        if (!file.isDirectory()) {
            return file;
        }
        File dest = null;
        File[] children = file.listFiles();
        if (children != null) {
            for (File f : children) {
                dest = findFirstFile(f);
                if (dest != null) {
                    break;
                }
            }
        }
        return dest;
    }

    /**
     * Compares dotted versions numerically, part by part. "1.2.10" beats "1.2.9" at the third
     * part. When the shared parts are equal the longer one wins, so "1.2.0" beats "1.2" but not
     * the reverse.
     */
    public boolean isVersionNewer(String thisVersion, String thatVersion) {
        int[] first = parseVersion(thisVersion);
        int[] second = parseVersion(thatVersion);
        for (int i = 0; i < Math.min(first.length, second.length); i++) {
            if (first[i] > second[i]) {
                return true;
            } else if (first[i] < second[i]) {
                return false;
            }
        }
        return first.length > second.length;
    }

    public int[] parseVersion(String version) {
        // The pattern is an escaped dot, so the split is on literal dots; each part goes through
        // ConvertUtils.getInt.
        String[] nums = StringUtils.splitString(version, "\\.");
        int[] res = new int[nums.length];
        for (int i = 0; i < nums.length; ++i) {
            res[i] = ConvertUtils.getInt(nums[i]);
        }
        return res;
    }

    /**
     * -1 means no resource request is in flight.
     */
    public long mPendingReqId = -1L;
    /**
     * Package name to sampling rule; refilled by loadConfig and read under its own lock.
     */
    public final Map<String, PackageRule> mWhiteList = new HashMap<>();
    public final List<Integer> mInputType = new ArrayList<>();
    public AssistProcessService mAssistService;
    /**
     * Starts at 1 and is rewritten on each package change by updateInputProbability.
     */
    public float probability = 1;
    /**
     * Last package given to updateInputProbability; a repeat of it skips the recomputation.
     */
    public String mCurrentInput;
    public final String mCacheDir;
    public final String mDownloadDir;

    public final BundleContext mBundleContext;
    public final Context mContext;
    public DownloadHelper mDownloadHelper;

    /**
     * Holds one "package" entry. enterProbability is drawn once per package change, and
     * inputProbability is the per-event chance applied after that draw succeeds.
     */
    public static final class PackageRule {
        public float enterProbability = 1;
        public float inputProbability = 1;
    }
}
