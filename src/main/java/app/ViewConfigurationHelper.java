/*
 * A static helper that returns the density-scaled paging touch slop of a given ViewConfiguration.
 */
package app;

import android.view.ViewConfiguration;

/**
 * ViewConfiguration 在 Honeycomb 及以后才有的数值
 */
public class ViewConfigurationHelper {

    public static int getPagingTouchSlop(ViewConfiguration configuration) {
        return configuration.getScaledPagingTouchSlop();
    }
}
