/*
 * Edits the candidate list held in candidates in place, swapping fixed candidate slots for
 * promotional entries: time-limited notices, search plans from the IBxManager when no notice
 * applied, and a greeting notice. Each replacement removes the first candidate of a target type,
 * keeps its index, and inserts a new candidate built by the CandidateFactory at that index, with a
 * text getter and an icon loader bound to it. applyReplacements runs the notice pass, with its
 * search-plan fallback, before the greeting pass, each on the list as the previous one left it.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.search.SearchDataUtils;
import com.iflytek.inputmethod.depend.search.SearchOpenLogHelper;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import java.util.List;

/**
 * 菜单替换数据管理, 处理候选列表的替换逻辑:
 * - replaceNoticeItems: 用通知替换候选, 没有生效的通知时改用搜索计划
 * - replaceSearchPlanItems: 搜索计划替换候选, 按 candshowpos 决定替换位置
 * - replaceBlessingItem: 问候语候选替换
 * - createNoticeCandidate/createSearchPlanCandidate: 创建替换候选
 */
public class MenuReplaceDataManager {
    public Context context;
    /**
     * The list every replacement edits; it can be swapped through the setters, and a null list
     * makes the notice pass do nothing.
     */
    public List<Candidate> candidates;
    /**
     * Without a factory no candidate is created or inserted, yet the target candidate has already
     * been removed.
     */
    public CandidateFactory candFactory;
    public AssistProcessService assistService;
    public CandidateHost menuProvider;
    /**
     * Set only through setCustomCandProvider; while null the greeting pass does nothing.
     */
    public CustomCandProvider candProvider;
    public GameState gameStatus;
    /**
     * Taken from the InputController at construction, null when none is given, which disables
     * search-plan replacement.
     */
    public IBxManager bxManager;

    public MenuReplaceDataManager(List<Candidate> candidates, CandidateFactory candFactory,
                                  Context context, AssistProcessService assistService,
                                  CandidateHost menuProvider, GameState gameStatus,
                                  InputController searchBundle) {
        this.candidates = candidates;
        this.candFactory = candFactory;
        this.context = context;
        this.assistService = assistService;
        this.menuProvider = menuProvider;
        this.gameStatus = gameStatus;
        this.bxManager = searchBundle == null ? null : searchBundle.getBxManager();
    }

    /**
     * 处理通知栏和问候语的候选替换
     */
    public void applyReplacements() {
        replaceNoticeItems();
        replaceBlessingItem();
    }

    /**
     * 替换通知栏候选
     */
    public void replaceNoticeItems() {
        if (candidates == null) {
            return;
        }
        // Any gating switch being off, or a game running, skips both notice and search-plan
        // replacement; the greeting pass is unaffected.
        if (shouldSkipReplace()) {
            return;
        }

        if (Settings.isGoogleChannel()) {
            return;
        }

        List<Candidate> candsList = candidates;
        if (CollectionUtils.isEmpty(candsList)) {
            return;
        }

        // Notices of type 1037 feed the candidate slots; the result is null when the notice
        // manager is missing.
        List<NoticeItem> noticeList = getNoticeItems(1037);
        boolean hasTimeNotice = false;

        if (noticeList != null) {
            // The index is advanced by hand because expired items are removed in place, which
            // shifts the next item into the current index.
            for (int i = 0; noticeList.size() > 0 && i < noticeList.size();) {
                NoticeItem item = noticeList.get(i);
                if (item == null) {
                    i++;
                    continue;
                }
                long curTime = System.currentTimeMillis();
                long startTime = item.mStartTime;
                long endTime = item.mEndTime;
                // Expired notices leave the local list and are also removed from the notice
                // manager by message id.
                if (curTime >= endTime) {
                    // 过期通知: 从列表移除, 不递增下标
                    noticeList.remove(item);
                    int msgId = item.mMsgId;
                    removeNotice(msgId);
                    continue;
                } else if (curTime >= startTime && curTime < endTime) {
                    int showId = item.mShowId;
                    if (showId == 2020 && isConfigEnabled("110064")) {
                        int pos = removeItemByType(-10, candsList);
                        addNoticeCandidate(item, showId, pos);
                        // Several active notices can each take a slot; when the slot type is
                        // absent, removeItemByType returns the list size and the notice is
                        // appended.
                        hasTimeNotice = true;
                    } else if (showId == 2021 && isConfigEnabled("110054")) {
                        int pos = removeItemByType(-56, candsList);
                        addNoticeCandidate(item, showId, pos);
                        hasTimeNotice = true;
                    }
                }
                i++;
            }
        }

        // Search plans only get a turn when no notice replaced anything, so notices win over plans
        // for the same slots.
        if (!hasTimeNotice) {
            if (Logging.isDebugLogging()) {
                Logging.i("MenuReplaceDataManager", "has no notice , handleSearchSugItemReplace");
            }
            replaceSearchPlanItems(candsList);
        }
    }

    /**
     * 判断是否应该跳过替换
     */
    public boolean shouldSkipReplace() {
        // The conditions are remote switches 110026 and 110087, the boutique setting (default on),
        // the ad blacklist flag (default off), a running game, and a hot-game view that is enabled
        // and not closed.
        if (!isConfigEnabled("110026") ||
                !AssistSettings.getBoolean("setting_boutique_enable_key", true) ||
                RunConfig.getBoolean("key_app_ad_black_list", false) ||
                !isConfigEnabled("110087") ||
                (gameStatus != null && gameStatus.isPlaying()) ||
                (!RunConfig.isHotGameClosed() && RunConfig.isGameViewEnabled())) {
            return true;
        }
        return false;
    }

    /**
     * 替换搜索计划候选
     */
    public void replaceSearchPlanItems(List<Candidate> candsList) {
        if (bxManager == null) {
            return;
        }
        // Plans come from suspend mode "115" after SearchDataUtils filtering by candshowpos; null
        // or empty means nothing to replace.
        List<SearchPlanPublicData> searchPlanList = SearchDataUtils.filterSearchPlanByCandShowPos(bxManager.getValidPlansBySusMode("115"));
        if (searchPlanList == null || searchPlanList.size() == 0) {
            if (Logging.isDebugLogging()) {
                Logging.i("MenuReplaceDataManager", "has no searchPlanList , return");
            }
            return;
        }

        for (SearchPlanPublicData item : searchPlanList) {
            // A plan needs both an icon url and a title. candshowpos "1" takes the type -10 slot
            // with id 1016 and "2" the type -56 slot with id 1020; missing extras or any other
            // value leave the list unchanged.
            if (!TextUtils.isEmpty(item.mIconUrl) && !TextUtils.isEmpty(item.mTitle)) {
                if (item.mExtra != null) {
                    String candshowpos = (String) item.mExtra.get("candshowpos");
                    if (TextUtils.equals("1", candshowpos)) {
                        int pos = removeItemByType(-10, candsList);
                        createSearchPlanCandidate(item, 1016, pos);
                    } else if (TextUtils.equals("2", candshowpos)) {
                        int pos = removeItemByType(-56, candsList);
                        createSearchPlanCandidate(item, 1020, pos);
                    }
                }
            } else if (Logging.isDebugLogging()) {
                Logging.d("MenuReplaceDataManager", "not meet searchPlan condition, return");
            }
        }
    }

    /**
     * 替换问候语候选
     */
    public void replaceBlessingItem() {
        if (CollectionUtils.isEmpty(candidates)) {
            return;
        }

        List<Candidate> candsList = candidates;
        if (CollectionUtils.isEmpty(candsList)) {
            return;
        }

        // The greeting comes from the custom candidate model; a blocked feature flag or a missing
        // provider or model skips it.
        if (FeatureFlags.isBlocked() ||
                candProvider == null || candProvider.getCandidateModel() == null) {
            return;
        }

        NoticeItem item = candProvider.getCandidateModel().getGreetingNotice();
        if (item == null) {
            return;
        }

        long startTime = item.mStartTime;
        long endTime = item.mEndTime;
        long curTime = System.currentTimeMillis();

        // An expired greeting is only removed from the notice manager; the list is left as it is.
        if (curTime >= endTime) {
            int msgId = item.mMsgId;
            removeNotice(msgId);
        } else if (curTime >= startTime && curTime < endTime) {
            int showId = item.mShowId;
            // Only showId 2022 is handled: it replaces the first type -59 candidate, and its text
            // is the localized custom_blessing string rather than the notice title.
            if (showId == 2022) {
                String custom_blessing = context.getString(R.string.custom_blessing);
                int pos = removeItemByType(-59, candsList);
                createNoticeCandidate(item, showId, pos, custom_blessing);
            }
        }
    }

    /**
     * 移除通知
     */
    public void removeNotice(int msgId) {
        // assistService must be non-null; without a notice manager the removal does nothing.
        NoticeManager noticeManager = assistService.getNoticeManager();
        if (noticeManager != null) {
            noticeManager.removeNoticeByMsgId(msgId);
        }
    }

    /**
     * 检查配置项是否启用
     */
    public boolean isConfigEnabled(String key) {
        // Only a value of exactly 1 counts as enabled.
        return BlcConfig.getConfigValue(key) == 1;
    }

    /**
     * 移除指定类型的候选, 返回其位置 (未找到时返回列表长度)
     */
    public int removeItemByType(int type, List<Candidate> candsList) {
        // Null entries are skipped. It returns the removed item's index, or the list size when
        // nothing matches: for types [-1, -10, -56], type -56 removes index 2 and returns 2, while
        // type -59 returns 3; an empty list returns 0.
        int index = 0;
        while (candsList.size() > 0 && index < candsList.size()) {
            Candidate cand = candsList.get(index);
            if (cand == null) {
                index++;
                continue;
            }
            if (cand.getType() == type) {
                candsList.remove(index);
                return index;
            }
            index++;
        }
        return index;
    }

    /**
     * 添加通知候选
     */
    public void addNoticeCandidate(NoticeItem noticeItem, int showId, int pos) {
        createNoticeCandidate(noticeItem, showId, pos, null);
    }

    /**
     * 创建通知候选
     */
    public Candidate createNoticeCandidate(NoticeItem noticeItem, int showId, int pos, String text) {
        // 2020 maps to 1016, 2021 to 1020, 2022 to 1049 and any other id to 9998; the node type
        // given to the factory is always -16.
        int candidateId = mapShowIdToCandId(showId);
        Candidate candidate = null;

        if (candFactory != null) {
            candidate = candFactory.createNoticeCandidate(noticeItem, -16, noticeItem.mPicUrl, candidateId);

            // The show log is sent only the first time a notice becomes a candidate, tracked by
            // mPreviewed on the shared notice item.
            if (!noticeItem.mPreviewed) {
                noticeItem.mPreviewed = true;
                LogAgent.collectOpLog(NoticeLogUtils.getNoticeShowLog(noticeItem), "oplog_settle");
            }

            String title = noticeItem.mTitle;
            String url = noticeItem.mPicUrl;

            // Notice candidates carry no count, so the icon label is null; the override text is
            // non-null only for the greeting.
            bindCandidateActions(title, url, null, text, candidate);

            // pos is the index freed by removeItemByType, and the candidate is added there through
            // safeAdd.
            CollectionUtils.safeAdd(candidates, candidate, pos);
        }
        return candidate;
    }

    /**
     * 绑定候选 Getter/Loader
     */
    public void bindCandidateActions(String title, String iconUrl, String count, String text, Candidate candidate) {
        // Both show flags are switched off, and the text and image come from the getter and loader
        // bound next.
        candidate.setShowIcon(false);
        candidate.setShowText(false);

        // The getter shows the override text when it is non-empty, otherwise the title.
        candidate.setTextDrawableGetter(new TextDrawableGetter(this, text, title));

        // The loader fetches iconUrl when asked; count travels as the text label of the resulting
        // GIF drawable.
        candidate.setDrawableLoader(new DrawableLoadListener(this, iconUrl, count));
    }

    /**
     * 创建搜索计划候选
     */
    public Candidate createSearchPlanCandidate(SearchPlanPublicData searchPlanData, int searchPlanType, int pos) {
        Candidate candidate = null;
        if (candFactory != null) {
            // The node type is fixed at -9970, and the candidate id is the slot id 1016 or 1020
            // passed by the caller.
            candidate = candFactory.createSearchPlanCandidate(searchPlanData, -9970, searchPlanData.mIconUrl, searchPlanType);
            String showCount = null;
            if (searchPlanData.mExtra != null) {
                // showCount from the plan extras becomes the label on the loaded icon.
                showCount = (String) searchPlanData.mExtra.get("showCount");
            }

            bindCandidateActions(searchPlanData.mTitle, searchPlanData.mIconUrl, showCount, null, candidate);

            // Each plan candidate created records a show with the IBxManager and is logged;
            // bxManager is non-null here because replaceSearchPlanItems returns early without it.
            bxManager.recordShow(searchPlanData.mPlanId);

            SearchOpenLogHelper.logShow(searchPlanData);

            CollectionUtils.safeAdd(candidates, candidate, pos);
        }
        return candidate;
    }

    /**
     * 获取通知列表
     */
    public List<NoticeItem> getNoticeItems(int noticeType) {
        // Requires assistService; returns null when there is no notice manager.
        NoticeManager noticeManager = assistService.getNoticeManager();
        return noticeManager == null ? null : noticeManager.getNoticeItemsByType(noticeType);
    }

    /**
     * 映射通知 showId 到候选ID
     */
    public int mapShowIdToCandId(int showId) {
        if (showId == 2020) {
            return 1016;
        } else if (showId == 2021) {
            return 1020;
        } else if (showId == 2022) {
            return 1049;
        }
        return 9998;
    }

    // ========== 注入方法 ==========

    public void setCandidateResult(CandidateHolder holder) {
        // holder must be non-null; the list it returns becomes the one later replacements edit.
        this.candidates = holder.getCandidates();
    }

    public void setCustomCandProvider(CustomCandProvider provider) {
        this.candProvider = provider;
    }

    public void setCandidates(List<Candidate> candidates) {
        this.candidates = candidates;
    }
}
