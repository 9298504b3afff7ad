package app;

import java.util.Map;

/**
 * Bundle records grouped by the process they run in.
 */
public interface ProcessBundleMap<T> {
    /**
     * The records of one process by package name; empty when the process has none.
     */
    Map<String, T> forProcess(String processName);
}
