/*
 * Adapts platform View.AccessibilityDelegate calls on API 16 and later. It hands out a bridging
 * delegate tied to the given wrapper, wraps any node provider the platform delegate returns, and
 * forwards accessibility actions straight to the platform delegate.
 */
package app;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

@RequiresApi(16)
class AccessibilityDelegateCompatApi16 extends AccessibilityDelegateImplBase {
    @Override
    public View.AccessibilityDelegate newDelegateBridge(final AccessibilityDelegateWrapper bridge) {
        return new BridgingAccessibilityDelegate(this, bridge);
    }

    @Override
    public NodeProviderWrapper getNodeProvider(View.AccessibilityDelegate delegate, View host) {
        AccessibilityNodeProvider provider = delegate.getAccessibilityNodeProvider(host);
        // A null provider stays null rather than being wrapped, so callers must check for it.
        return provider != null ? new NodeProviderWrapper(provider) : null;
    }

    @Override
    public boolean performAction(View.AccessibilityDelegate delegate, View host, int action, Bundle args) {
        return delegate.performAccessibilityAction(host, action, args);
    }
}
