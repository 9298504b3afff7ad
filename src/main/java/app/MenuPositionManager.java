/*
 * Stores menu button positions as one comma-separated string of alternating keys and indexes, such
 * as "a,0,b,1". savePositions merges new indexes into the map read by loadPositionMap and writes
 * the map back with persistPositionMap. loadPositionMap also rewrites the stored string when it
 * cannot be parsed.
 */
package app;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.custommenu.CustomMenuItem;

import java.util.List;
import java.util.Map;

/**
 * 菜单按钮位置管理器。
 *
 */
public final class MenuPositionManager {
    /**
     * 将各菜单的位置保存起来。
     *
     * @param items 排序之后的菜单数据
     */
    public static void savePositions(List<CustomMenuItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        Map<String, Integer> map = loadPositionMap();
        // The list index becomes the position. When two items share a key, the later index wins.
        for (int i = 0; i < items.size(); i++) {
            String key = MenuItemUtils.getCustomItemKey(items.get(i));
            map.put(key, i);
        }
        persistPositionMap(map);
    }

    /**
     * 获取保存的菜单按钮位置数据
     */
    @NonNull
    public static Map<String, Integer> loadPositionMap() {
        String jsonData = RunConfig.getSavedMenuPositionData();
        Map<String, Integer> result = new ArrayMap<String, Integer>(0);
        if (!TextUtils.isEmpty(jsonData)) {
            String[] parts = jsonData.split(",");
            // An odd number of parts cannot form pairs, so the stored string is replaced by an
            // empty one and an empty map is returned.
            if (parts.length % 2 != 0) {
                // 修复格式错误
                persistPositionMap(result);
            } else {
                try {
                    for (int i = 0; i < parts.length; i += 2) {
                        // If a value fails to parse, the pairs read before it stay in result, so
                        // both the returned map and the rewritten string keep them; for example,
                        // "a,1,b,x" becomes "a,1".
                        result.put(parts[i], Integer.parseInt(parts[i + 1]));
                    }
                } catch (Exception ex) {
                    CrashHelper.throwCatchException(ex);
                    // 重置已保存的数据
                    persistPositionMap(result);
                }
            }
        }
        return result;
    }

    private static void persistPositionMap(@NonNull Map<String, Integer> data) {
        // An empty map writes an empty string.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> entry : data.entrySet()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(entry.getKey()).append(",").append(entry.getValue().toString());
        }
        RunConfig.setSavedMenuPositionData(sb.toString());
    }

}
