/*
 * Looks up per-process bundle records in the nested map handed in at construction, which it keeps
 * by reference.
 */
package app;

import java.util.Collections;
import java.util.Map;

public class ProcessBundleMapImpl<T> implements ProcessBundleMap<T> {

    private final Map<String, Map<String, T>> byProcess;

    public ProcessBundleMapImpl(Map<String, Map<String, T>> byProcess) {
        this.byProcess = byProcess;
    }

    @Override
    public Map<String, T> forProcess(String processName) {
        Map<String, T> records = byProcess.get(processName);
        // A process missing from the map gets an immutable empty map, never null.
        return records != null ? records : Collections.<String, T>emptyMap();
    }
}
