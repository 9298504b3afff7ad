/*
 * Gives the input method one synchronized entry point to a plugin host, GreenPlugManager, which
 * installs, deletes, queries, opens and stops plugin packages. initGp runs once per process: it
 * decides through hasGpAbility whether the host may start, then configures and initialises it, and
 * in the plugin process also registers a screen-off receiver. Every package operation except the
 * open calls and the whole-list queries acts only while the public flag mGpInitSuccess is true.
 * When it is false they return an error code, false or null. Exceptions and Errors from the host
 * are logged in debug builds and swallowed, so callers see only these fallback values.
 */
package com.iflytek.inputmethod.depend.gp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import app.GpConfig;
import app.GpInitListenerAdapter;
import app.GpInstallCallback;
import app.GpProcessInfo;
import app.GpProcessListenerAdapter;
import app.GpResultCode;
import app.GreenPlugManager;
import app.ScreenOffTask;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.MeMoryUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GreenPluginUtils {

    private final static String TAG = GreenPluginUtils.class.getSimpleName();
    /**
     * Guards initGp so that its body runs at most once, whether or not the host actually started.
     */
    private static boolean mInited = false;

    public static boolean mGpInitSuccess = false; //是否初始化成功
    /**
     * Application context kept from initGp; registerReceiver and unregisterReceiver use it, and
     * holding the application context rather than the caller's avoids keeping an Activity alive.
     */
    private static Context mContext = null;
    private static ScreenOffReceiver mReceiver = null;
    /**
     * Cached total RAM; 0 means not yet measured, so a device reporting 0 is measured again on
     * each call.
     */
    private static long mPhoneRam = 0;

    private static boolean mIsGpProcess = false;

    public static final int RAM_REQUIRE_1G = 1024;

    //灵动通知栏
    public final static String PKG_NAME_FLOW_NOTIFICATION = "com.iflytek.flownotification";
    public final static String PKG_NAME_FLOW_STATIC_NOTIFY = "com.iflytek.hzflow.staticnotify";

    public final static String PKG_NAME_READER = "com.reader.firebird";

    /**
     * API level of Android P; devices at this level or above are refused the plugin host unless
     * they run in the plugin process.
     */
    public final static int ANDROID_P_INT = 28;

    /**
     * Checks run in order and stop at the first refusal: the plugin process always passes; SDK 28
     * or higher fails; a config value of 0 under key "010096" fails; total RAM below 1024 fails.
     * For example, SDK 27 with that config nonzero and 768 of RAM gives false, while the same
     * device with 2048 gives true.
     */
    public static boolean hasGpAbility(boolean isGpProcess) {
        if (isGpProcess) {
            return true;
        }
        if (PhoneInfoUtils.getTelephoneSDKVersionInt() >= ANDROID_P_INT) {
            return false;
        }
        if (BlcConfig.getConfigValue("010096") == 0) {
            return false;
        }
        if (0 == mPhoneRam) {
            mPhoneRam = MeMoryUtils.getTotalRam();
        }
        if (mPhoneRam < RAM_REQUIRE_1G) {
            return false;
        }
        return true;
    }

    public static synchronized boolean isGpInitSuccess() {
        return mGpInitSuccess;
    }

    public static synchronized void initGp(Context context, GpInitListener gpInitListener,
            boolean isGpProcess) {
        // The flag is set before the ability check, so a process refused here never retries, even
        // if a later call would pass.
        if (mInited) {
            return;
        }
        mInited = true;
        mContext = context.getApplicationContext();
        mIsGpProcess = isGpProcess;

        if (hasGpAbility(isGpProcess)) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "init GreenPlug service");
            }
            GpConfig config = new GpConfig();
            // The same two notification packages are both preloaded and kept alive by the host.
            ArrayList<String> packages = new ArrayList<>();
            packages.add(PKG_NAME_FLOW_STATIC_NOTIFY);
            packages.add(PKG_NAME_FLOW_NOTIFICATION);
            config.setPreloadPackages(packages);
            config.setKeepAlivePackages(packages);
            GreenPlugManager.init(context, config, new GpInitListenerAdapter(gpInitListener), false);
            // Only the plugin process listens for screen-off; registerReceiver depends on
            // mContext, which was assigned above.
            if (isGpProcess) {
                registerReceiver();
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "memory too low to use GreenPlug");
            }
        }
    }

    public static synchronized int install(String pkgName) {
        // Starts at the ERROR code and keeps it when the host is not initialised or the call
        // throws, so callers only have to check one result value.
        int ret = GpResultCode.Status.ERROR.getCode();
        if (mGpInitSuccess) {
            try {
                ret = GreenPlugManager.install(pkgName);
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "installPackage ret = " + ret);
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "installPackage e = " + e);
                }
            } catch (Error error) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "installPackage error = " + error);
                }
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "installPackage mGpInitSuccess = false");
            }
        }

        return ret;
    }

    /**
     * Asynchronous variant: when the flag is false or the host throws, this method itself never
     * calls the callback, and only the debug log records the failure.
     */
    public static synchronized void install(String pkgName, GpInstallCallback callback) {
        if (mGpInitSuccess) {
            try {
                GreenPlugManager.install(pkgName, callback);
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "installPackage not exception");
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "installPackage e = " + e);
                }
            } catch (Error error) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "installPackage error = " + error);
                }
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "installPackage mGpInitSuccess = false");
            }
        }
    }

    /**
     * Same contract as install: the ERROR code unless the host returns a result, though no log
     * line is written when uninitialised.
     */
    public static synchronized int deletePackage(String pkgName) {
        int ret = GpResultCode.Status.ERROR.getCode();
        if (mGpInitSuccess) {
            try {
                ret = GreenPlugManager.delete(pkgName);
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "deletePackage ret = " + ret);
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "deletePackage e = " + e);
                }
            } catch (Error error) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "deletePackage error = " + error);
                }
            }
        }
        return ret;
    }

    /**
     * The listener is wrapped in an adapter for the host; if the host throws or the flag is false,
     * nothing here notifies it.
     */
    public static synchronized void deletePackage(String pkgName, GpProcessListener listener) {
        if (mGpInitSuccess) {
            try {
                GreenPlugManager.delete(pkgName, new GpProcessListenerAdapter(listener));
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "deletePackage not exception");
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "deletePackage e = " + e);
                }
            } catch (Error error) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "deletePackage error = " + error);
                }
            }
        }
    }

    /**
     * A package counts as installed only when the host returns non-null PackageInfo for it; an
     * empty name, an uninitialised host or a thrown call all give false.
     */
    public static synchronized boolean isGreenInstallByPackageName(String packageName) {
        boolean installed = false;
        if (mGpInitSuccess && !TextUtils.isEmpty(packageName)) {
            try {
                PackageInfo info = GreenPlugManager.getPackageInfo(packageName, 0);
                if (info == null) {
                    installed = false;
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "isGreenInstallByPackageName false");
                    }
                } else {
                    installed = true;
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "isGreenInstallByPackageName true");
                    }
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "isGreenInstallByPackageName e = " + e);
                }
            } catch (Error error) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "isGreenInstallByPackageName error = " + error);
                }
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "isGreenInstallByPackageName false");
            }
        }
        return installed;
    }

    /**
     * Returns null for an empty name, an uninitialised host, an unknown package or a thrown call.
     */
    public static synchronized PackageInfo getPackageInfo(String packageName) {
        PackageInfo info = null;
        if (mGpInitSuccess && !TextUtils.isEmpty(packageName)) {
            try {
                info = GreenPlugManager.getPackageInfo(packageName, 0);
                if (info == null) {
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "getPackageInfo return null");
                    }
                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "getPackageInfo return not null");
                    }
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "getPackageInfo e = " + e);
                }
            } catch (Error error) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "getPackageInfo error = " + error);
                }
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getPackageInfo return null");
            }
        }
        return info;
    }

    /**
     * Unlike the other operations, this has no init check and no catch, so anything the host
     * throws reaches the caller.
     */
    public static synchronized void openPluginApp(String pkgName) {
        // The package name is parsed directly as the intent's data URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pkgName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 发送外部启动参数
        intent.putExtra("com.iflytek.greenplug.external.activity", true);
        GreenPlugManager.openIntent(intent);
    }

    /**
     * Has no init check; failures are only logged.
     */
    public static synchronized void openApkByPkgName(String pkgName) {
        try {
            GreenPlugManager.openApk(pkgName);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "openApkByPkgName e = " + e);
            }
        } catch (Error error) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "openApkByPkgName error = " + error);
            }
        }
    }

    public static synchronized boolean hasInstalledPackage(Context context) {
        // Defaults to true, but getAllPackageInfos catches its own exceptions and returns null. A
        // failing host therefore leads to null and gives false here, exactly as an empty list
        // does.
        boolean hasInstalledPackage = true;
        try {
            List<PackageInfo> packages = getAllPackageInfos(context);
            if (null == packages || packages.size() <= 0) {
                hasInstalledPackage = false;
            }
        } catch (Exception e) {
        }
        return hasInstalledPackage;
    }

    /**
     * Returns null when the host throws an Exception; Errors are not caught here.
     */
    public static synchronized List<PackageInfo> getAllPackageInfos(Context context) {
        List<PackageInfo> packageInfos = null;
        try {
            packageInfos = GreenPlugManager.getInstalledPackages(context, 0);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                e.printStackTrace();
            }
        }
        return packageInfos;
    }

    /**
     * Flattens the host's process map into process key to description. The result is null when the
     * host returns null or throws.
     */
    public static synchronized Map<String, String> getCurrentProcessInfo(Context context) {
        Map<String, String> resultMap = null;
        try {
            Map<String, GpProcessInfo> procInfos = GreenPlugManager.getProcessInfos(context);
            if (procInfos != null) {
                resultMap = new HashMap<String, String>();
                for (Map.Entry<String, GpProcessInfo> entry : procInfos.entrySet()) {
                    resultMap.put(entry.getKey(), entry.getValue().getDescription());
                }
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                e.printStackTrace();
            }
        }
        return resultMap;
    }

    /**
     * Does not reset mInited, so after uninit a later initGp call returns at once and does not
     * start the host again.
     */
    public static synchronized void uninit() {
        if (mGpInitSuccess) {
            GreenPlugManager.uninit();
        }
    }

    public static synchronized void stopPackage(String pkgName) {
        if (mGpInitSuccess && !TextUtils.isEmpty(pkgName)) {
            GreenPlugManager.stop(pkgName);
        }
    }

    private static void registerReceiver() {
        try {
            // The null check stops a second registration of the same receiver.
            if (mReceiver == null) {
                mReceiver = new ScreenOffReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                mContext.registerReceiver(mReceiver, filter);
            }

        } catch (Throwable t) {
        }
    }

    /**
     * Not synchronized, unlike the other operations. If initGp never ran, mContext is null, and
     * the resulting exception is swallowed by the catch.
     */
    public static void unregisterReceiver() {
        try {
            if (mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                // Cleared only after unregistering succeeds, so a failed attempt leaves the
                // reference for a later call.
                mReceiver = null;
            }
        } catch (Throwable e) {
            // 可能会出现该异常：java.lang.IllegalArgumentException: Receiver not
            // registered
        }
    }

    public static class ScreenOffReceiver extends BroadcastReceiver {

        /**
         * Private constructor: only registerReceiver creates instances.
         */
        private ScreenOffReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each screen-off broadcast queues a ScreenOffTask, given this receiver, on the serial
            // executor, so tasks run one after another and never overlap.
            if (mGpInitSuccess) {
                AsyncExecutor.executeSerial(new ScreenOffTask(this));
            }
        }

    }
}
