package app;

import java.util.HashMap;
import java.util.Map;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * Counts the logs the assist bundle's business logger collects, by type.
 */
public class MonitorListenerImpl implements MonitorListener {

    private final BundleActivatorImpl owner;

    public MonitorListenerImpl(BundleActivatorImpl owner) {
        this.owner = owner;
    }

    private final Map<Integer, Integer> counts = new HashMap<>();

    @Override
    public synchronized void onLogCollected(int collectType) {
        Integer count = counts.get(collectType);
        counts.put(collectType, count == null ? 1 : count + 1);
    }

    public synchronized int getCount(int collectType) {
        Integer count = counts.get(collectType);
        return count == null ? 0 : count;
    }
}
