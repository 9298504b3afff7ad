/*
 * Loads layout info from the resource loader, resets layout state and fixes the stored layout set
 * id. When LayoutConfigData.validateLayoutSetId changes the id, the valid value is written back to
 * RunConfig so later reads see it.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutConfigData;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;

/** 线程任务，用于读取配置数据，并初始化布局加载器*/
class LayoutInfoLoadTask implements Runnable {

	final SkinDataImpl skinData;

	LayoutInfoLoadTask(SkinDataImpl skinData) {
		this.skinData = skinData;
	}

	@Override
	public void run() {
		LayoutInfo info = skinData.resourceLoader.get().loadLayoutInfo();
		if (CrashHelper.isCrashCollectOpen()) {
			CrashHelper.log("SkinDataImpl", "loadLayoutInfo in runnable, Current Thread ID is:" + Thread.currentThread().getId() + ", info.getLayoutId()=" + (info != null ? info.getLayoutId() : "error") + ", info.getName()=" + (info != null ? info.getName() : "error"));
		}
		skinData.resetLayoutState();
		int layoutID = RunConfig.getLayoutID();
		int validLayoutID = LayoutConfigData.validateLayoutSetId(layoutID);
		if (layoutID != validLayoutID) {
			RunConfig.setLayoutID(validLayoutID);
		}
		info.setCurrentLayoutSetID(validLayoutID);
		// applyLayoutInfo and resolveResData run before setLayoutInfo publishes the info.
		skinData.applyLayoutInfo(info);
		skinData.resolveResData(false, null, false);
		skinData.setLayoutInfo(info);
	}
}
