/*
 * Runs the layout load and the full data reload for SkinDataImpl in one pass. Layout info must
 * already be set; without it the task throws. It loads layout data for the current layout set,
 * keyboard type and orientation from the resolved resource directory. It prepares that data with
 * the key type and theme text ratio and stores it via finishLayout. It then reloads data,
 * resources and custom candidates, in that order.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.service.data.entity.ResData;

/** 线程任务，用于
 * 1. 加载布局数据, 并缓存资源
 * 2. 重新载入数据、资源及自定义候选
 * 1和2为同一线程*/
class LayoutDataLoadTask implements Runnable {

	final SkinDataImpl skinData;
	final int layoutType;
	final int keyboardType;
	final boolean landLayout;

	LayoutDataLoadTask(SkinDataImpl skinData, int layoutType, int keyboardType, boolean landLayout) {
		this.skinData = skinData;
		this.layoutType = layoutType;
		this.keyboardType = keyboardType;
		this.landLayout = landLayout;
	}

	@Override
	public void run() {
		LayoutInfo info = skinData.getLayoutInfo();
		if (info == null) {
			throw new NullPointerException("layout info is null...");
		}
		if (CrashHelper.isCrashCollectOpen()) {
			ThemeInfo themeInfo = skinData.themeManager != null ? skinData.themeManager.getThemeInfo() : null;
			CrashHelper.log("SkinDataImpl", "Parse and load data in runnable, Current thread id is:" + Thread.currentThread().getId() + ", Current Theme ID is " + ((themeInfo != null) ? themeInfo.getThemeID() : "error"));
		}
		// The layout set id is taken from the layout info, not from RunConfig.
		int layout = info.getCurrentLayoutSetID();
		ResData resData = skinData.resolveResData(false, null, false);
		LayoutData data = null;
		if (resData != null) {
			data = skinData.resourceLoader.get().loadLayoutData(layoutType, layout, keyboardType, landLayout, resData.matched_dir);
		}

		// Missing or empty layout data is skipped without error, and the reload steps below still
		// run.
		if (data != null && !data.isEmpty()) {
			data.prepare(skinData.resData, skinData, landLayout, skinData.themeManager, skinData.getKeyType(skinData.themeManager, keyboardType), skinData.themeManager.getThemeTextRatio());
			skinData.finishLayout(layoutType, keyboardType, landLayout, data);
		}
		skinData.reloadData();
		skinData.initResource();
		skinData.initCustomCand();
	}
}
