/*
 * Holds the process names the app uses and tells which process the caller runs in. Each check
 * reads the current process name through CPUUtils and compares it with these constants. The assist
 * and dexopt checks need an exact match. The plugin-framework check matches by substring, so any
 * process whose name contains either marker counts. A null process name makes every check return
 * false.
 */
package com.iflytek.inputmethod.depend.process;

import android.content.Context;

import com.iflytek.inputmethod.oem.interfaces.OemConfig;
import com.iflytek.util.system.CPUUtils;

public class ProcessUtils {

    public static final String MAIN_PROCESS_NAME = "com.iflytek.inputmethod.oem";

    /**
     * When OemConfig.MERGE_ASSIST_PROCESS is true this equals the main process name, so
     * isAssistProcess then returns true in the main process.
     */
    public final static String ASSIST_PROCESS_NAME = OemConfig.MERGE_ASSIST_PROCESS ? MAIN_PROCESS_NAME : "com.iflytek.inputmethod.assist";
    
    public static final String X5_DEX_OPT_NAME = "com.iflytek.inputmethod.dexopt";

    public static final String MMP_PROCESS_NAME = "com.iflytek.inputmethod.mmp";
    
    public static final String SETTING_PROCESS_NAME = "com.iflytek.inputmethod.settings";

    public static final String AITALK_PROCESS_NAME = "com.iflytek.inputmethod.aitalk";
    
    public static final String PLUGIN_PROCESS_NAME = "com.iflytek.inputmethod.plugin";
    
    public static final String THRID_SDK_NAME = "com.iflytek.inputmethod.thridsdk";
    
    public static final String PLUGIN_2_PROCESS_NAME = "com.iflytek.inputmethod.plugin2";
    
    public static final String GP_SERVICE_PROCESS_NAME = "GreenPlugin.Manager";
    
    public static final String GP_PLUGIN_APP_PROCESS_NAME = "GreenPlugin.P";

    public static boolean isGreenPluginProcess(Context context) {
        String processName = CPUUtils.getProcessName(context);
        boolean isGreenPluginProcess = processName != null
                && (processName.contains(GP_SERVICE_PROCESS_NAME) || processName.contains(GP_PLUGIN_APP_PROCESS_NAME));

        return isGreenPluginProcess;
    }

    public static boolean isAssistProcess(Context context) {
        String processName = CPUUtils.getProcessName(context);
        boolean isAssistProcess = ASSIST_PROCESS_NAME.equals(processName);
        return isAssistProcess;
    }

    public static boolean isX5DexoptProcess(Context context) {
        String processName = CPUUtils.getProcessName(context);
        boolean isX5DexoptProcess = X5_DEX_OPT_NAME.equals(processName);
        return isX5DexoptProcess;
    }

}
