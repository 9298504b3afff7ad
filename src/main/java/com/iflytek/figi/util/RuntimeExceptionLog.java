/*
 * Collects tag and summary pairs in a static in-memory list, returns them as text, and forwards
 * them to the plugin manager's log sink. Before logToBugly runs, entries are only stored.
 * logToBugly replays all stored entries to the sink and sets a flag so that later collectLog calls
 * forward each entry at once. Every access to the list is synchronized on the list itself.
 */
package com.iflytek.figi.util;

import android.util.Pair;

import app.PluginManager;

import java.util.ArrayList;
import java.util.Iterator;

public class RuntimeExceptionLog {
    /**
     * Set to true only by logToBugly and never cleared in this class.
     */
    private static volatile boolean sLogToBugly;
    private static ArrayList<Pair<String, String>> sLogs;

    static {
        sLogToBugly = false;
        sLogs = new ArrayList<>();
    }

    public static void collectLog(String tag, String summary) {
        synchronized (sLogs) {
            // The stored tag gets " in RuntimeExceptionLog" appended, so "Dex" becomes "Dex in
            // RuntimeExceptionLog"; immediate forwarding below uses the raw tag.
            sLogs.add(new Pair(tag + " " + "in RuntimeExceptionLog", summary));
            if (PluginManager.getInstance().getLogSink() != null && sLogToBugly) {
                PluginManager.getInstance().getLogSink().log(tag, summary);
            }
        }
    }

    /**
     * Each entry becomes "tag:summary" followed by a newline; an empty list yields an empty
     * string.
     */
    public static String obtainLog() {
        synchronized (sLogs) {
            StringBuilder strBuilder = new StringBuilder();
            Iterator<Pair<String, String>> it = sLogs.iterator();
            while (it.hasNext()) {
                Pair<String, String> pair = it.next();
                strBuilder.append((String) pair.first);
                strBuilder.append(":");
                strBuilder.append((String) pair.second);
                strBuilder.append("\n");
            }
            return strBuilder.toString();
        }
    }

    public static void logToBugly() {
        synchronized (sLogs) {
            if (PluginManager.getInstance().getLogSink() != null) {
                Iterator<Pair<String, String>> it = sLogs.iterator();
                while (it.hasNext()) {
                    Pair<String, String> pair = it.next();
                    PluginManager.getInstance().getLogSink().log((String) pair.first, (String) pair.second);
                }
            }

            // Set whether or not a sink exists; collectLog still checks for a sink on each call.
            sLogToBugly = true;
        }
    }
}
