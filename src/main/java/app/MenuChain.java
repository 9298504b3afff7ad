/*
 * Builds the menu item list by running a fixed sequence of MenuItemBuilder steps over a working
 * copy of the original candidates. The constructor fixes the thirteen steps. runChain may be
 * called only once; it hands this chain to each step in turn, replaces menuItems with whatever the
 * step returns, and stops early once stopped becomes true. Steps read shared context through the
 * getters. They use the helpers here to query notices through AssistProcessService, check
 * BlcConfig switches, validate custom ids, load plugin menu items once, and build text or image
 * drawables. The result holds the final list plus a snapshot taken just before MenuStepNine.
 */
package app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.service.data.interfaces.ICustomCand;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterListener;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 菜单构造流水线，将菜单加工流程分解为多个步骤
 *
 */
public final class MenuChain {
    /**
     * Checked before each step in runChain. Once a step sets it to true through the chain it
     * receives, the remaining steps are skipped and the current menuItems becomes the result.
     */
    public boolean stopped;
    /**
     * Set on the first runChain call; a second call throws IllegalStateException.
     */
    public boolean executed;
    /**
     * The starting list as passed in. runChain works on menuItems rather than on this list, and
     * getOriginalItems hands out copies of it.
     */
    public List<Candidate> originalItems;
    /**
     * Working list. It starts as a copy of originalItems and is replaced by each step's return
     * value, so it always holds the newest step output.
     */
    public List<Candidate> menuItems;
    /**
     * Run in list order, and each step consumes the previous step's output, so reordering the
     * steps changes the result.
     */
    public List<MenuItemBuilder> steps;

    public Context context;
    public MenuDrawableProvider menuHost;
    public AssistProcessService assistService;
    public CandidateHost candidateHost;
    public ImageGetterListener imageGetter;
    public InputController config;
    public GameState extras;
    /**
     * Set on the first loadPluginMenuItems call even when no plugin wrapper was available, so
     * later calls reuse menuPlugins without asking again.
     */
    public boolean pluginsLoaded;
    public Map<String, Candidate> menuPlugins;

    /**
     * Output of runChain. items is the list after the last step that ran. extraItems is a copy of
     * the working list taken just before MenuStepNine, and it stays null if the chain stops before
     * reaching that step.
     */
    public static final class ChainResult {
        public List<Candidate> items;
        public List<Candidate> extraItems;

        public List<Candidate> getItems() {
            return items;
        }

        void setItems(List<Candidate> items) {
            this.items = items;
        }

        public List<Candidate> getExtraItems() {
            return extraItems;
        }

        void setExtraItems(List<Candidate> extraItems) {
            this.extraItems = extraItems;
        }
    }

    public MenuChain(@NonNull Context context,
                     @NonNull MenuDrawableProvider menuHost,
                     @Nullable AssistProcessService assistService,
                     @Nullable CandidateHost candidateHost,
                     @Nullable InputController config,
                     @NonNull ImageGetterListener imageGetter,
                     @Nullable GameState extras,
                     @NonNull List<Candidate> originalItems) {
        this.context = context;
        this.menuHost = menuHost;
        this.assistService = assistService;
        this.candidateHost = candidateHost;
        this.config = config;
        this.imageGetter = imageGetter;
        this.extras = extras;
        this.originalItems = originalItems;
        // Copying keeps steps that change menuItems in place from altering the caller's list.
        this.menuItems = new ArrayList<Candidate>(originalItems);
        this.steps = new ArrayList<MenuItemBuilder>();

        // 每个计算步骤标记开始序号，方便查找
        steps.add(new MenuStepToggleOne(true));         // step 1
        steps.add(new BlockedItemFilter(false)); // step 2
        steps.add(new DisabledItemFilter(false)); // step 3
        steps.add(new HiddenItemFilter(false)); // step 4
        steps.add(new MenuStepFive(false));
        steps.add(new NoticeInterceptor(true));         // step 6
        steps.add(new MenuNoticeInterceptor(true));       // step 7
        steps.add(new NoticeItemAttacher(false)); // step 8
        steps.add(new MenuStepNine(true));               // step 9
        steps.add(new MenuStepTen(false));
        steps.add(new ClickedBadgeUpdater(false)); // step 11
        steps.add(new MenuStepTwelve(false));
        steps.add(new MenuStepThirteen(false));
    }

    /**
     * 执行构造，构造过程不能重复执行
     */
    @NonNull
    public ChainResult runChain() {
        if (executed) {
            throw new IllegalStateException("Chain can only be executed once.");
        }
        // Marked before any step runs, so even a run that throws part way cannot be repeated.
        executed = true;
        ChainResult result = new ChainResult();

        if (Logging.isDebugLogging()) {
            Logging.d("menuPanelV2", "Chain execute start, menu count=" + originalItems.size());
        }

        // previous and current are filled only when debug logging is on, and they serve only the
        // diff logs below.
        List<Candidate> previous = null;
        List<Candidate> current = null;
        for (MenuItemBuilder step : steps) {
            if (stopped) {
                break;
            }
            // 进入第9步之前记录当前菜单作为附加菜单
            if (step instanceof MenuStepNine) {
                // Copied so that later steps changing the working list in place do not alter this
                // snapshot.
                result.setExtraItems(new ArrayList<Candidate>(menuItems));
            }

            if (Logging.isDebugLogging()) {
                // 仅在 debug 状态下将上次的 menuItems 计算出来
                previous = new ArrayList<Candidate>(menuItems);
            }
            // The returned list becomes the working list that the next step receives through this
            // chain.
            menuItems = step.buildMenuItems(this);
            if (Logging.isDebugLogging()) {
                // 仅在 debug 状态下计算增加，减少的列表
                current = new ArrayList<Candidate>(menuItems);
            }

            if (Logging.isDebugLogging()) {
                // The diff of current against previous is logged as added items and the reverse
                // diff as removed items, each written as comma-joined menu keys.
                List<Candidate> added = CollectionUtils.diff(current, previous);
                List<Candidate> removed = CollectionUtils.diff(previous, current);
                String log1 = String.format(Locale.US, "%s add menu items: [%s]",
                        step.getClass().getSimpleName(), MenuItemUtils.joinMenuKeys(added));
                String log2 = String.format(Locale.US, "%s remove menu items: [%s]",
                        step.getClass().getSimpleName(), MenuItemUtils.joinMenuKeys(removed));
                String log3 = String.format(Locale.US, "%s current menu items: [%s]",
                        step.getClass().getSimpleName(), MenuItemUtils.joinMenuKeys(menuItems));
                Logging.d("menuPanelV2", log1);
                Logging.d("menuPanelV2", log2);
                Logging.d("menuPanelV2", log3);
            }
        }
        // If stopped was already true before the loop, no step runs and the copy of originalItems
        // is returned.
        result.setItems(menuItems);
        return result;
    }

    /**
     * 获取起点
     */
    public List<Candidate> getOriginalItems() {
        // Returns a new copy on each call, so callers can change it without touching the chain's
        // starting list.
        return new ArrayList<Candidate>(originalItems);
    }

    /**
     * 获取当前的结果
     */
    public List<Candidate> getMenuItems() {
        // Returns the live working list, not a copy, so changes made through it affect what later
        // steps and the result see.
        return menuItems;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public MenuDrawableProvider getMenuHost() {
        return menuHost;
    }

    @Nullable
    public AssistProcessService getAssistService() {
        return assistService;
    }

    @Nullable
    public CandidateHost getCandidateHost() {
        return candidateHost;
    }

    @NonNull
    public ImageGetterListener getImageGetter() {
        return imageGetter;
    }

    @Nullable
    public GameState getExtras() {
        return extras;
    }

    @Nullable
    public InputController getConfig() {
        return config;
    }

    /**
     * 取出 BlcConfig 里面的某项配置，值为1表示使能。
     */
    public boolean isConfigEnabled(String key) {
        // Only a stored value of exactly 1 counts as enabled; 0, 2 or any other value returns
        // false.
        return BlcConfig.getConfigValue(key) == 1;
    }

    /**
     * Returns null when there is no assist service or the service has no notice manager. The same
     * checks guard each notice helper below, which then return null or false.
     */
    public NoticeItem getIconNotice() {
        NoticeItem result = null;
        if (assistService != null) {
            NoticeManager noticeManager = assistService.getNoticeManager();
            if (noticeManager != null) {
                result = noticeManager.getIconNoticeData();
            }
        }
        return result;
    }

    /**
     * 获取指定类型的通知数据
     */
    public NoticeItem getNoticeByType(int typeId) {
        // Searches the notice list stored under key code 2005 and returns the first notice whose
        // mTypeId equals typeId, using NoticeTypeFilter.
        List<NoticeItem> acList = getNoticeList(2005);
        return CollectionUtils.firstOrDefault(acList, new NoticeTypeFilter(this, typeId));
    }

    public List<NoticeItem> getNoticeList(int keyCode) {
        List<NoticeItem> result = null;
        if (assistService != null) {
            NoticeManager noticeManager = assistService.getNoticeManager();
            if (noticeManager != null) {
                result = noticeManager.getNoticeData(keyCode);
            }
        }
        return result;
    }

    public NoticeItem getNoticeByKeyCode(int keyCode) {
        NoticeItem notice = null;
        if (assistService != null) {
            NoticeManager noticeManager = assistService.getNoticeManager();
            if (noticeManager != null) {
                notice = noticeManager.getNoticeByKeyCode(keyCode);
            }
        }
        return notice;
    }

    public void logNoticeShown(NoticeItem item) {
        // A null item is ignored, so callers may pass lookup results straight through.
        if (item != null) {
            LogAgent.collectOpLog(NoticeLogUtils.getNoticeShowLog(item), "oplog_settle");
        }
    }

    public boolean hasExtraFlag() {
        // Returns false when extras is null.
        return extras != null && extras.hasExtraFlag();
    }

    public boolean hasSuperScriptByType(int typeId) {
        boolean result = false;
        if (assistService != null) {
            NoticeManager noticeManager = assistService.getNoticeManager();
            if (noticeManager != null) {
                result = noticeManager.isNoticeNeedSuperScript(typeId);
            }
        }
        return result;
    }

    public boolean hasSuperScript(int msgId) {
        boolean result = false;
        if (assistService != null) {
            NoticeManager noticeManager = assistService.getNoticeManager();
            if (noticeManager != null) {
                result = noticeManager.isNeedSuperScript(msgId);
            }
        }
        return result;
    }

    public boolean hasSuperScriptForType(NoticeData.NoticeType type) {
        boolean result = false;
        if (assistService != null) {
            NoticeManager noticeManager = assistService.getNoticeManager();
            if (noticeManager != null) {
                result = noticeManager.isNoticeNeedSuperScript(type);
            }
        }
        return result;
    }

    /**
     * 试图校验自定义id的合法性
     */
    public boolean isValidCustom(int keyCode) {
        // Returns false when there is no candidate host or no custom candidate provider, so an id
        // counts as valid only when that provider confirms it.
        boolean result = false;
        if (candidateHost != null) {
            ICustomCand customCand = candidateHost.getCustomCand();
            if (customCand != null) {
                result = customCand.isValidCustom(keyCode);
            }
        }
        return result;
    }

    /**
     * 创建显示文字的图片,并复制颜色属性
     *
     * @param input      显示文本
     * @param sourceDraw 颜色来源
     * @return 构建好的图标
     */
    public AbsDrawable createTextDrawable(String input, MultiColorTextDrawable sourceDraw) {
        // A new drawable is built on each call. Colors are merged from sourceDraw only when it is
        // non-null, and the text is set after the merge, so input replaces any text the merge
        // might carry over.
        MultiColorTextDrawable drawable = new MultiColorTextDrawable();
        if (sourceDraw != null) {
            drawable.merge(sourceDraw, true);
        }
        drawable.setText(input);
        return drawable;
    }

    /**
     * 加载图标资源,并回调
     *
     * @param input    关联索引值
     * @param imgUrl   图标路径
     * @param listener 加载回调
     */
    public void loadImageDrawable(String input, String imgUrl, OnIdFinishListener<AbsDrawable> listener) {
        // With a null listener nothing is loaded. Otherwise input travels as the key inside
        // ImageLoadCallback and comes back with the drawable or with null.
        if (listener != null) {
            OnImageLoadResultListener loadListener = new ImageLoadCallback(context, listener, input);
            ImageLoader.getWrapper().load(context, imgUrl, loadListener);
        }
    }

    /**
     * 加载插件菜单项
     */
    public Map<String, Candidate> loadPluginMenuItems() {
        Map<String, Candidate> result = null;
        // Example: a first call with no candidate host returns null and sets pluginsLoaded, so a
        // second call also returns null without retrying.
        if (pluginsLoaded) {
            result = menuPlugins;
        } else {
            pluginsLoaded = true;
            if (candidateHost != null) {
                IPluginWrapper plugins = candidateHost.getPluginWrapper();
                if (plugins != null) {
                    menuPlugins = plugins.getInstallPluginMenuItems();
                    result = menuPlugins;
                }
            }
        }
        return result;
    }

}
