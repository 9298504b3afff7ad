/*
 * Reads CPU and process facts from Linux pseudo-files, the Build constants and ActivityManager.
 * The file reads swallow every exception and return null or 0, so callers see missing values
 * rather than errors. The two process lookups share runningProcesses, which turns a missing
 * service or list into an empty list, so their loops simply find nothing.
 */
package com.iflytek.util.system;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * CPU 与进程信息
 */
public class CPUUtils {

    /**
     * /proc/cpuinfo 中的 Serial，读不到时为 null
     */
    public static String getCpuSerial() {
        return readCpuInfo("Serial");
    }

    /**
     * Returns the trimmed text after the first colon on the first line that starts with field; for
     * example "Hardware : foo" read for "Hardware" gives "foo". The match is on the prefix only. A
     * matching line without a colon gives indexOf -1, so the whole line, trimmed, is returned.
     */
    private static String readCpuInfo(String field) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(field)) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 当前 CPU 频率（kHz），读不到时为 0
     */
    public static int getCurCpuFreq() {
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"))) {
            // An empty file makes readLine return null, and the trim then throws. The catch turns
            // that into 0, the same as for a non-numeric value.
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * CPU 核数
     */
    public static int getCoresNum() {
        // Counts entries named cpu followed by digits, such as cpu0 to cpu7, which leaves out
        // cpufreq and cpuidle. When the directory can't be listed or holds no such entry, the
        // count falls back to the processors the runtime reports.
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles((dir, name) -> name.matches("cpu[0-9]+"));
        return cpus == null || cpus.length == 0 ? Runtime.getRuntime().availableProcessors() : cpus.length;
    }

    /**
     * 当前进程名，找不到时为 null
     */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * 指定名字的进程是否在运行
     */
    public static boolean isProcessExist(Context context, String processName) {
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            if (info.processName != null && info.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        return list == null ? java.util.Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : list;
    }

    /**
     * 首选的 ABI，如 arm64-v8a
     */
    public static String getCpuAbi() {
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the preferred ABI. An empty array
        // gives null.
        return android.os.Build.SUPPORTED_ABIS.length > 0 ? android.os.Build.SUPPORTED_ABIS[0] : null;
    }

    /**
     * /proc/cpuinfo 中的型号（Processor 或 model name）
     */
    public static CpuInfo getCpuInfo() {
        String model = readCpuInfo("Processor");
        // Uses the model name field when there is no Processor line. The model may still be null
        // if neither field is found.
        return new CpuInfo(model != null ? model : readCpuInfo("model name"));
    }

    public static class CpuInfo {
        private final String cpuModel;

        CpuInfo(String cpuModel) {
            this.cpuModel = cpuModel;
        }

        public String getmCpuModel() {
            return cpuModel;
        }
    }
}
