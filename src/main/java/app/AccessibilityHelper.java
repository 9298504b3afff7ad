/*
 * Looks up the accessibility service once at construction and answers whether a screen reader is
 * active.
 */
package app;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityHelper {
    private final AccessibilityManager manager;

    public AccessibilityHelper(Context context) {
        manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * A screen reader runs: accessibility with touch exploration.
     */
    public boolean isTalkbackOn() {
        // getSystemService may return null, and then the answer is false rather than an exception.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
