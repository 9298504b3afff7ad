/*
 * Enables a built-in theme on a worker thread and reports the outcome to an optional listener. Ids
 * rejected by SkinConstants.isNewerDefaultWhiteBlackSkin make run throw. An id equal to the
 * current history entry is skipped and only reported to crash collection. When the id appears in
 * the deleted-assets setting, a matching .it package in the sdcard theme directory is used with
 * ignoreCache false; if none matches, the id is removed from that setting. In the remaining cases
 * the path comes from getThemePath.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.skin.ThemeInfoUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

import java.io.File;

/** 线程任务，用于启用内置主题*/
class InnerThemeEnableTask implements Runnable {

	final SkinDataImpl skinData;
	final String themeId;
	final OnSkinOperationListener listener;

	InnerThemeEnableTask(SkinDataImpl skinData, String themeId, OnSkinOperationListener listener) {
		this.skinData = skinData;
		this.themeId = themeId;
		this.listener = listener;
	}

	@Override
	public void run() {
		boolean isValidInnerTheme = SkinConstants.isNewerDefaultWhiteBlackSkin(themeId);
		if (isValidInnerTheme) {
			String currentThemeId = skinData.themeHistory.getCurrent();
			if (TextUtils.equals(themeId, currentThemeId)) {
				// theme is already enabled, dont update theme
				if (CrashHelper.isCrashCollectOpen()) {
					RuntimeException ex = new RuntimeException("theme " + themeId + " is already enabled.");
					CrashHelper.throwCatchException(ex);
				}
			} else {
				String path = null;
				boolean ignoreCache = true;
				// find skin dir
				String deletedInnerThemes = Settings.getDeletedAssetsThemes();
				// This is a substring test on the raw comma-separated setting, not a per-entry
				// comparison.
				boolean contains = deletedInnerThemes != null && deletedInnerThemes.contains(themeId);
				if (contains) {
					File dir = new File(ThemeConstants.getSdcardSkinDir() + "theme");
					/** 优先使用it格式文件列表中与主题ID一致的主题 */
					String filterThemeId = null;
					// Takes the first .it file whose theme info id is the requested theme.
					// filterThemeId is reset on each miss, so it ends null if none matches.
					String[] itFileArray = dir.list(new ItFileFilter());
					if (itFileArray != null && itFileArray.length > 0) {
						int iLen = itFileArray.length;
						for (int i = 0; i < iLen; ++i) {
							filterThemeId = itFileArray[i];
							// Each candidate's theme info is read from its full path under the
							// sdcard theme directory.
							ThemeInfo info = ThemeInfoUtils.getSdcardThemeInfo(ThemeConstants.getSdcardSkinDir() + "theme" + File.separator + filterThemeId);
							if (info != null && TextUtils.equals(info.getThemeID(), themeId)) {
								break;
							} else {
								filterThemeId = null;
							}
						}
					}
					if (filterThemeId != null) {
						// in deleted-assets-theme exist, load from sdcard theme dir
						path = ThemeConstants.getSdcardSkinDir() + "theme" + File.separator + filterThemeId;
						ignoreCache = false;
					} else {
						// in deleted-assets-theme
						String[] themes = StringUtils.splitString(deletedInnerThemes, ',');
						StringBuilder builder = new StringBuilder();
						for (String theme : themes) {
							if (!TextUtils.equals(theme, themeId)) {
								builder.append(theme).append(',');
							}
						}
						// The guard is needed because when every entry equals the id the builder
						// stays empty and deleteCharAt(-1) would throw.
						if (builder.length() > 0) {
							builder.deleteCharAt(builder.length() - 1);
						}
						// remove from deleted-assets-theme
						Settings.setDeletedAssetsThemes(builder.toString());
						ignoreCache = true;
					}
				}
				// path is still null when the id was not in the deleted list or no .it file
				// matched.
				if (path == null) {
					path = skinData.getThemePath(themeId);
				}
				// On success the listener gets the theme id read back from the theme manager; on
				// failure it gets null and false.
				if (skinData.enableSkin(themeId, path, ignoreCache, false)) {
					if (listener != null) {
						listener.onSkinEnabled(skinData.themeManager.getThemeInfo().getThemeID(), true);
					}
				} else {
					if (listener != null) {
						listener.onSkinEnabled(null, false);
					}
				}
			}
		} else {
			// An invalid id ends the task with an exception instead of a listener callback.
			RuntimeException ex = new RuntimeException(themeId + " is not a valid inner theme id.");
			throw ex;
		}
	}
}
