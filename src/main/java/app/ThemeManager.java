/*
 * themeInfo is the current theme in memory, ThemeHistory records each id passed to setTheme, and
 * Settings holds the saved id and path. reload reads Settings through load and calls setTheme with
 * save false, so it never writes Settings back. uninstall calls setTheme with save true when it
 * replaces the current theme.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.ThemeInfoUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

import java.io.File;

/**
 * 当前主题：内置主题或存储卡 theme/ 下的 .it 主题文件；启用并保存的主题记在设置里，没有时用白色内置主题
 */
public class ThemeManager {

    private final ThemeHistory themeHistory;
    private ThemeInfo themeInfo;

    public ThemeManager(ThemeHistory themeHistory) {
        this.themeHistory = themeHistory;
    }

    public ThemeInfo getThemeInfo() {
        return themeInfo;
    }

    /**
     * Built-in themes, or no theme yet, give a ratio of 1.0f.
     */
    public float getThemeTextRatio() {
        return themeInfo instanceof ThemeInfoUtils.FileThemeInfo ? ((ThemeInfoUtils.FileThemeInfo) themeInfo).textRatio : 1.0f;
    }

    /**
     * 读出主题文件（path 为空时是内置主题），读不到为 null
     */
    public ThemeInfo load(String themeId, String path) {
        // A null path means a built-in theme: only ids that isNewerDefaultWhiteBlackSkin accepts
        // load, and any other id gives null.
        if (path == null) {
            return SkinConstants.isNewerDefaultWhiteBlackSkin(themeId) ? ThemeInfoUtils.getInnerThemeInfo(themeId) : null;
        }
        return ThemeInfoUtils.getSdcardThemeInfo(path);
    }

    public void setTheme(ThemeInfo info, String path, boolean save) {
        themeInfo = info;
        // info must be non-null, because its id is read here and again when saving.
        themeHistory.add(info.getThemeID());
        if (save) {
            Settings.setTheme(info.getThemeID(), path);
        }
    }

    /**
     * 重新读出设置里的主题；读不到时用白色内置主题
     */
    public void reload() {
        String id = Settings.getThemeId();
        // A missing id skips load and ends on the white built-in theme, the same as a load that
        // returns null.
        ThemeInfo info = id == null ? null : load(id, Settings.getThemePath());
        if (info == null) {
            setTheme(ThemeInfoUtils.getInnerThemeInfo(SkinConstants.DEFAULT_WHITE_SKIN), null, false);
        } else {
            setTheme(info, Settings.getThemePath(), false);
        }
    }

    /**
     * 删掉装上的主题文件，内置主题记进删掉的内置主题里（再启用时恢复）；删的是当前主题时换回白色内置主题并返回 true
     */
    public boolean uninstall(String themeId) {
        if (SkinConstants.isNewerDefaultWhiteBlackSkin(themeId)) {
            String deleted = Settings.getDeletedAssetsThemes();
            // Appends to a comma-separated list: an empty list with id x gives "x", and "a" gives
            // "a,x".
            Settings.setDeletedAssetsThemes(TextUtils.isEmpty(deleted) ? themeId : deleted + "," + themeId);
        } else if (!new File(ThemeConstants.getSdcardSkinDir() + "theme", themeId + ".it").delete()) {
            return false;
        }
        // A built-in id that is current also triggers the switch back to white.
        if (themeInfo != null && TextUtils.equals(themeInfo.getThemeID(), themeId)) {
            setTheme(ThemeInfoUtils.getInnerThemeInfo(SkinConstants.DEFAULT_WHITE_SKIN), null, true);
            return true;
        }
        return false;
    }
}
