/*
 * Converts the menu order saved in the older format into the shown and hidden id lists that the
 * new format uses. The body runs only until RunConfig reports the update as done. Every branch
 * ends by marking the update done, so after the first pass each call does nothing.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * 将旧版本保存的菜单数据迁移到新的保存方式中。
 *
 */
public final class MenuDataMigrator {
    /**
     * 将菜单数据从老版本修改为新版本
     */
    public static void migrateMenuData() {
        if (!RunConfig.isMenuPanelV2Updated()) {
            int userChange = RunConfig.getMenuShowCount();
            String jsonData = RunConfig.getSortMenuIds();
            // 满足特定条件时清空已保存的菜单数据
            if (!TextUtils.isEmpty(jsonData) &&
                    userChange == 3 && jsonData.startsWith("1031,1059,1039,") &&
                    !RunConfig.isHasResetMenuDataForError() &&
                    !RunConfig.isUserDefinedLikeThis()) {
                if (Logging.isDebugLogging()) {
                    Logging.w("menuPanelV2", "meet conditions, reset menu data");
                }
                // The reset is recorded so it can happen at most once, and the migration is marked
                // done without copying any ids.
                RunConfig.setHasResetMenuDataForError(true);
                RunConfig.setSortMenuIds(null);
                RunConfig.setMenuShowCount(0);
                RunConfig.setMenuPanelV2Updated();
                return;
            }
            if (TextUtils.isEmpty(jsonData)) {
                RunConfig.setMenuPanelV2Updated();
                return;
            }
            String[] menuIds = jsonData.split(",");
            // 显示数量超出数据范围时不迁移
            if (userChange > menuIds.length || userChange <= 0) {
                RunConfig.setMenuPanelV2Updated();
                return;
            }

            // Example: ids "5,6,7,8" with a show count of 2 put "5,6" in the shown list and "7,8"
            // in the hidden list. A count of 4 leaves the hidden list null.
            String shownIds = CollectionUtils.join(menuIds, ",", 0, userChange - 1);
            String notShownIds = null;
            if (menuIds.length > userChange) {
                notShownIds = CollectionUtils.join(menuIds, ",", userChange, menuIds.length - 1);
            }
            RunConfig.setUserSavedMenuPanelIds(shownIds);
            RunConfig.setUserSavedNotShowMenuPanelIds(notShownIds);
            RunConfig.setMenuPanelV2Updated();
        }
    }
}
