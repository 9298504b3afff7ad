/*
 * Loads type candidate data from the resolved resource directory and prepares it at scale 1.0. It
 * passes the data to finishType with the reload flag and listener.
 */
package app;

import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/** 线程任务，用于异步加载Type数据*/
class TypeLoadTask implements Runnable {

	final SkinDataImpl skinData;
	final boolean reload;
	final OnTypeFinishListener listener;

	TypeLoadTask(SkinDataImpl skinData, boolean reload, OnTypeFinishListener listener) {
		this.skinData = skinData;
		this.reload = reload;
		this.listener = listener;
	}

	@Override
	public void run() {
		ResData resData = skinData.resolveResData(false, null, false);
		TypeCandData data = resData == null ? null : skinData.resourceLoader.get().loadTypeCandData(reload, resData.matched_dir);
		// When resources or data are missing, finishType still runs, with null data.
		if (data == null) {
			skinData.finishType(reload, data, listener);
			return;
		}
		data.prepare(skinData.resData, skinData, false, skinData.themeManager, false, 1.0f);
		skinData.finishType(reload, data, listener);
	}
}
