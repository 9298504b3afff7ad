/*
 * Manages one extra candidate-bar item with id 3999, whose content comes from a notice or search
 * plan stored as JSON in RunConfig. It also swaps the icons of the 4013 item (greeting notice) and
 * the 4021 item (keyboard show data). refreshCustomCand and fetchNoticeAndApply decide, from
 * BlcConfig switches, the plan's icon mode, the skin and the current item layout, whether the item
 * may appear. They then parse the notice and fetch its picture through NetImageLoader, which
 * reports back to the onFinish and onError overloads. Changes to the bar are never applied here
 * directly: the helper posts numbered messages to the shared Handler, mostly with itself as owner,
 * and reports outcomes through callback.postNoticeResult. noticeItem, customDrawable, candData and
 * replacedItem are shared by these paths, so clearing one without the others leaves them out of
 * step.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.IKbShowData;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.api.search.utils.SearchSugUtils;
import com.iflytek.inputmethod.common.entity.Pair;
import com.iflytek.inputmethod.common.image.NetImageLoader;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomCandHelper implements CustomCandListener, OnImageLoadResultListener, OnSimpleFinishListener {
    public static final String TAG = CustomCandHelper.class.getSimpleName();

    /**
     * Receives postNoticeResult(true) only after a notice picture has been decoded in onFinish;
     * every early exit in the refresh paths reports false.
     */
    public CandResultCallback callback;

    /**
     * Used to create the image loader, read string resources for the generated item, and start
     * browser or activity launches on icon clicks.
     */
    public Context context;

    /**
     * Supplies the NoticeManager used to check whether a notice type still exists and to delete an
     * expired greeting notice; each use is skipped while it is null.
     */
    public AssistProcessService assistService;

    /**
     * Every change to the candidate bar leaves this class as a message on this handler (codes 8,
     * 14, 18, 19, 20 and 26), so the handler must be set before any refresh or action method runs.
     */
    public Handler handler;

    /**
     * Used only by requestAdMonitoring; while it is null, no monitoring request is sent.
     */
    public IBxManager bxManager;

    /**
     * Current parsed notice, or null when none is active. Volatile because it is read from
     * worker-thread and UI-thread methods. Most getters fall back to -1, "" or a resource string
     * when it is null.
     */
    public volatile NoticeItem noticeItem;

    /**
     * Picture built from the downloaded notice bitmap in onFinish. It is put on each newly built
     * 3999 item and is dropped whenever the notice is cleared, so a later notice downloads its own
     * picture.
     */
    public MyBitmapDrawable customDrawable;

    /**
     * Item taken out of selection when the notice item replaces it (action 2). Actions 1 and 3
     * select items with its id again so the layout returns to what it was.
     */
    public LocalCustomCandItem replacedItem;

    /**
     * Candidate list that the refresh and action methods read and change. refreshCustomCand and
     * refreshAiButton overwrite it with the data they are given.
     */
    public LocalCustomCandData candData;

    public SearchPlanPublicData planData;

    /**
     * URL and drawable of the last loaded 4021 icon. refreshAiButton compares the URL with the
     * current one and skips the download when they are equal.
     */
    public Pair<String, ? extends AbsDrawable> iconPair;

    /**
     * Original 4021 icon saved before the downloaded one replaced it. refreshAiButton restores it
     * once kbShowData becomes null.
     */
    public AbsDrawable aiBtnDrawable;

    public IKbShowData kbShowData;

    public ISearchSugManager searchSugManager;

    /**
     * Set by setKbShowData and cleared the first time refreshAiButton considers a download, so a
     * new IKbShowData triggers at most one image request.
     */
    public boolean kbDataUpdated = false;

    public String skinId;

    /**
     * Forces refreshCustomCand to reparse the stored notice even when the notice id has not
     * changed; it is reset as soon as that reparse starts.
     */
    public boolean noticeNeedUpdate = false;

    /**
     * Taken from the plan's "CandIconMode" extra by setPlanData. null and "101" share one branch
     * in refreshCustomCand, while "102" and "103" switch to plan-based logging and extra messages.
     */
    public String candIconMode;

    public FeatureFlagStore featureFlags;

    public CandViewHost viewHost;

    /**
     * Set once in the constructor; scheduleNoticeCheck does nothing until five minutes have passed
     * since this time.
     */
    public long createTime;

    /**
     * Compared by isRefreshDue against a 30-minute gap. fetchNoticeAndApply resets it to 0 on a
     * blocked refresh, so the next check counts as due.
     */
    public long lastRefreshTime;

    /**
     * True from requestNoticeImage until the image loader calls onFinish or onError.
     */
    public boolean downloading;

    /**
     * Limits the plan FT99003 log in refreshCustomCand to once per 8 hours for each helper
     * instance.
     */
    public long lastOpLogTime;

    /**
     * Created lazily by whichever path loads an image first, then reused; its results always come
     * back to this object unless a separate callback is passed.
     */
    public NetImageLoader imageLoader;

    /**
     * Greeting notice whose picture replaces the 4013 item's icon while the current time is inside
     * its time window.
     */
    public NoticeItem greetingNotice;

    /**
     * Set by setGreetingNotice so that the next refreshGreetingNotice inside the time window
     * downloads the picture exactly once.
     */
    public boolean greetingPending = false;

    public MyBitmapDrawable greetingDrawable;

    /**
     * Icon the 4013 item had before applyGreetingIcon swapped it; put back when the greeting
     * expires.
     */
    public AbsDrawable savedDrawable;

    /**
     * Candidate data last passed to refreshGreetingNotice; the greeting icon swap and the restore
     * after expiry both work on this list.
     */
    public LocalCustomCandData greetingCandData;

    /**
     * Last data passed to refreshAiButton, even when it is null. updateKbShowData needs it to be
     * non-null before it will post a redraw.
     */
    public LocalCustomCandData pendingCandData;

    /**
     * Stores the collaborators and stamps createTime, which starts the five-minute wait in
     * scheduleNoticeCheck.
     */
    public CustomCandHelper(Context context, CandResultCallback callback, Handler msgHandler, CandViewHost host) {
        this.context = context;
        this.callback = callback;
        this.handler = msgHandler;
        this.viewHost = host;
        createTime = System.currentTimeMillis();
    }

    public void setAssistService(AssistProcessService service) {
        this.assistService = service;
    }

    public NoticeItem getGreetingNotice() {
        return greetingNotice;
    }

    /**
     * Setting a notice also arms greetingPending, so the following refreshGreetingNotice call
     * starts the picture download.
     */
    public void setGreetingNotice(NoticeItem item) {
        greetingPending = true;
        this.greetingNotice = item;
    }

    public AbsDrawable getGreetingDrawable() {
        return greetingDrawable;
    }

    public int getActionId() {
        return noticeItem != null ? noticeItem.mActionId : -1;
    }

    public String getOpenUrl() {
        return noticeItem != null ? noticeItem.mOpenUrl : "";
    }

    /**
     * 300000 ms is five minutes.
     */
    private static final long PIN_CHECK_INTERVAL_MS = 300000L;

    /**
     * Checks, on a worker thread, whether the source of the last shown notice has disappeared, and
     * if so posts a NoticeCheckTask to the handler. Nothing happens for null data or during the
     * first five minutes after construction.
     */
    @WorkerThread
    public void scheduleNoticeCheck(LocalCustomCandData data) {
        boolean timeGap = System.currentTimeMillis() - createTime >= PIN_CHECK_INTERVAL_MS;
        if (data == null || !timeGap) return;
        int lastNoticeId = RunConfig.getLastCustomCandNoticeID();
        boolean needRefresh = false;
        // ids from 1000000 on belong to search plans, lower ones to notices
        if (lastNoticeId < 1000000) {
            if (assistService != null) {
                NoticeManager manager = assistService.getNoticeManager();
                if (manager != null) {
                    // A null result for notice type 1034 is treated as the notice being gone.
                    if (manager.getlNoticeDataByType(1034) == null) {
                        needRefresh = true;
                    }
                }
            }
        } else {
            ISearchSugManager searchSugManager = this.searchSugManager;
            if (searchSugManager != null) {
                // Plan ids are stored offset by 1000000; for example, a last id of 1000123 is
                // looked up as plan "123".
                String sugPlanId = String.valueOf(lastNoticeId - 1000000);
                if (!searchSugManager.isPlanExist(sugPlanId)) {
                    needRefresh = true;
                }
            }
        }
        // When the manager or service is missing, needRefresh stays false, so a missing dependency
        // never triggers a check.
        if (!needRefresh) return;
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new NoticeCheckTask(this));
        }
    }

    public synchronized void setCandData(LocalCustomCandData data) {
        candData = data;
    }

    /**
     * Main refresh path for the notice item. It checks the config gate, marks the 3999 item,
     * clears notice state if the user has edited the layout, then parses the stored notice and
     * requests its picture. Each exit except an empty list reports its result through
     * callback.postNoticeResult.
     */
    public void refreshCustomCand(LocalCustomCandData data) {
        // Both switches must hold: "110166" must be nonzero and "110087" must equal 1. Otherwise
        // the result is false at once, and candData is left unchanged.
        if (BlcConfig.getConfigValue("110166") == 0
                || 1 != BlcConfig.getConfigValue("110087")) {
            callback.postNoticeResult(false);
            return;
        }
        this.candData = data;
        // An empty or null list returns without calling the callback, unlike the other early
        // exits.
        if (candData == null || candData.isEmpty()) {
            return;
        }
        String iconMode = candIconMode;
        // 3999 is the id of the notice-driven custom cand item
        for (int j = 0; j < candData.size(); j++) {
            // Only the first 3999 item is highlighted; the loop stops there.
            if (candData.getItem(j).getId() == 3999) {
                candData.getItem(j).setHighlighted(true);
                break;
            }
        }
        final int lastNoticeId = RunConfig.getLastCustomCandNoticeID();
        final int currentNoticeId = RunConfig.getCurrentCustomCandNoticeID();
        // isCandLayoutChanged is evaluated first in every case, and it may set the RunConfig edit
        // flag even when the icon mode makes this branch false. The other two cases apply only
        // when the notice id has changed since it was last shown.
        if ((isCandLayoutChanged() && (iconMode == null || "101".equals(iconMode)))
                || (isCustomCandLayoutB() && "102".equals(iconMode) && lastNoticeId != currentNoticeId)
                || (isCustomCandLayoutA() && "103".equals(iconMode) && lastNoticeId != currentNoticeId)) {
            if (Logging.isDebugLogging()) {
                Logging.d("CustomCandHelper", "isCustomCandEdit = true");
            }
            // Clearing the stored content and the replace id means later refreshes find no notice
            // to parse until new content is stored.
            noticeItem = null;
            RunConfig.setCustomNoticeContentString("");
            RunConfig.setInt("key_notice_replace_custom_cand_id", 0);
            customDrawable = null;
            callback.postNoticeResult(false);
            RunConfig.setIsCustomCandDeleteGuideShow(false);
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d("CustomCandHelper", "isCustomCandEdit = false");
        }
        SearchPlanPublicData planData = this.planData;
        // 28800000 ms is 8 hours. The log is sent only in plan modes "102" and "103" and only when
        // plan data is present.
        if (System.currentTimeMillis() - lastOpLogTime > 28800000L
                && ("102".equals(iconMode) || "103".equals(iconMode))
                && planData != null) {
            lastOpLogTime = System.currentTimeMillis();
            Map<String, String> opMap = MapUtils.create().append("opcode", "FT99003")
                    .append("d_entry", planData.mSusMode)
                    .append("d_planid", planData.mPlanId)
                    .append("d_partner", planData.mPartner)
                    .append("d_btp", planData.mBtp)
                    .map();
            LogAgent.collectOpLog(opMap, "oplog_settle");
        }
        if (Logging.isDebugLogging()) {
            Logging.d("CustomCandHelper", "lastCustomCandNoticeID = " + lastNoticeId + ",currentCustomCandNoticeID = " + currentNoticeId + ",mNoticeItem = " + noticeItem);
        }
        // Continues only when there is no notice yet, the notice id changed, or an update was
        // forced, and the skin allows the icon. For example, with noticeItem set, equal ids and
        // noticeNeedUpdate false, it reports false and keeps the existing notice.
        if (!(noticeItem == null || lastNoticeId != currentNoticeId || noticeNeedUpdate)
                || !canShowNoticeIcon()) {
            callback.postNoticeResult(false);
            return;
        }
        noticeNeedUpdate = false;
        final String content = RunConfig.getCustomNoticeContentString();
        if (Logging.isDebugLogging()) {
            Logging.d("CustomCandHelper", "getCustomNoticeContent = " + content);
        }
        if (TextUtils.isEmpty(content)) {
            callback.postNoticeResult(false);
            return;
        } else {
            // noticeItem is replaced before parsing, so after a JSON failure it holds an unparsed
            // NoticeItem rather than null.
            noticeItem = new NoticeItem();
            try {
                JSONObject object = new JSONObject(content);
                noticeItem.fromJsonObject(object);
                // The last-shown id is stored before the time-window check, so an expired notice
                // still updates it.
                RunConfig.setLastCustomCandNoticeID(noticeItem.mMsgId);
                long current = System.currentTimeMillis();
                long startTime = noticeItem.mStartTime;
                long endTime = noticeItem.mEndTime;
                // Start is inclusive and end is exclusive; for a window of 100 to 200, time 200 is
                // already rejected.
                if (current < startTime || current >= endTime) {
                    callback.postNoticeResult(false);
                    return;
                }
            } catch (JSONException e) {
                callback.postNoticeResult(false);
                return;
            }
        }
        if (lastNoticeId != currentNoticeId) {
            RunConfig.setIsCustomCandDeleteGuideShow(true);
        }
        if (Logging.isDebugLogging()) {
            Logging.d("CustomCandHelper", "fromJsonObject and downloadPic");
        }
        // The notice's result is reported later through the image path, not from here.
        requestNoticeImage();
    }

    /**
     * Returns true when the layout counts as user-defined: the user flag is set, the list is null,
     * or it has fewer than four items. Any 3999 item gives false. Otherwise four or five items
     * must match 4000, then 4001 and 4002 in either order, then 4003, plus 4021 as a fifth. For
     * example, [4000,4002,4001,4003] gives false, [4000,4003,4001,4002] gives true, and six or
     * more items give false. candData must be non-null.
     */
    public boolean isCustomCandLayoutA() {
        if (RunConfig.getBoolean("user_has_defined_custom_cand", false)) {
            return true;
        }
        List<LocalCustomCandItem> list = candData.getAllItems();
        if (list == null || list.size() < 4) return true;
        for (int i = 0; i < list.size(); i++) {
            int id = list.get(i).getId();
            if (3999 == id) {
                return false;
            }
        }
        int id1 = list.get(0).getId();
        int id2 = list.get(1).getId();
        int id3 = list.get(2).getId();
        int id4 = list.get(3).getId();
        if (list.size() == 4) {
            if (id1 == 4000
                    && (id2 == 4002 || id2 == 4001)
                    && (id3 == 4001 || id3 == 4002)
                    && id4 == 4003) {
                return false;
            } else {
                return true;
            }
        } else if (list.size() == 5) {
            int id5 = list.get(4).getId();
            if (id1 == 4000
                    && (id2 == 4002 || id2 == 4001)
                    && (id3 == 4001 || id3 == 4002)
                    && id4 == 4003
                    && id5 == 4021) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when both the current skin id and the plan's "SkinId" extra are present
     * and the list contains the skin id; no plan, no extra or no skin id all allow the icon.
     */
    public boolean canShowNoticeIcon() {
        SearchPlanPublicData planData = this.planData;
        if (planData != null && planData.mExtra != null) {
            if (planData.mExtra.get("SkinId") != null) {
                String skinIds = (String) planData.mExtra.get("SkinId");
                // Matching is by whole id in the comma-separated list. For example, skin "12" is
                // not found in "112,5", so the icon is not hidden there.
                if (this.skinId != null && Arrays.asList(skinIds.split(",")).contains(this.skinId)) {
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "current Skin Can not show notice icon");
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * While the time is inside the greeting window, this starts the one pending picture download,
     * keyed by the message id, and leaves the rest to onFinish. Any other time, including before
     * the start, restores the first 4013 icon, clears the greeting state, and deletes the notice
     * from the NoticeManager.
     */
    public void refreshGreetingNotice(LocalCustomCandData candData) {
        if (greetingNotice == null) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "loadGreetingsToolIconReplaceNotice notice = " + greetingNotice);
        }
        // Stored before the time check so that both the later icon swap and the restore below use
        // this list.
        greetingCandData = candData;
        long current = System.currentTimeMillis();
        long startTime = greetingNotice.mStartTime;
        long endTime = greetingNotice.mEndTime;
        int msgId = greetingNotice.mMsgId;
        if (current >= startTime && current < endTime) {
            if (greetingPending) {
                greetingPending = false;
                if (imageLoader == null) {
                    imageLoader = new NetImageLoader(context);
                }
                // The key is the message id as a string; onFinish matches it against
                // greetingNotice.mMsgId.
                imageLoader.loadDrawable(String.valueOf(msgId), greetingNotice.mPicUrl, this);
                return;
            }
            return;
        }
        // expired: give the greeting tool item its original icon back
        if (savedDrawable != null && greetingCandData != null && !greetingCandData.isEmpty()) {
            int i = 0;
            while (i < greetingCandData.size()) {
                LocalCustomCandItem candItem = greetingCandData.getItem(i);
                if (candItem.getId() == 4013) {
                    candItem.setIcon(savedDrawable);
                    break;
                } else {
                    i++;
                }
            }
        }
        // The id was copied into msgId earlier, so the notice can still be removed after the field
        // is cleared.
        greetingNotice = null;
        greetingDrawable = null;
        if (assistService != null) {
            NoticeManager manager = assistService.getNoticeManager();
            if (manager != null) {
                manager.removeNoticeByMsgId(msgId);
            }
        }
    }

    /**
     * Applies the same checks as isCustomCandLayoutA, in the same order, with the same results.
     */
    public boolean isCustomCandLayoutB() {
        if (RunConfig.getBoolean("user_has_defined_custom_cand", false)) {
            return true;
        }
        List<LocalCustomCandItem> list = candData.getAllItems();
        if (list == null || list.size() < 4) return true;
        for (int i = 0; i < list.size(); i++) {
            int id = list.get(i).getId();
            if (3999 == id) {
                return false;
            }
        }
        int id1 = list.get(0).getId();
        int id2 = list.get(1).getId();
        int id3 = list.get(2).getId();
        int id4 = list.get(3).getId();
        if (list.size() == 4) {
            if (id1 == 4000
                    && (id2 == 4002 || id2 == 4001)
                    && (id3 == 4001 || id3 == 4002)
                    && id4 == 4003) {
                return false;
            } else {
                return true;
            }
        } else if (list.size() == 5) {
            int id5 = list.get(4).getId();
            if (id1 == 4000
                    && (id2 == 4002 || id2 == 4001)
                    && (id3 == 4001 || id3 == 4002)
                    && id4 == 4003
                    && id5 == 4021) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether the current list still matches the default layout, allowing for the notice
     * item. Four items: each slot must hold its default id or 3999; [3999,4001,4002,4003] passes.
     * Five items: the slot at index mCandShowPos-1, capped at index 4, is skipped and the others
     * must hold the defaults. Any mismatch, a show position below 1, or any other size returns
     * true and sets the RunConfig edit flag. Five items with no notice return true without setting
     * the flag.
     */
    public boolean isCandLayoutChanged() {
        List<LocalCustomCandItem> list = candData.getAllItems();
        if (list.size() == 4) {
            int id1 = list.get(0).getId();
            int id2 = list.get(1).getId();
            int id3 = list.get(2).getId();
            int id4 = list.get(3).getId();
            if ((id1 != 4000 && id1 != 3999)
                    || (id2 != 4002 && id2 != 4001 && id2 != 3999)
                    || (id3 != 4001 && id3 != 4002 && id3 != 3999)
                    || (id4 != 4003 && id4 != 3999)) {
                RunConfig.setIsCustomCandEdit(true);
                return true;
            }
        } else if (list.size() == 5) {
            if (noticeItem == null) {
                return true;
            }
            int showPos = noticeItem.mCandShowPos;
            if (showPos <= 0) {
                RunConfig.setIsCustomCandEdit(true);
                return true;
            }
            int id0 = list.get(0).getId();
            int id1 = list.get(1).getId();
            int id2 = list.get(2).getId();
            int id3 = list.get(3).getId();
            int id4 = list.get(4).getId();
            // With show position 2, [4000,X,4001,4002,4003] returns false whatever X is, because
            // index 1 is not checked.
            if (showPos == 1) {
                if (id4 == 4003
                        && id1 == 4000
                        && (id2 == 4001 || id2 == 4002)
                        && (id3 == 4002 || id3 == 4001)) {
                    return false;
                } else {
                    RunConfig.setIsCustomCandEdit(true);
                }
            } else if (showPos == 2) {
                if (id4 == 4003
                        && id0 == 4000
                        && (id2 == 4001 || id2 == 4002)
                        && (id3 == 4002 || id3 == 4001)) {
                    return false;
                } else {
                    RunConfig.setIsCustomCandEdit(true);
                }
            } else if (showPos == 3) {
                if (id4 == 4003
                        && id0 == 4000
                        && (id1 == 4001 || id1 == 4002)
                        && (id3 == 4002 || id3 == 4001)) {
                    return false;
                } else {
                    RunConfig.setIsCustomCandEdit(true);
                }
            } else if (showPos == 4) {
                if (id4 == 4003
                        && id0 == 4000
                        && (id1 == 4001 || id1 == 4002)
                        && (id2 == 4002 || id2 == 4001)) {
                    return false;
                } else {
                    RunConfig.setIsCustomCandEdit(true);
                }
            } else {
                if (showPos >= 5) {
                    if (id3 == 4003
                            && id0 == 4000
                            && (id1 == 4001 || id1 == 4002)
                            && (id2 == 4002 || id2 == 4001)) {
                        return false;
                    } else {
                        RunConfig.setIsCustomCandEdit(true);
                    }
                }
            }
            // Reached only after a five-item mismatch, or when the show position is 5 or more and
            // the checked ids do not match.
            return true;
        } else {
            RunConfig.setIsCustomCandEdit(true);
            return true;
        }
        return false;
    }

    /**
     * Marks a download as in progress and hands this helper to the handler as message 18. The
     * image request itself is not made here.
     */
    public void requestNoticeImage() {
        downloading = true;
        handler.obtainMessage(18, this).sendToTarget();
    }

    /**
     * Chooses by mShowId: 2015 replaces, 2014 inserts, and any other value does nothing.
     */
    public void handleNoticeAction() {
        if (noticeItem == null) {
            return;
        }
        if (noticeItem.mShowId == 2015) {
            postReplaceAction();
        } else if (noticeItem.mShowId == 2014) {
            postInsertAction();
        }
    }

    /**
     * Sends message 20 with arg1 set to the show position and arg2 set to 1, the same number
     * onCandActionRequested uses for insert. noticeItem must be non-null; handleNoticeAction
     * checks this before calling.
     */
    public void postInsertAction() {
        if (candData == null) {
            return;
        }
        int showPos = noticeItem.mCandShowPos;
        if (showPos <= 0 || candData.isEmpty()) {
            return;
        }
        CandMsgHandler.CMsg msgObj = new CandMsgHandler.CMsg<>();
        msgObj.owner = this;
        handler.sendMessage(handler.obtainMessage(20, showPos, 1, msgObj));
    }

    public void postReplaceAction() {
        if (candData == null) {
            return;
        }
        int showPos = noticeItem.mCandShowPos;
        String iconMode = candIconMode;
        // In icon mode "102", a show position of 0 or below still passes, so arg1 may be 0 in that
        // case.
        boolean canHandle = "102".equals(iconMode) || showPos > 0;

        if (!canHandle || candData.isEmpty()) {
            if (Logging.isDebugLogging()) {
                Logging.d("CustomCandHelper", "handleReplace,return. candiconmode =" + iconMode);
            }
            return;
        }
        CandMsgHandler.CMsg msgObj = new CandMsgHandler.CMsg<>();
        msgObj.owner = this;
        handler.sendMessage(handler.obtainMessage(20, showPos, 2, msgObj));
    }

    /**
     * Sends the asynchronous monitoring URL built from the plan extras with type 2. It needs both
     * bxManager and planData.
     */
    public void requestAdMonitoring() {
        IBxManager manager = bxManager;
        SearchPlanPublicData planData = this.planData;
        if (manager == null || planData == null) {
            return;
        }
        String adMonitoringUrl = SearchSugUtils.getAdAsynMonitoringUrl(2, planData.mExtra);
        manager.requestAdAsynMonitoring(adMonitoringUrl);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "AdAsynMonitoring Triggered susMode is " + planData.mSusMode + "; Triggered planId is " + planData.mPlanId + "; Skipped URL is " + getOpenUrl());
        }
    }

    /**
     * Always posts message 20 with arg2 3 while the list has items: arg1 is 1 when the user closed
     * the item and -2 otherwise. The FT99005 close log is sent only for user closes, with notice
     * fields or plan fields depending on the icon mode.
     */
    public void removeNoticeCand(boolean closedByUser) {
        if (candData == null || candData.isEmpty()) {
            return;
        }
        String iconMode = candIconMode;
        CandMsgHandler.CMsg msgObj = new CandMsgHandler.CMsg<>();
        msgObj.owner = this;
        handler.sendMessage(handler.obtainMessage(20, closedByUser ? 1 : -2, 3, msgObj));
        if (!closedByUser) {
            return;
        }
        NoticeItem notice = noticeItem;
        if (notice != null && !"102".equals(iconMode) && !"103".equals(iconMode)) {
            TreeMap<String, String> opMap = new TreeMap<>();
            opMap.put("opcode", "FT99005");
            // For example, msg id 1000042 is logged as plan id "42" with the button text as entry;
            // lower ids are logged as a notice id and show id.
            if (notice.mMsgId > 1000000) {
                opMap.put("d_planid", String.valueOf(notice.mMsgId - 1000000));
                opMap.put("d_entry", notice.mButtonText);
            } else {
                opMap.put("d_noticeid", String.valueOf(notice.mMsgId));
                opMap.put("d_entry", String.valueOf(notice.mShowId));
            }
            String btp = notice.mBusinessType;
            if (!TextUtils.isEmpty(btp)) {
                opMap.put("d_btp", btp);
            }
            LogAgent.collectOpLog(opMap, "oplog_settle");
        } else if ("102".equals(iconMode) || "103".equals(iconMode)) {
            SearchPlanPublicData planData = this.planData;
            if (planData != null) {
                Map<String, String> opMap = MapUtils.create()
                        .append("opcode", "FT99005")
                        .append("d_entry", planData.mSusMode)
                        .append("d_planid", planData.mPlanId)
                        .append("d_partner", planData.mPartner)
                        .append("d_btp", planData.mBtp)
                        .append("d_type", "1")
                        .map();
                LogAgent.collectOpLog(opMap, "oplog_settle");
            }
        }
    }

    /**
     * Saves each 4013 item's current icon and puts the greeting picture in its place. The loop has
     * no break, so every 4013 item is swapped and savedDrawable keeps the last one's icon.
     */
    public void applyGreetingIcon() {
        if (greetingDrawable == null || greetingCandData == null || greetingCandData.isEmpty()) {
            return;
        }
        for (int i = 0; i < greetingCandData.size(); i++) {
            LocalCustomCandItem candItem = greetingCandData.getItem(i);
            if (candItem.getId() == 4013) {
                savedDrawable = candItem.getIcon();
                candItem.setIcon(greetingDrawable);
            }
        }
    }

    /**
     * Clears selection on the first selected item with this id, syncs the list, and posts message
     * 14 with the list. An unselected or absent id changes nothing and posts nothing.
     */
    public void removeCandById(int id) {
        if (candData == null) {
            return;
        }
        LocalCustomCandItem removedItem = null;
        List<LocalCustomCandItem> list = candData.getItemList();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                LocalCustomCandItem item = list.get(i);
                if (item.getId() == id && item.isSelected()) {
                    removedItem = item;
                    break;
                }
            }
        }
        if (removedItem != null) {
            removedItem.setSelected(false);
            candData.syncItems();
            CandMsgHandler.CMsg msg = new CandMsgHandler.CMsg<>();
            msg.payload = candData;
            handler.obtainMessage(14, msg).sendToTarget();
        }
    }

    /**
     * Picture callback for every download this helper starts as listener. The key is compared
     * separately with the notice message id, the greeting message id and kbShowData.hashCode(), so
     * one result can only match the source it was requested for.
     */
    @Override
    @UiThread
    public void onFinish(String key, Bitmap bitmap) {
        downloading = false;
        // While a notice exists, a result with any other key (a greeting or AI-button picture, for
        // example) also reports false to the callback.
        if (noticeItem != null) {
            if (TextUtils.equals(key, String.valueOf(noticeItem.mMsgId))) {
                if (bitmap == null) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("CustomCandHelper", "bm == null, return");
                    }
                    callback.postNoticeResult(false);
                    return;
                }
                BitmapDrawable myDrawable = new BitmapDrawable(bitmap);
                customDrawable = new MyBitmapDrawable(myDrawable);
                callback.postNoticeResult(true);
            } else {
                callback.postNoticeResult(false);
            }
        }
        // A failed greeting download leaves greetingDrawable null, and the 4013 icon is left
        // unchanged.
        if (greetingNotice != null) {
            if (TextUtils.equals(key, String.valueOf(greetingNotice.mMsgId)) && bitmap != null) {
                BitmapDrawable myDrawable = new BitmapDrawable(bitmap);
                greetingDrawable = new MyBitmapDrawable(myDrawable);
                applyGreetingIcon();
                CandMsgHandler.CMsg msg = new CandMsgHandler.CMsg<>();
                msg.payload = greetingCandData;
                handler.obtainMessage(14, msg).sendToTarget();
            }
        }
        final IKbShowData kbShowData = this.kbShowData;
        final LocalCustomCandData candData = this.candData;
        if (kbShowData != null && candData != null) {
            if (TextUtils.equals(key, String.valueOf(kbShowData.hashCode())) && bitmap != null) {
                // The old icon is kept in aiBtnDrawable so refreshAiButton can restore it, and
                // iconPair records the URL so the same picture is not downloaded again.
                final LocalCustomCandItem aiButton = candData.getItemById(4021);
                if (aiButton != null) {
                    aiBtnDrawable = aiButton.getIcon();
                    BitmapDrawable myDrawable = new BitmapDrawable(bitmap);
                    MyBitmapDrawable drawable = new MyBitmapDrawable(myDrawable);
                    aiButton.setIcon(drawable);
                    iconPair = new Pair<>(kbShowData.getImageUrl(), drawable);
                    if (!TextUtils.isEmpty(kbShowData.getPlanId())) {
                        Map<String, String> opMap = MapUtils.create().append("opcode", "FT89089")
                                .append("d_planid", kbShowData.getPlanId())
                                .map();
                        LogAgent.collectBxOpLog(opMap);
                    }
                }
                // Posted whenever the key matches, even when the list has no 4021 item.
                notifyCandDataChanged(candData);
            }
        }
    }

    /**
     * Only the notice download reports failure to the callback; greeting and AI-button failures
     * only clear the downloading flag.
     */
    @Override
    public void onError(String key, int code, Exception exception) {
        downloading = false;
        if (noticeItem != null) {
            if (TextUtils.equals(key, String.valueOf(noticeItem.mMsgId))) {
                callback.postNoticeResult(false);
            }
        }
    }

    /**
     * Ignores its argument and starts the current notice's picture download keyed by message id,
     * so the result comes back to onFinish(String, Bitmap).
     */
    @Override
    public void onFinish(Object item) {
        if (imageLoader == null) {
            imageLoader = new NetImageLoader(context);
        }
        final NoticeItem notice = noticeItem;
        if (notice != null) {
            imageLoader.loadDrawable(String.valueOf(notice.mMsgId), notice.mPicUrl, this);
        }
    }

    /**
     * Periodic path that applies the stored notice to an existing 3999 item. A blocked skin, a
     * restricted feature flag or a non-zero display style removes the item and zeroes
     * lastRefreshTime, so isRefreshDue returns true on its next call.
     */
    public void fetchNoticeAndApply() {
        if (!canShowNoticeIcon() || FeatureFlags.isRestricted() || Settings.getInputDisplayStyle() != 0) {
            removeNoticeCand(false);
            lastRefreshTime = 0;
            return;
        }
        if (BlcConfig.getConfigValue("110166") == 1
                && 1 == BlcConfig.getConfigValue("110087")) {
            if (candData == null || candData.isEmpty()) {
                return;
            }
            if (noticeItem == null) {
                // With no stored notice content, the first 3999 item is sent as message 20 with
                // arg2 4 and arg1 -1, so the stale item is removed.
                String content = RunConfig.getCustomNoticeContentString();
                if (TextUtils.isEmpty(content)) {
                    for (int j = 0; j < candData.size(); j++) {
                        final LocalCustomCandItem candItem = candData.getItem(j);
                        if (candItem != null && candItem.getId() == 3999) {
                            CandMsgHandler.CMsg msgObj = new CandMsgHandler.CMsg<>();
                            msgObj.owner = this;
                            msgObj.payload = candItem;
                            handler.sendMessage(handler.obtainMessage(20, -1, 4, msgObj));
                            break;
                        }
                    }
                    return;
                }
                // Unlike refreshCustomCand, this parse does not check the time window or update
                // the last-shown id; the window is checked per item below.
                noticeItem = new NoticeItem();
                try {
                    JSONObject object = new JSONObject(content);
                    noticeItem.fromJsonObject(object);
                } catch (JSONException e) {
                    return;
                }
            }
            List<LocalCustomCandItem> items = candData.syncItems();
            if (items == null) {
                return;
            }
            FeatureFlagStore featureFlags = this.featureFlags;
            if (featureFlags != null) {
                // Six items set flag 33554432 to 1 and fewer set it to 0; more than six leaves it
                // unchanged.
                if (items.size() == 6) {
                    featureFlags.setFlag(33554432L, 1);
                    featureFlags.commit();
                } else if (items.size() < 6) {
                    featureFlags.setFlag(33554432L, 0);
                    featureFlags.commit();
                }
            }
            // Only the first 3999 item is handled; the method returns after it whether or not
            // anything changed.
            for (int j = 0; j < items.size(); j++) {
                final LocalCustomCandItem candItem = items.get(j);
                if (candItem == null || candItem.getId() != 3999) {
                    continue;
                }
                long endTime = noticeItem.mEndTime;
                long startTime = noticeItem.mStartTime;
                long current = System.currentTimeMillis();
                // An item that already has an icon is left as is. A missing icon is filled from
                // customDrawable when that exists, otherwise a download is started through
                // ItemImageLoadCallback for this item.
                if (current >= startTime && current < endTime) {
                    if (candItem.getIcon() == null) {
                        if (customDrawable == null) {
                            if (imageLoader == null) {
                                imageLoader = new NetImageLoader(context);
                            }
                            imageLoader.loadDrawable(String.valueOf(noticeItem.mMsgId), noticeItem.mPicUrl, new ItemImageLoadCallback(this, candItem));
                            return;
                        } else {
                            candItem.setIcon(customDrawable);
                            handler.sendEmptyMessage(8);
                        }
                    }
                }
                // Times before the start are not acted on; only a time at or past the end removes
                // the item.
                if (current >= endTime) {
                    removeNoticeCand(false);
                }
                return;
            }
            return;
        }
        // Reached only when the gate above failed, so this condition always holds here and the
        // notice item is removed whenever the config is off.
        if (BlcConfig.getConfigValue("110166") == 0 || 1 != BlcConfig.getConfigValue("110087")) {
            removeNoticeCand(false);
            return;
        }
    }

    /**
     * Index values below the fixed count, and index 4, overwrite the existing slot; any other
     * index is appended. The list is then synced, logged in notice modes, and posted as message
     * 14, and also as message 26 in icon mode "102".
     */
    @Override
    public void onCandItemUpdated(int index, LocalCustomCandItem item) {
        if (candData != null) {
            final String iconMode = candIconMode;
            if (index < candData.getFixedCount() || index == 4) {
                candData.setItem(index, item);
            } else {
                candData.addItem(item);
            }
            candData.syncItems();
            NoticeItem notice = noticeItem;
            if (notice != null && !"102".equals(iconMode) && !"103".equals(iconMode)) {
                TreeMap<String, String> opMap = new TreeMap<>();
                opMap.put("opcode", "FT99003");
                if (notice.mMsgId > 1000000) {
                    opMap.put("d_planid", String.valueOf(notice.mMsgId - 1000000));
                    opMap.put("d_entry", notice.mButtonText);
                } else {
                    opMap.put("d_noticeid", String.valueOf(notice.mMsgId));
                    opMap.put("d_entry", String.valueOf(notice.mShowId));
                }
                String btp = notice.mBusinessType;
                if (!TextUtils.isEmpty(btp)) {
                    opMap.put("d_btp", btp);
                }
                LogAgent.collectOpLog(opMap, "oplog_settle");
            }
            // The delete guide is armed whenever the current notice id differs from the last one
            // shown.
            if (RunConfig.getLastCustomCandNoticeID() != RunConfig.getCurrentCustomCandNoticeID()) {
                RunConfig.setIsCustomCandDeleteGuideShow(true);
            }
            CandMsgHandler.CMsg msg = new CandMsgHandler.CMsg<>();
            msg.payload = candData;
            handler.obtainMessage(14, msg).sendToTarget();
            if ("102".equals(iconMode)) {
                Handler req = handler;
                req.obtainMessage(26, msg).sendToTarget();
            }
        }
    }

    // action: 1 inserts the notice item, 2 replaces the 4002 item with it,
    // 3 takes the notice item out again, 4 removes the given item
    @Override
    public void onCandActionRequested(int action, int pos, final LocalCustomCandItem item) {
        if (candData == null) {
            return;
        }
        final String iconMode = candIconMode;
        if (action == 1) {
            List<LocalCustomCandItem> list = candData.getItemList();
            LocalCustomCandItem customCandItem = null;
            // Scanning backward removes only the last 3999 item; any earlier ones stay.
            for (int i = list.size() - 1; i >= 0; i--) {
                LocalCustomCandItem tempItem = list.get(i);
                int id = tempItem.getId();
                if (id == 3999) {
                    customCandItem = tempItem;
                    candData.removeItem(customCandItem);
                    break;
                }
            }
            if (replacedItem != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    final LocalCustomCandItem tempItem = list.get(i);
                    int id = tempItem.getId();
                    if (id != replacedItem.getId()) {
                        continue;
                    }
                    tempItem.setSelected(true);
                }
                replacedItem = null;
            }
            customCandItem = new LocalCustomCandItem();
            customCandItem.setSelected(true);
            customCandItem.setName(context.getString(R.string.custom_cand_name));
            customCandItem.setDesc(context.getString(R.string.custom_cand_desc));
            customCandItem.setBackgroundColor(-1376);
            customCandItem.setTextColor(-1377);
            customCandItem.setId(3999);
            customCandItem.setIcon(customDrawable);
            customCandItem.setPicUrl(noticeItem.mPicUrl);
            customCandItem.setShowId(noticeItem.mShowId);
            List<LocalCustomCandItem> candList = candData.getAllItems();
            FeatureFlagStore featureFlags = this.featureFlags;
            // Counts the list before the new item is added; five items mean the bar will hold six,
            // so flag 33554432 is set.
            if (candList != null && candList.size() == 5 && featureFlags != null) {
                featureFlags.setFlag(33554432L, 1);
                featureFlags.commit();
            }
            CandMsgHandler.CMsg msgObj = new CandMsgHandler.CMsg<>();
            msgObj.payload = customCandItem;
            msgObj.owner = this;
            handler.sendMessage(handler.obtainMessage(19, pos - 1, -1, msgObj));
        } else if (action == 2) {
            final List<LocalCustomCandItem> list = candData.getItemList();
            LocalCustomCandItem customCandItem = null;
            int customIndex = -1;
            for (int i = list.size() - 1; i >= 0; i--) {
                final LocalCustomCandItem tempItem = list.get(i);
                int id = tempItem.getId();
                if (id == 3999) {
                    customCandItem = tempItem;
                    customIndex = i;
                    candData.removeItem(customCandItem);
                    break;
                }
            }
            customCandItem = null;
            // No break, so replacedItem ends up as the last 4002 item in the list.
            for (final LocalCustomCandItem tempItem : list) {
                int id = tempItem.getId();
                if (id == 4002) {
                    customCandItem = tempItem;
                    replacedItem = customCandItem;
                }
            }
            // Items with the replaced id are selected again only when an old 3999 item was found
            // at an index still inside the list.
            if (customIndex >= 0 && customIndex <= candData.size() - 1 && replacedItem != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    final LocalCustomCandItem tempItem = list.get(i);
                    int id = tempItem.getId();
                    if (id != replacedItem.getId()) {
                        continue;
                    }
                    tempItem.setSelected(true);
                }
            }
            List<LocalCustomCandItem> syncList = candData.syncItems();
            boolean isShop = false;
            int shopPos = 0;
            int j = 0;
            for (j = 0; j < syncList.size(); j++) {
                LocalCustomCandItem customCandItem2 = syncList.get(j);
                if (4002 == customCandItem2.getId()) {
                    isShop = true;
                    // shopPos is 1-based and saved, so a later plan notice with no 4002 item can
                    // reuse the position stored here.
                    shopPos = j + 1;
                    RunConfig.setInt("key_notice_replace_custom_cand_index", shopPos);
                    break;
                }
            }
            // Plan notices ignore the incoming pos: for synced [4000,4001,4002,4003], shopPos is
            // 3, the notice takes index 2, and the 4002 item at that index is deselected.
            if (noticeItem.mMsgId > 1000000) {
                if (isShop) {
                    pos = shopPos;
                } else {
                    pos = RunConfig.getInt("key_notice_replace_custom_cand_index", 0);
                }
                if (noticeItem != null) {
                    noticeItem.mCandShowPos = pos;
                }
                if (Logging.isDebugLogging()) {
                    Logging.d("CustomCandHelper", "replace success");
                }
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "pos = " + pos);
                }
            }
            // A final pos below 1 inserts nothing.
            if (pos >= 1) {
                if (isShop) {
                    if (pos >= 1 && pos <= syncList.size()) {
                        replacedItem = syncList.get(pos - 1);
                    }
                    if (replacedItem != null) {
                        replacedItem.setSelected(false);
                    }
                }
                customCandItem = new LocalCustomCandItem();
                customCandItem.setSelected(true);
                customCandItem.setName(context.getString(R.string.custom_cand_name));
                customCandItem.setDesc(context.getString(R.string.custom_cand_desc));
                customCandItem.setBackgroundColor(-1376);
                customCandItem.setTextColor(-1377);
                customCandItem.setId(3999);
                customCandItem.setIcon(customDrawable);
                customCandItem.setPicUrl(noticeItem.mPicUrl);
                customCandItem.setShowId(noticeItem.mShowId);
                RunConfig.setBoolean("key_is_notice_replace_custom_cand", true);
                CandMsgHandler.CMsg msgObj = new CandMsgHandler.CMsg<>();
                msgObj.payload = customCandItem;
                msgObj.owner = this;
                handler.sendMessage(handler.obtainMessage(19, pos - 1, -1, msgObj));
            }
        } else if (action == 3) {
            final List<LocalCustomCandItem> list = candData.getItemList();
            boolean needNotice = false;
            boolean needUpdate = false;
            int j = 0;
            // After a removal, the index is not advanced (continue skips j++, and j-- cancels it),
            // so if the removal shrinks this list the next element is read at the same index.
            while (list.size() != 0 && j < list.size()) {
                LocalCustomCandItem customCandItem = list.get(j);
                if (customCandItem == null) {
                    j++;
                    continue;
                }
                int id = customCandItem.getId();
                if (id == 3999) {
                    // A pos of 1 only deselects and removes the item and keeps the notice. Any
                    // other pos also clears noticeItem, customDrawable and the stored notice
                    // content.
                    if (pos == 1) {
                        needUpdate = true;
                        customCandItem.setSelected(false);
                        candData.removeItem(customCandItem);
                        continue;
                    } else {
                        needNotice = true;
                        // The task is given the notice before noticeItem is cleared below.
                        AsyncExecutor.execute(new NoticeLogTask(this, noticeItem));
                        candData.removeItem(customCandItem);
                        customDrawable = null;
                        noticeItem = null;
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "setCustomNoticeContentString null");
                        }
                        RunConfig.setBoolean("key_is_notice_replace_custom_cand", false);
                        RunConfig.setCustomNoticeContentString("");
                        RunConfig.setInt("key_notice_replace_custom_cand_id", 0);
                        j--;
                    }
                } else if (replacedItem != null && replacedItem.getId() == customCandItem.getId()
                        && !RunConfig.getBoolean("user_has_defined_custom_cand", false)) {
                    customCandItem.setSelected(true);
                }
                j++;
            }
            candData.syncItems();
            // Message 14, and message 26 in mode "102", is posted only if a 3999 item was removed.
            if (needNotice || needUpdate) {
                CandMsgHandler.CMsg msg = new CandMsgHandler.CMsg<>();
                msg.payload = candData;
                handler.obtainMessage(14, msg).sendToTarget();
                if ("102".equals(iconMode)) {
                    handler.obtainMessage(26, msg).sendToTarget();
                }
            }
        } else if (action == 4) {
            if (item != null) {
                candData.removeItem(item);
                CandMsgHandler.CMsg msg = new CandMsgHandler.CMsg<>();
                msg.payload = candData;
                handler.obtainMessage(14, msg).sendToTarget();
            }
        }
    }

    public int getCandShowPos() {
        int pos = -1;
        if (noticeItem != null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getShowPos= " + noticeItem.mCandShowPos);
            }
            pos = noticeItem.mCandShowPos;
        }
        return pos;
    }

    public int getShowId() {
        return noticeItem != null ? noticeItem.mShowId : -1;
    }

    /**
     * With no notice, the delete-tips string resource is returned instead of advertising text.
     */
    public String getAdvertising() {
        return noticeItem != null ? noticeItem.mAdvertising : context.getResources().getString(R.string.custom_cand_delete_tips);
    }

    public String getBackupUrl() {
        return noticeItem != null ? noticeItem.mBackupurl : "";
    }

    public String getLaunchUrl() {
        return noticeItem != null ? noticeItem.mOpenUrl : "";
    }

    public String getWakeUpPkgName() {
        return noticeItem != null ? noticeItem.mWakeUpPkgName : "";
    }

    /**
     * False for null or empty data; otherwise true when any item has id 3999.
     */
    public boolean isCustomCandShown() {
        return candData != null && !candData.isEmpty() ? candData.hasItemId(3999) : false;
    }

    /**
     * Does nothing unless there is an action id of 0 or above and a non-empty open URL. Otherwise
     * it fires ad monitoring, logs FT99004, then acts by action id: 3042 runs a WakeUpTask off the
     * UI thread, 3001 opens a browser, 3004 and 3047 launch activities, and other ids only log.
     */
    public void onCandIconClicked() {
        int actionId = getActionId();
        String openUrl = getOpenUrl();
        if (actionId < 0 || TextUtils.isEmpty(openUrl)) {
            return;
        }
        requestAdMonitoring();
        final SearchPlanPublicData planData = this.planData;
        final String iconMode = candIconMode;
        NoticeItem notice = noticeItem;
        if (notice != null && !"102".equals(iconMode) && !"103".equals(iconMode)) {
            TreeMap<String, String> opMap = new TreeMap<>();
            opMap.put("opcode", "FT99004");
            if (notice.mMsgId > 1000000) {
                opMap.put("d_planid", String.valueOf(notice.mMsgId - 1000000));
                opMap.put("d_entry", notice.mButtonText);
            } else {
                opMap.put("d_noticeid", String.valueOf(notice.mMsgId));
                opMap.put("d_entry", String.valueOf(notice.mShowId));
            }
            String btp = notice.mBusinessType;
            if (!TextUtils.isEmpty(btp)) {
                opMap.put("d_btp", btp);
            }
            LogAgent.collectOpLog(opMap, "oplog_settle");
        } else if ("102".equals(iconMode) || "103".equals(iconMode)) {
            Map<String, String> opMap = MapUtils.create()
                    .append("opcode", "FT99004")
                    .append("d_entry", planData.mSusMode)
                    .append("d_planid", planData.mPlanId)
                    .append("d_partner", planData.mPartner)
                    .append("d_btp", planData.mBtp)
                    .map();
            LogAgent.collectOpLog(opMap, "oplog_settle");

        }
        if (actionId == 3042) {
            String pkgName = getWakeUpPkgName();
            String atUrl = getBackupUrl();
            String launchUrl = getLaunchUrl();
            AsyncExecutor.execute(new WakeUpTask(this, pkgName, launchUrl, atUrl));
        } else if (actionId == 3001) {
            CommonSettingUtils.launchBrowser(context, openUrl);
        } else if (actionId == 3004) {
            CommonSettingUtils.launchMmpActivity(context, openUrl, true, 2004);
        } else if (actionId == 3047) {
            CommonSettingUtils.launchMmpPopupActivity(context, openUrl, false, -1);
        }
    }

    public void setSearchSugManager(ISearchSugManager searchSugManager) {
        this.searchSugManager = searchSugManager;
    }

    /**
     * Marks the data as new, so the next refreshAiButton may start one download for it.
     */
    public synchronized void setKbShowData(IKbShowData kbShowData) {
        this.kbShowData = kbShowData;
        kbDataUpdated = true;
    }

    /**
     * Keeps the 4021 icon in line with kbShowData. With no show data, it restores the saved icon,
     * clears the cache and posts a redraw. With show data and the guide already shown, it enables
     * the data and uses the cached drawable. When new data arrives with a different URL, it
     * downloads the picture keyed by kbShowData.hashCode().
     */
    @UiThread
    public synchronized void refreshAiButton(@Nullable LocalCustomCandData candData) {
        pendingCandData = candData;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "loadAiBtnIcon");
        }
        if (candData == null) return;
        // Runs before the kbShowData check, so the eight-hour statistics are reported on either
        // path.
        reportPocketStats(candData, iconPair);
        IKbShowData kbShowData = this.kbShowData;
        if (kbShowData == null) {
            if (aiBtnDrawable != null) {
                for (int j = 0; j < candData.size(); j++) {
                    LocalCustomCandItem item = candData.getItem(j);
                    if (item.getId() == 4021) {
                        item.setIcon(aiBtnDrawable);
                        item.setTag(null);
                        break;
                    }
                }
                aiBtnDrawable = null;
                iconPair = null;
                notifyCandDataChanged(candData);
            }
            // The shop-activity flag is set to false whenever no show data exists, even if no icon
            // had to be restored.
            RunConfig.setContainShopActivity(false);
            return;
        }
        LocalCustomCandItem item = candData.getItemById(4021);
        // If the guide has not been shown, neither branch runs and the data is not enabled.
        if (item == null && RunConfig.getBoolean("key_keyboard_aibutton_guide_shown", false)) {
            kbShowData.enable();
        } else if (RunConfig.getBoolean("key_keyboard_aibutton_guide_shown", false)) {
            kbShowData.enable();
            if (!TextUtils.isEmpty(kbShowData.getImageUrl())) {
                if (iconPair != null) {
                    // item is non-null here, because the previous branch handles the null case
                    // under the same guide flag.
                    item.setIcon(iconPair.getSecond());
                    RunConfig.setContainShopActivity(true);
                }
                if (kbDataUpdated) {
                    kbDataUpdated = false;
                    if (iconPair == null || !TextUtils.equals(iconPair.getFirst(), kbShowData.getImageUrl())) {
                        if (imageLoader == null) {
                            imageLoader = new NetImageLoader(context);
                        }
                        // Points candData at this list so onFinish finds the 4021 item in the data
                        // that was actually drawn.
                        this.candData = candData;
                        imageLoader.loadDrawable(String.valueOf(kbShowData.hashCode()), kbShowData.getImageUrl(), this);
                    }
                }
            }
        }
    }

    /**
     * Runs at most once per 8 hours, using the check time stored in RunConfig, so the limit holds
     * across helper instances. It records stat 1756 when a 4021 item exists and stat 1727 when a
     * downloaded icon is cached.
     */
    public void reportPocketStats(@NonNull LocalCustomCandData data, @Nullable Pair<String, ? extends AbsDrawable> iconPair) {
        if (System.currentTimeMillis() - RunConfig.getLastFlyPocketCheckTime() > 28800000L) {
            RunConfig.setLastFlyPocketCheckTime(System.currentTimeMillis());
            if (data.getItemById(4021) != null) {
                LogAgent.collectStatLog("1756", 1);
            }
            if (iconPair != null) {
                LogAgent.collectStatLog("1727", 1);
            }
        }
    }

    /**
     * Swaps in the new show data without setting kbDataUpdated, then posts a redraw of the last
     * data passed to refreshAiButton. Before the first such call it does nothing.
     */
    @MainThread
    public void updateKbShowData(IKbShowData kbShowData) {
        LocalCustomCandData pendingCandData = this.pendingCandData;
        if (pendingCandData != null) {
            this.kbShowData = kbShowData;
            notifyCandDataChanged(pendingCandData);
        }
    }

    /**
     * Posts message 14 with the list as payload and no owner.
     */
    public void notifyCandDataChanged(LocalCustomCandData candData) {
        CandMsgHandler.CMsg msg = new CandMsgHandler.CMsg<>();
        msg.payload = candData;
        handler.obtainMessage(14, msg).sendToTarget();
    }

    public void setSkinId(String id) {
        this.skinId = id;
    }

    /**
     * The icon mode is read from the "CandIconMode" extra; a null plan or null extras leave it
     * null, which refreshCustomCand treats the same as "101".
     */
    public void setPlanData(SearchPlanPublicData planData) {
        this.planData = planData;
        String iconMode = null;
        if (planData != null) {
            iconMode = planData.mExtra != null ? (String) planData.mExtra.get("CandIconMode") : null;
        }
        this.candIconMode = iconMode;
    }

    public void setBxManager(IBxManager manager) {
        this.bxManager = manager;
    }

    public void setNoticeNeedUpdate(boolean b) {
        this.noticeNeedUpdate = b;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "setIsNoticeItemNeedUpdate true");
        }
    }

    public SearchPlanPublicData getCurrentPlanData() {
        return planData;
    }

    public void setFeatureFlags(@Nullable FeatureFlagStore store) {
        this.featureFlags = store;
    }

    /**
     * 1800000 ms is 30 minutes. Math.abs also makes the refresh due when the clock is 30 minutes
     * or more behind the stored time. A stored time of 0 is always due.
     */
    public boolean isRefreshDue() {
        return Math.abs(System.currentTimeMillis() - lastRefreshTime) >= 1800000L;
    }

    /**
     * Restarts the 30-minute wait checked by isRefreshDue.
     */
    public void markRefreshed() {
        lastRefreshTime = System.currentTimeMillis();
    }
}
