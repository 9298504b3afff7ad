/*
 * Decides whether a superscript badge applies to a flag-encoded type and supplies its drawable:
 * either a fallback badge from resources, created lazily, or a notice image loaded asynchronously.
 * A changed notice of type 1020 clears the notice drawable and starts a load whose
 * NoticeImageLoadListener stores the sized result and calls the refresh listener. assistService
 * must be set before any notice query, since hasHighlight and getSuperscriptNotice use it
 * directly.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

/**
 * 角标控制器, 管理角标图标和通知角标图片
 *
 * - hasIcon: 按 flag 判断是否显示角标
 * - getIcon: 有通知图片时返回通知角标, 否则返回默认角标
 * - hasHighlight: 高亮通知检查
 * - onNoticeChanged: 通知变更时重新加载图片
 * - loadNoticeImage: 通过 ImageLoader 异步加载通知图片
 */
public class SuperscriptController implements IconCache {

    /**
     * Created on first use by ensureSuperscriptDrawable and reused; NoticeImageLoadListener also
     * reads its intrinsic size as the target badge size.
     */
    public AbsDrawable superscriptDrawable;
    /**
     * Written by NoticeImageLoadListener and cleared when a type-1020 notice changes, so it is
     * null while a load is pending or after a failed one.
     */
    public AbsDrawable noticeDrawable;
    /**
     * Plain values behind the IconCache accessors; this class only stores and returns them.
     */
    public boolean shown;
    public int count;
    public Context context;
    public AssistProcessService assistService;
    public SpeechDecode speechDecode;
    public CandidateHost menuProvider;
    public RefreshListener refreshListener;

    /**
     * 设置刷新回调 (只设置一次)
     */
    public void setRefreshListener(RefreshListener listener) {
        // Later calls are ignored, so the first non-null listener set stays in place.
        if (refreshListener == null) {
            refreshListener = listener;
        }
    }

    public SuperscriptController(Context context) {
        this.context = context;
    }

    public void ensureSuperscriptDrawable() {
        if (superscriptDrawable == null) {
            superscriptDrawable = new ResDrawable(context, R.drawable.superscript_bg);
        }
    }

    @Override
    public boolean hasIcon(long type) {
        // The checks run in order, so a type with several flags is answered by the first match; a
        // type carrying both 131072 and 512 uses the expression setting only.
        if (FlagUtils.hasFlag(type, 131072L)) {
            return RunConfig.isExpressionAddLight();
        }
        if (FlagUtils.hasFlag(type, 512L)) {
            return hasHighlight();
        }
        if (FlagUtils.hasFlag(type, 524288L)) {
            // A remote value of 0 hides the speech badge; otherwise it shows while the speech
            // board icon click count is still 0, or while getShowSpeechSettingSuperscript is above
            // 0.
            if (BlcConfig.getConfigValue("010097") == 0) return false;
            int clickTimes = Settings.getSpeechBoardIconClickTimes();
            return clickTimes == 0 || RunConfig.getShowSpeechSettingSuperscript() > 0;
        }
        // Types carrying none of the three flags get no badge.
        return false;
    }

    @Override
    public boolean isIconCacheReady() {
        return shown;
    }

    @Override
    public void setIconCacheEnabled(boolean available) {
        shown = available;
    }

    @Override
    public int getIconCount() {
        return count;
    }

    @Override
    public void setIconSize(int size) {
        count = size;
    }

    // ========== 角标/高亮 ==========

    /**
     * 是否有高亮通知
     */
    public boolean hasHighlight() {
        // A missing notice manager counts as no highlight.
        NoticeManager noticeManager = assistService.getNoticeManager();
        return noticeManager != null && noticeManager.isLogoHasHighLight();
    }

    @Override
    public AbsDrawable getIcon(long type) {
        // Flag 512 prefers the notice image, but only when the superscript notice has a picture
        // url; without one the default badge is returned.
        if (FlagUtils.hasFlag(type, 512L)) {
            NoticeItem noticeItem = getSuperscriptNotice();
            if (noticeItem == null || TextUtils.isEmpty(noticeItem.mPicUrl)) {
                ensureSuperscriptDrawable();
                return superscriptDrawable;
            }
            // This can be null while the notice image is still loading or after its load failed.
            return noticeDrawable;
        } else {
            ensureSuperscriptDrawable();
            return superscriptDrawable;
        }
    }

    /**
     * 加载通知图片
     */
    public void loadNoticeImage(NoticeItem noticeItem) {
        // The url goes to ImageLoader as it is; the result arrives on NoticeImageLoadListener, not
        // at the caller.
        String url = noticeItem.mPicUrl;
        ImageLoader.getWrapper().load(context, url, new NoticeImageLoadListener(this));
    }

    // ========== 注入/访问器 ==========

    public void setMenuProvider(CandidateHost provider) {
        menuProvider = provider;
    }

    public void setAssistService(AssistProcessService service) {
        assistService = service;
    }

    public void setSpeechDecode(SpeechDecode decode) {
        speechDecode = decode;
    }

    public AbsDrawable getSuperscriptDrawable() {
        ensureSuperscriptDrawable();
        return superscriptDrawable;
    }

    public NoticeItem getSuperscriptNotice() {
        NoticeManager noticeManager = assistService.getNoticeManager();
        return noticeManager != null ? noticeManager.getSuperscriptNoticeData() : null;
    }

    /**
     * 通知变更时处理
     */
    public void onNoticeChanged(NoticeItem noticeItem) {
        // Other notice types leave the current notice drawable alone. Clearing it before the load
        // means getIcon returns null rather than an outdated image until the new one arrives.
        if (noticeItem.mTypeId == 1020) {
            noticeDrawable = null;
            loadNoticeImage(noticeItem);
        }
    }
}
