/*
 * Loads key type data for one orientation from the resource directory chosen by resolveResData. It
 * prepares the data and passes it, or null, to finishKeyType with the keyboard type and listener.
 */
package app;

import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/** 线程任务，用于载入键类型数据*/
class KeyTypeLoadTask implements Runnable {

	final SkinDataImpl skinData;
	final boolean isLand;

	final int keyboardType;

	final OnTypeFinishListener listener;

	KeyTypeLoadTask(SkinDataImpl skinData, boolean isLand, int keyboardType, OnTypeFinishListener listener) {
		this.skinData = skinData;
		this.isLand = isLand;
		this.keyboardType = keyboardType;

		this.listener = listener;
	}

	@Override
	public void run() {
		ResData resData = skinData.resolveResData(false, null, false);
		TypeData data = resData == null ? null : skinData.resourceLoader.get().loadTypeData(isLand, resData.matched_dir);
		// A null result, whether from missing resources or a failed load, still goes through
		// finishKeyType.
		if (data == null) {
			skinData.finishKeyType(keyboardType, isLand, null, listener);
			return;
		}
		// prepare uses scale 1.0f here, not the theme text ratio that the layout tasks pass.
		data.prepare(skinData.resData, skinData, false, skinData.themeManager, false, 1.0f);
		skinData.finishKeyType(keyboardType, isLand, data, listener);
	}
}
