/*
 * Reloads theme info for the configured theme id. After resetting the theme manager it stops if
 * there is no manifest. When the id has a manifest item it loads that path, sets the screen size
 * and applies music settings. Otherwise, including when the id is null, it hands the manifest to
 * parseManifest with forceUpdate.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifest;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifestItem;

/** 线程任务，用于解析主题数据*/
class ThemeInfoLoadTask implements Runnable {

	final SkinDataImpl skinData;
	final boolean forceUpdate;

	ThemeInfoLoadTask(SkinDataImpl skinData, boolean forceUpdate) {
		this.skinData = skinData;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void run() {
		String id = skinData.themeConfig.getThemeConfig().getThemeId();
		if (CrashHelper.isCrashCollectOpen()) {
			CrashHelper.log("SkinDataImpl", "loadThemeInfo in runnable, Current Thread ID is:" + Thread.currentThread().getId() + ", themeId=" + (id != null ? id : "error"));
		}
		// reset runs before the manifest is read, so the manager is reset even when the task
		// returns early.
		skinData.themeManager.reset();
		ThemeManifest manifest = skinData.themeManager.getManifest();
		if (manifest == null) {
			return;
		}
		if (id != null) {
			ThemeManifestItem item = manifest.getThemeManifestItem(id);
			if (item != null) {
				skinData.themeManager.load(true, item.getPath());
				skinData.themeManager.setSize(skinData.getScreenWidth(), skinData.getScreenHeight());
				skinData.applyMusic(skinData.musicSkin, skinData.themeManager.getMusicSoundSkin(), skinData.themeManager.isMusicSkin());
			} else {
				skinData.parseManifest(manifest, forceUpdate);
			}
		} else {
			skinData.parseManifest(manifest, forceUpdate);
		}
	}
}
