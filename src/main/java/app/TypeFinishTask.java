/*
 * Loads extra type data for one orientation from the resolved resource directory and prepares it
 * at scale 1.0. It passes the data, or null when resources or data are missing, to
 * finishTypeFinish with the listener.
 */
package app;

import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/** 线程任务，用于异步加载扩展类型数据*/
class TypeFinishTask implements Runnable {

	final SkinDataImpl skinData;
	final boolean isLand;
	final OnTypeFinishListener listener;

	TypeFinishTask(SkinDataImpl skinData, boolean isLand, OnTypeFinishListener listener) {
		this.skinData = skinData;
		this.isLand = isLand;
		this.listener = listener;
	}

	@Override
	public void run() {
		ResData resData = skinData.resolveResData(false, null, false);
		ExtraTypeData data = resData == null ? null : skinData.resourceLoader.get().loadExtraTypeData(isLand, resData.matched_dir);
		if (data == null) {
			skinData.finishTypeFinish(isLand, null, listener);
			return;
		}
		// prepare gets false as its orientation flag even when isLand is true.
		data.prepare(skinData.resData, skinData, false, skinData.themeManager, false, 1.0f);
		skinData.finishTypeFinish(isLand, data, listener);
	}
}
