/*
 * Gathers device, screen, network and identity facts and caches most of them in fields so later
 * reads are cheap. init must run first. It keeps the application context, reads the version and
 * install path, builds the SIM, APN and connection helpers, composes the hardware string and
 * starts a background task that fills cpuSerial. onConfigurationChanged then refreshes screen
 * size, orientation, density and the user agent, which is the hardware string joined with the
 * resolution. Network-type getters query the helpers again on each call, while IMSI, IMEI, MAC
 * address and Android ID are fetched lazily and kept once non-empty.
 */
package com.iflytek.util.system;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.iflytek.task.BackgroundTask;
import com.iflytek.task.TaskExecutor;
import com.iflytek.common.util.log.Logging;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpHost;
import org.apache.http.auth.UsernamePasswordCredentials;

public class BaseEnvironment {
    private String buildInfo; //硬件信息
    private String symResolution; // 分辨率
    private String userAgent; //userAgent
    /**
     * A private copy of the latest configuration. onConfigurationChanged merges new values into it
     * with updateFrom, so getConfiguration always hands back the same object.
     */
    private Configuration configuration;
    private int sdkVersion;
    private SimInfoUtils.MobileCellInfo mobileCellInfo; //基站信息

    //屏幕密度比例
    private float density;
    private int displayMetricsWidth;
    private int displayMetricsHeight;
    /**
     * Together with httpHost and userPasswordCred, these values start null and are set back to
     * null by networkConnectionChange when Wi-Fi is the current network type.
     */
    private String basicLogin = null;
    private HttpHost httpHost = null;
    private UsernamePasswordCredentials userPasswordCred = null;
    /**
     * Makes density come only from the first onConfigurationChanged call; later calls leave the
     * first value in place.
     */
    private boolean densityInitialized = false;
    private int screenWidth;
    private int screenHeight;
    /**
     * The largest width passed to updateScreenSize, used as a floor by the screen getters. It
     * stays 0 until updateScreenSize is called, so the floor has no effect before then.
     */
    private int maxScreenWidth;
    private boolean screenLandscape;
    private ApnAccessorType apnType;
    private ApnAccessorType allApnType;
    private String imsi;
    private String imei;
    private String macAddress;
    private String androidId;
    private Context context;
    private SimInfoUtils simInfo;
    private ApnManager apnManager;
    private ConnectionManager connectionManager;
    protected String channelId; //渠道商id
    private String packagePath;
    private String netSubName;
    private String versionName;
    /**
     * Stays -1 when init has not run or the package lookup threw.
     */
    private int versionCode = -1;

    public BaseEnvironment() {
        configuration = new Configuration();
    }

    public void init(Context context) {
        // Keeps the application context so this long-lived object holds no activity. Note that
        // SimInfoUtils below receives the caller's context instead.
        this.context = context.getApplicationContext();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        } catch (Exception e) {
            // Fallback when the package lookup throws; versionCode then keeps its initial -1.
            versionName = "1.1.0";
        }

        try {
            // If this lookup throws, packagePath stays null and getPackagePath returns null.
            packagePath = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
        } catch (Exception e) {
        }

        simInfo = new SimInfoUtils(context);
        imsi = simInfo.getIMSINumber();
        imei = simInfo.getIMEINumber();
        apnManager = new ApnManager(this.context, simInfo);
        connectionManager = new ConnectionManager(this.context);
        // Produces MANUFACTURER|MODEL|PRODUCT|ANDROID<release>; for example, release "9" ends the
        // string with "|ANDROID9". onConfigurationChanged appends the resolution to this string to
        // form the user agent.
        buildInfo = android.os.Build.MANUFACTURER + "|" + android.os.Build.MODEL + "|" + android.os.Build.PRODUCT
                + "|" + "ANDROID" + android.os.Build.VERSION.RELEASE;

        // The CPU serial is read off the calling thread. Until the task finishes, getCpuSerial
        // returns null.
        TaskExecutor.execute(new BackgroundTask() {
            @Override
            protected void execute() {
                cpuSerial = CPUUtils.getCpuSerial();
            }
        });
    }

    /**
     * Must run at least once after init before userAgent, symResolution and the display-metrics
     * getters hold values. Without init, buildInfo is null and the user agent begins with "null".
     */
    public void onConfigurationChanged(Configuration configuration, Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        if (!densityInitialized) {
            density = dm.density;
            densityInitialized = true;
        }
        // Orientation comes from comparing the display's width and height; a square display counts
        // as landscape.
        if (screenHeight > screenWidth) {
            screenLandscape = false;
            //竖屏
            displayMetricsWidth = dm.widthPixels;
            displayMetricsHeight = dm.heightPixels;

        } else {
            //横屏
            screenLandscape = true;
            // Swapped so the stored metrics stay in portrait order. For example, a 1280x720
            // landscape display stores width 720 and height 1280.
            displayMetricsWidth = dm.heightPixels;
            displayMetricsHeight = dm.widthPixels;
        }

        this.configuration.updateFrom(configuration);
        // Always in portrait order. For example, a 720x1280 portrait and a 1280x720 landscape
        // (with maxScreenWidth <= 720) both give "720*1280".
        symResolution = getAbsScreenWidth() + "*" + getAbsScreenHeight();
        // Rebuilt on every configuration change, for example
        // "maker|model|product|ANDROID9|720*1280".
        userAgent = buildInfo + "|" + symResolution;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Static, so it works before init. Returns true on the first network in CONNECTED state; a
     * null array from the system gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean status = false;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = connManager.getAllNetworkInfo();
        if (networks != null) {
            for (int i = 0; i < networks.length; i++) {
                if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
                    status = true;
                    break;
                }
            }
        }
        return status;
    }

    /**
     * True only when a connected network is Wi-Fi. A NullPointerException, such as one from a null
     * context or service, is swallowed and reported as false.
     */
    public static boolean isWifiNetworkType(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] networks = connManager.getAllNetworkInfo();

            if (networks != null && networks.length > 0) {
                for (NetworkInfo net : networks) {
                    if (net.isConnected()) {
                        if (net.getType() == ConnectivityManager.TYPE_WIFI)
                            return true;
                    }
                }
            }

        } catch (NullPointerException e) {

        }

        return false;
    }

    /**
     * Refreshes the cached active network. When the current type is Wi-Fi, it removes the JVM-wide
     * HTTP proxy properties and clears the stored proxy values, so later requests see no proxy in
     * System properties.
     */
    public void networkConnectionChange(Context context) {
        // Allows calls before init; the manager is then built from the caller's context.
        if (connectionManager == null) {
            connectionManager = new ConnectionManager(context);
        }
        connectionManager.reset();

        if (connectionManager.getCurrentNetworkType() == ConnectivityManager.TYPE_WIFI) {
            Properties sysProperties = System.getProperties();
            sysProperties.remove("proxySet");
            sysProperties.remove("http.proxyHost");
            sysProperties.remove("http.proxyPort");

            basicLogin = null;
            httpHost = null;
            userPasswordCred = null;
        }
    }

    /**
     * Same lazy fallback as above, but this uses the one-argument ApnManager constructor without
     * the SIM helper that init passes.
     */
    public boolean isWapApn(Context context) {
        if (apnManager == null) {
            apnManager = new ApnManager(context);
        }
        return apnManager.isWapApn();
    }

    public HttpHost getHttpHost() {
        return httpHost;
    }

    public UsernamePasswordCredentials getUserPasswordCred() {
        return this.userPasswordCred;
    }

    public String getBasicLogin() {
        return basicLogin;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Returns the portrait-width side as text: screenHeight in landscape and screenWidth in
     * portrait. For example, both 720x1280 and 1280x720 give "720".
     */
    public String getSysResolution() {
        return isScreenLandscape() ? String.valueOf(screenHeight) : String.valueOf(screenWidth);
    }

    /**
     * Only ever raises maxScreenWidth. The height argument is ignored, and a smaller width changes
     * nothing.
     */
    public void updateScreenSize(int width, int height) {
        if (width > maxScreenWidth) {
            maxScreenWidth = width;
        }
    }

    /**
     * In portrait, the width is floored at maxScreenWidth, so screenWidth 700 with maxScreenWidth
     * 720 gives 720. In landscape, the raw width is returned.
     */
    public int getScreenWidth() {
        return screenLandscape ? screenWidth : Math.max(maxScreenWidth, screenWidth);
    }

    public int getScreenHeight() {
        return screenLandscape ? Math.max(maxScreenWidth, screenHeight) : screenHeight;
    }

    /**
     * Always the portrait-order width floored at maxScreenWidth: the display height in landscape
     * and the display width in portrait.
     */
    public int getAbsScreenWidth() {
        return screenLandscape ? Math.max(maxScreenWidth, screenHeight) : Math.max(maxScreenWidth, screenWidth);
    }

    /**
     * Always the portrait-order height, which is the display width when landscape.
     */
    public int getAbsScreenHeight() {
        return screenLandscape ? screenWidth : screenHeight;
    }

    /**
     * 0 means "not read yet", so a parse failure leaves 0 and the parse is tried again on the next
     * call.
     */
    public int getSdkVersion() {
        if (sdkVersion == 0) {
            try {
                sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
            } catch (NumberFormatException e) {
            }
        }
        return sdkVersion;
    }

    public boolean isScreenLandscape() {
        return screenLandscape;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public float getDensity() {
        return density;
    }

    public int getDisplayMetricsWidth() {
        return displayMetricsWidth;
    }

    public int getDisplayMetricsHeight() {
        return displayMetricsHeight;
    }

    /**
     * Wi-Fi takes priority; otherwise the APN manager decides. Recomputed on each call, and it
     * needs init because context and apnManager come from there.
     */
    public ApnAccessorType getAllApnType() {
        if (isWifiNetworkType(context)) {
            allApnType = ApnAccessorType.wifi;
            return allApnType;
        }
        allApnType = apnManager.getAllAPNType();
        return allApnType;
    }

    /**
     * Same Wi-Fi-first rule as getAllApnType, but it asks the APN manager for the current APN
     * type.
     */
    public ApnAccessorType getApnType() {
        if (isWifiNetworkType(context)) {
            apnType = ApnAccessorType.wifi;
            return apnType;
        }
        apnType = apnManager.getAPNType();
        return apnType;
    }

    /**
     * Calls reset first so the name reflects the active network now, not the one cached when the
     * manager was built. Needs init.
     */
    public String getNetSubName() {
        connectionManager.reset();
        netSubName = connectionManager.getNetSubName();
        return netSubName;
    }

    public int getNetSubType() {
        connectionManager.reset();
        return connectionManager.getNetSubType();
    }

    /**
     * True only when both cached values are non-blank. Unlike getIMSI, this does not re-query the
     * SIM.
     */
    public boolean isImsiOrImeiAviable() {
        return !(TextUtils.isEmpty(imsi) || (imsi != null && imsi.trim().length() <= 0) ||
                TextUtils.isEmpty(imei) || (imei != null && imei.trim().length() <= 0));
    }

    /**
     * When the IMSI is still blank after a refresh, returns "mac:" plus the Wi-Fi MAC address. If
     * the MAC cannot be read either, the result is "mac:null".
     */
    public String getIMSI() {
        refreshSimInfo();

        if (TextUtils.isEmpty(imsi) || (imsi != null && imsi.trim().length() <= 0)) {
            return "mac:" + getLocalMacAddress();
        }

        return imsi;
    }

    /**
     * Applies the same refresh and "mac:" fallback as getIMSI, but to the IMEI.
     */
    public String getIMEI() {
        refreshSimInfo();

        if (TextUtils.isEmpty(imei) || (imei != null && imei.trim().length() <= 0)) {
            return "mac:" + getLocalMacAddress();
        }

        return imei;
    }

    /**
     * Re-reads both identifiers whenever either one is empty or whitespace-only. Both are
     * overwritten together, so a good value can be replaced by a blank one.
     */
    private void refreshSimInfo() {
        if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(imsi)
                || (imei != null && imei.trim().length() <= 0)
                || (imsi != null && imsi.trim().length() <= 0)) {
            SimInfoUtils siu = new SimInfoUtils(context);
            imsi = siu.getIMSINumber();
            imei = siu.getIMEINumber();
        }
    }

    /**
     * Cached once non-empty. Any exception, including a null context before init, leaves the
     * previous value, which may be null.
     */
    public String getLocalMacAddress() {
        try {
            if (macAddress == null || macAddress.length() <= 0) {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null)
                    macAddress = info.getMacAddress();
            }
        } catch (Exception e) {
        }

        return macAddress;
    }

    /**
     * Cached after the first non-null result; needs simInfo from init.
     */
    public SimInfoUtils.MobileCellInfo getMobileCellInfo() {
        if (mobileCellInfo == null) {
            mobileCellInfo = simInfo.getMobileCellInfo();
        }

        return mobileCellInfo;
    }

    /**
     * Read again only while the cached value is empty, so a null or empty result is retried on the
     * next call.
     */
    public String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return androidId;
    }

    /**
     * Written by the background task started in init; volatile so other threads see the value once
     * it is set.
     */
    volatile String cpuSerial;

    public String getCpuSerial() {
        return cpuSerial;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public String getSymResolution() {
        return symResolution;
    }

    /**
     * Cached foreground name. The instance getter fills it once from the static lookup;
     * setTopActivity overwrites it, and a lookup happens again only after it is set to null.
     */
    private String topActivity;

    public String getTopActivity() {
        if (topActivity == null) {
            topActivity = getTopActivity(context);
        }

        return topActivity;
    }

    public void setTopActivity(String topActivity) {
        this.topActivity = topActivity;
    }

    /**
     * On API 20 and below, returns the class name of the top activity of the most recent task. On
     * newer versions, it returns the process name of a foreground process whose processState
     * equals 2, not an activity class. Returns null when the context or service is missing, a list
     * is empty or reflection fails.
     */
    public static String getTopActivity(Context context) {
        String topActivity = null;
        if (context != null) {
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityMgr != null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    List<ActivityManager.RunningTaskInfo> rs = activityMgr
                            .getRunningTasks(1);
                    if (rs == null || rs.isEmpty())
                        return topActivity;
                    ComponentName componentNameTop = rs.get(0).topActivity;
                    if (componentNameTop != null) {
                        topActivity = componentNameTop.getClassName();
                    }
                } else {
                    // processState is looked up by name through reflection; if the field is
                    // absent, the method returns null at once.
                    Field field = null;
                    try {
                        field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
                    } catch (Exception e) {
                        return topActivity;
                    }

                    List<ActivityManager.RunningAppProcessInfo> appList = activityMgr.getRunningAppProcesses();
                    if (appList == null || appList.isEmpty())
                        return topActivity;

                    ActivityManager.RunningAppProcessInfo foregroundApp = null;
                    for (ActivityManager.RunningAppProcessInfo app : appList) {
                        if (app != null && app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            try {
                                Integer state = field.getInt(app);
                                if (state != null
                                        && state == 2
                                        ) {// ActivityManager.RunningAppProcessInfo.PROCESS_STATE_TOP
                                    foregroundApp = app;
                                    break;
                                }
                            } catch (Exception e) {
                                return topActivity;
                            }
                        }
                    }
                    // This branch returns directly and never reaches the final return below.
                    return foregroundApp != null ? foregroundApp.processName : null;
                }
            }
        }
        return topActivity;
    }

    /**
     * Reads the system screen-off timeout in milliseconds and returns 0 when the setting is
     * missing.
     */
    public static int getWakeTimeout(Context context) {
        int timeout = 0;
        try {
            timeout = Settings.System.getInt(context.getContentResolver(), "screen_off_timeout");
        } catch (Settings.SettingNotFoundException e) {
            if (Logging.isDebugLogging()) {
                Logging.d("BaseEnvironment", "getWakeTimeout SettingNotFoundException", e);
            }
        }

        return timeout;
    }

    /**
     * Reads the display height live, bypassing the values cached by onConfigurationChanged.
     */
    public int getScreenHeightImmediate(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Reads the display width live, with the same live read as getScreenHeightImmediate.
     */
    public int getScreenWidthImmediate(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }
}
