/*
 * Applies the current theme after its info has been loaded. It saves the theme when the theme
 * needs saving and lies in assets. It resolves theme and layout resource directories for the
 * screen size and derives a scale ratio from them for the theme manager. It then records the theme
 * in history and config, applies the multi-color style from the layout's type data, and calls
 * notifyChanged with 17.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyCrashConstants;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifest;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifestItem;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.module.style.MultiColorStyle;

/** 线程任务，用于主题解析*/
class ThemeDataParseTask implements Runnable {

	final SkinDataImpl skinData;
	final boolean forceUpdate;

	ThemeDataParseTask(SkinDataImpl skinData, boolean forceUpdate) {
		this.skinData = skinData;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void run() {
		int width = skinData.getScreenWidth();
		int height = skinData.getScreenHeight();
		ThemeManifest manifest = skinData.themeManager.getManifest();
		String themeId = skinData.themeConfig.getThemeConfig().getThemeId();
		/* 检查是否需要保存主题 */
		ThemeInfo themeInfo = skinData.themeManager.getThemeInfo();
		// All four conditions must hold, and saveTheme then receives the manifest item's path as
		// its first argument.
		if (themeInfo != null && themeInfo.isNeedSave() && manifest != null && skinData.themeManager.isInAssets()) {
			ThemeManifestItem item = manifest.getThemeManifestItem(themeInfo.getThemeID());

			if (item != null) {
				String path = item.getPath();
				if (path != null) {
					skinData.saveTheme(path, themeInfo);
				}
			}
		}
		if (CrashHelper.isCrashCollectOpen()) {
			CrashHelper.log("SkinDataImpl", "parse theme data in runnable, Current Thread ID is:" + Thread.currentThread().getId() + ", themeId = " + themeId + ", Current Theme ID is " + (themeInfo != null ? themeInfo.getThemeID() : "error"));
		}
		BuglyCrashConstants.recordSkinID(themeInfo != null ? themeInfo.getThemeID() : null, true);

		// Both results must be non-null, because they are read below without checks.
		ResData themeRes = skinData.resolveResData(themeInfo, width, height, forceUpdate);
		ResData layoutRes = skinData.resolveResData(skinData.getLayoutInfo(), width, height, forceUpdate);
		// The matched directory names are parsed as integers and ratio is layout over theme; for
		// example, theme 320 and layout 480 give 1.5. When either parsed value is not positive,
		// ratio stays 1.0.
		int themeRatio = ConvertUtils.getInt(themeRes.matched_dir);
		int layoutRatio = ConvertUtils.getInt(layoutRes.matched_dir);
		float ratio;
		if (themeRatio > 0 && layoutRatio > 0) {
			ratio = layoutRatio / (float) themeRatio;
		} else {
			ratio = 1.0f;
		}
		skinData.themeManager.setRatio(ratio, themeRes.macthed_ratio_drawable, themeRes.matched_ratio_x);
		if (themeInfo != null) {
			skinData.themeHistory.add(themeInfo.getThemeID());
			// 判断主题是不是已经被添加
			if (skinData.themeConfig.getThemeConfig().indexOf(themeInfo.getThemeID()) == -1) {
				skinData.themeConfig.getThemeConfig().add(themeInfo.getThemeID(), themeInfo.getThemeAlaph());
			}
		}
		// Type data is loaded as portrait from the layout directory, and the style is applied only
		// when that load succeeds.
		TypeDataEntry layoutData = skinData.resourceLoader.get().loadTypeDataEntry(false, layoutRes.matched_dir);
		if (layoutData != null) {
			MultiColorStyle style = layoutData.getMultiColorStyle(skinData.themeManager);
			skinData.applyStyle(style);
		}
		skinData.notifyChanged(17, null);
	}
}
