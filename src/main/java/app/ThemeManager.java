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

    private ThemeInfo themeInfo;
    private String themePath;

    public ThemeInfo getThemeInfo() {
        return themeInfo;
    }

    public float getThemeTextRatio() {
        return themeInfo instanceof ThemeInfoUtils.FileThemeInfo ? ((ThemeInfoUtils.FileThemeInfo) themeInfo).textRatio : 1.0f;
    }

    /**
     * 读出主题文件（path 为空时是内置主题），读不到为 null
     */
    public ThemeInfo load(String themeId, String path) {
        if (path == null) {
            return SkinConstants.isNewerDefaultWhiteBlackSkin(themeId) ? ThemeInfoUtils.getInnerThemeInfo(themeId) : null;
        }
        return ThemeInfoUtils.getSdcardThemeInfo(path);
    }

    public void setTheme(ThemeInfo info, String path, boolean save) {
        themeInfo = info;
        themePath = path;
        if (save) {
            Settings.setTheme(info.getThemeID(), path);
        }
    }

    /**
     * 重新读出设置里的主题；读不到时用白色内置主题
     */
    public void reload() {
        String id = Settings.getThemeId();
        ThemeInfo info = id == null ? null : load(id, Settings.getThemePath());
        if (info == null) {
            info = ThemeInfoUtils.getInnerThemeInfo(SkinConstants.DEFAULT_WHITE_SKIN);
            themePath = null;
        } else {
            themePath = Settings.getThemePath();
        }
        themeInfo = info;
    }

    /**
     * 删掉装上的主题文件；删的是当前主题时换回白色内置主题并返回 true
     */
    public boolean uninstall(String themeId) {
        File file = new File(ThemeConstants.getSdcardSkinDir() + "theme", themeId + ".it");
        if (!file.delete()) {
            return false;
        }
        if (themeInfo != null && TextUtils.equals(themeInfo.getThemeID(), themeId)) {
            setTheme(ThemeInfoUtils.getInnerThemeInfo(SkinConstants.DEFAULT_WHITE_SKIN), null, true);
            return true;
        }
        return false;
    }
}
