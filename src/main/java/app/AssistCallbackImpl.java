/*
 * Each method fetches the callback from the owner on every call instead of caching it, so a
 * callback set or replaced later takes effect at once. Without a callback, the hotword, theme and
 * search config getters return an empty string, the two online timestamp getters return null, and
 * the void methods do nothing.
 */
package app;

import com.iflytek.inputmethod.blc.interfaces.AssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * Answers the assist bundle's questions from the keyboard's callback, once the keyboard has set one
 * through the operation service; empty answers before that.
 */
public class AssistCallbackImpl implements AssistCallback {

    private final BundleActivatorImpl owner;

    public AssistCallbackImpl(BundleActivatorImpl owner) {
        this.owner = owner;
    }

    @Override
    public String getHotwordTimeStamp() {
        IAssistCallback callback = BundleActivatorImpl.getAssistCallback(owner);
        return callback == null ? "" : callback.getHotwordTimeStamp();
    }

    @Override
    public String getThemeId() {
        IAssistCallback callback = BundleActivatorImpl.getAssistCallback(owner);
        return callback == null ? "" : callback.getThemeId();
    }

    @Override
    public String getSearchConfigTimeStamp(boolean b) {
        IAssistCallback callback = BundleActivatorImpl.getAssistCallback(owner);
        return callback == null ? "" : callback.getSearchConfigTimeStamp(b);
    }

    @Override
    public void setRequestingSearchConfigYuYinCaiDan(boolean b) {
        IAssistCallback callback = BundleActivatorImpl.getAssistCallback(owner);
        // Without a callback the flag is dropped, not kept for a later callback.
        if (callback != null) {
            callback.setRequestingSearchConfigYuYinCaiDan(b);
        }
    }

    @Override
    public String getOnlineEmoticonTimeStamp() {
        IAssistCallback callback = BundleActivatorImpl.getAssistCallback(owner);
        // Unlike the three getters above, a missing callback gives null here, not an empty string,
        // so callers must check for null.
        return callback == null ? null : callback.getOnlineEmoticonTimeStamp();
    }

    @Override
    public String getOnlineFastReplyTimeStamp() {
        IAssistCallback callback = BundleActivatorImpl.getAssistCallback(owner);
        // Same null result as the emoticon timestamp when no callback is set.
        return callback == null ? null : callback.getOnlineFastReplyTimeStamp();
    }

    @Override
    public void getNormalDoutuTemplate(String imeName, String pkgName, String category) {
        IAssistCallback callback = BundleActivatorImpl.getAssistCallback(owner);
        // Without a callback the request is dropped, and the void return means the caller is not
        // told.
        if (callback != null) {
            callback.getNormalDoutuTemplate(imeName, pkgName, category);
        }
    }
}
