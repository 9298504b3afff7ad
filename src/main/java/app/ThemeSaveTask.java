/*
 * Runnable that passes its theme id and theme info to SkinDataImpl.saveTheme on the thread
 * executing it.
 */
package app;

import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

/** 线程任务，用于保存主题*/
class ThemeSaveTask implements Runnable {

	final SkinDataImpl skinData;
	final String themeId;
	final ThemeInfo themeInfo;

	ThemeSaveTask(SkinDataImpl skinData, String themeId, ThemeInfo themeInfo) {
		this.skinData = skinData;
		this.themeId = themeId;
		this.themeInfo = themeInfo;
	}

	@Override
	public void run() {
		skinData.saveTheme(themeId, themeInfo);
	}
}
