/*
 * Helpers for menu candidates. They derive a menu item's storage key from its id or its source
 * data, tell plugin, notice and search items apart by source kind, join keys into a string, and
 * find items by id. MenuPositionManager uses getCustomItemKey for position storage, and MenuChain
 * uses joinMenuKeys in its debug logs.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.input.custommenu.CustomMenuItem;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.plugin.entities.PluginData;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import java.util.List;

/**
 * 菜单项辅助方法
 *
 */
public final class MenuItemUtils {
    /**
     * 获取菜单对应的使用信息存储键
     */
    public static String getMenuItemKey(Candidate item) {
        String result;

        if (item == null) {
            result = "";
        } else if (item.getId() == 1016 || item.getId() == 1020) {
            result = String.valueOf(item.getId());
        } else {
            ItemSources.ItemSource dataInfo = item.getSource();
            // The kind checks have already ruled out a null source, so dataInfo.data can be read
            // directly. Missing data or a missing summary gives an empty key rather than an
            // exception.
            if (isPluginItem(item)) {
                PluginData pluginData = (PluginData) dataInfo.data;
                if (pluginData == null) {
                    result = "";
                } else {
                    PluginSummary summary = pluginData.getPluginSummary();
                    result = summary == null ? "" : summary.mPluginId;
                }
            } else if (isNoticeItem(item)) {
                NoticeItem noticeItem = (NoticeItem) dataInfo.data;
                // Notice items use their message id as the key and search items their plan id.
                // Anything else falls back to the numeric id; for example, an item with id 42 and
                // no source gives "42".
                result = noticeItem == null ? "" : Integer.toString(noticeItem.mMsgId);
            } else if (isSearchItem(item)) {
                SearchPlanPublicData planPublicData = (SearchPlanPublicData) dataInfo.data;
                result = planPublicData == null ? "" : planPublicData.mPlanId;
            } else {
                result = String.valueOf(item.getId());
            }
        }
        return result;
    }

    /**
     * 获取此自定义菜单条目记录按钮位置时使用的 key 值。插件图标使用 mExtraTag 作为 key。
     */
    public static String getCustomItemKey(CustomMenuItem item) {
        // Plugin entries use mExtraTag as the key and all others use mKeyId; for example, a
        // non-plugin entry with mKeyId 7 gives "7". A null entry gives an empty string.
        return item == null ? "" : item.mPluginType ? item.mExtraTag : String.valueOf(item.mKeyId);
    }

    /**
     * 测试是否是插件图标
     */
    public static boolean isPluginItem(Candidate item) {
        // Each kind check returns false for a null item or for an item without a source.
        boolean result = false;
        if (item != null) {
            ItemSources.ItemSource dataInfo = item.getSource();
            if (dataInfo != null && dataInfo.kind == ItemSources.ItemSourceKind.plugin) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 测试是否是信息图标
     */
    public static boolean isNoticeItem(Candidate item) {
        boolean result = false;
        if (item != null) {
            ItemSources.ItemSource dataInfo = item.getSource();
            if (dataInfo != null && dataInfo.kind == ItemSources.ItemSourceKind.notice) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 测试是否是搜索图标
     */
    public static boolean isSearchItem(Candidate item) {
        boolean result = false;
        if (item != null) {
            ItemSources.ItemSource dataInfo = item.getSource();
            if (dataInfo != null && dataInfo.kind == ItemSources.ItemSourceKind.search) {
                result = true;
            }
        }
        return result;
    }

    /**
     * It holds no state, so every joinMenuKeys call shares this one instance.
     */
    private final static CollectionUtils.Select<Candidate, String> keyExtractor = new MenuItemKeySelector();

    /**
     * 对菜单列表获取每个元素的 key 值并合成字符串
     *
     * @param items     菜单列表
     * @return key 连接成的字符串
     */
    public static String joinMenuKeys(List<Candidate> items) {
        return CollectionUtils.join(items, ",", keyExtractor);
    }

    /**
     * 在菜单中查找指定 id 的菜单
     *
     * @param items 菜单列表
     * @param id    需要查找的 id
     */
    public static Candidate findItemById(List<Candidate> items, final int id) {
        // Only the first match is returned when several items share the id.
        return CollectionUtils.firstOrDefault(items, new MenuIdFilter(id));
    }

    /**
     * 在菜单中查找指定 id 的菜单
     *
     * @param items 菜单列表
     * @param id    需要查找的 id
     * @return 结果索引
     */
    public static int indexOfItemById(List<Candidate> items, final int id) {
        return CollectionUtils.firstOrDefaultIndex(items, new MenuIdIndexFilter(id));
    }

}
