/*
 * Holds process-wide settings as public static fields, filled by FigiFacade.init and, for
 * application, by FigiFacade.Host.attach; until then they keep the Java defaults of null, false
 * and 0, except installReminder, which starts as a DefaultInstallReminder. Any code may read or
 * overwrite them directly.
 */
package app;

import android.app.Application;

import com.iflytek.figi.InstallReminder;
import com.iflytek.figi.Interceptor;
import com.iflytek.figi.osgi.ProtocolVersion;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class HostSettings {

    public static Application application;
    public static boolean enabled;
    /**
     * True when processName equals persistentProcessName at init.
     */
    public static boolean isPersistentProcess;
    public static boolean needKillSelf;
    public static LogCollector logCollect;
    public static boolean bundleInstallDelay;
    public static String processName;
    public static String loadingActivityName;
    public static String persistentProcessName;
    public static String packagePrefix;
    public static String dexOptAction;
    public static Map<String, String> serviceNames;
    public static Map<String, String> activityNames;
    public static List<String> activityBlackList;
    public static InstallReminder installReminder = new DefaultInstallReminder();

    public static ProtocolVersion libVersion;
    public static Map<String, ProtocolVersion> apiVersions;
    public static int threadPriority;
    public static Set<String> hookAppBundles;
    public static Map<String, Interceptor> interceptors;

}
