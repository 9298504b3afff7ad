/*
 * Implements OnNoticeListener with no behaviour of its own and holds the assist bundle activator
 * passed to it.
 */
package app;

import com.iflytek.depend.common.assist.notice.OnNoticeListener;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * Hears the assist bundle's notice manager.
 */
public class NoticeListenerImpl implements OnNoticeListener {

    private final BundleActivatorImpl owner;

    public NoticeListenerImpl(BundleActivatorImpl owner) {
        this.owner = owner;
    }
}
