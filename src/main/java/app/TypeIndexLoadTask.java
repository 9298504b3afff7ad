/*
 * Delivers the type entry at one index to finishTypeIndex. A type array already held by
 * SkinDataImpl is reused as is. Otherwise the whole array is loaded, each entry is prepared at
 * scale 1.0, and the array is stored with setTypeArray before the lookup so later runs reuse it.
 */
package app;

import android.util.SparseArray;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/** 线程任务，用于异步加载Type数据*/
class TypeIndexLoadTask implements Runnable {

	final SkinDataImpl skinData;
	final int index;
	final boolean reload;
	final OnTypeFinishListener listener;

	TypeIndexLoadTask(SkinDataImpl skinData, int index, boolean reload, OnTypeFinishListener listener) {
		this.skinData = skinData;
		this.index = index;
		this.reload = reload;
		this.listener = listener;
	}

	@Override
	public void run() {
		SparseArray<TypeDataEntry> array = skinData.getTypeArray();
		if (array != null) {
			// A held array is not reloaded even when reload is true; reload is only passed
			// through.
			TypeDataEntry data = array.get(index);
			skinData.finishTypeIndex(index, reload, data, listener);
		} else {
			array = skinData.resourceLoader.get().loadTypeDataArray(reload, skinData.resolveResData(false, null, false).matched_dir);
			if (array != null) {
				for (int i = 0; i < array.size(); i++) {
					array.valueAt(i).prepare(skinData.resData, skinData, false, skinData.themeManager, false, 1.0f);
				}
				skinData.setTypeArray(array);
				TypeDataEntry data = array.get(index);
				// If the loaded array has no entry at index, the listener is called with null.
				skinData.finishTypeIndex(index, reload, data, listener);
			} else {
				// A failed load stores no array, so the next run tries loading again.
				skinData.finishTypeIndex(index, reload, null, listener);
			}
		}
	}
}
