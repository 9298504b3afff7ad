/*
 * Loads custom candidate data for a CustomCandManager and reports completion through finishLoad.
 * With explicit data it clears that entry from the cache, binds it and loads the base and extra
 * parts with the manager's resources and ratio. With null data it reuses the in-memory copy when
 * the cached orientation matches the current one, and otherwise builds and binds new data for the
 * current orientation.
 */
package app;

import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

class CustomCandLoadTask implements Runnable {

	final CustomCandManager manager;
	final LocalCustomCandData data;
	final OnSimpleFinishListener listener;

	CustomCandLoadTask(CustomCandManager manager, LocalCustomCandData data, OnSimpleFinishListener listener) {
		this.manager = manager;
		this.data = data;
		this.listener = listener;
	}

	@Override
	public void run() {
		manager.cache.clear(data);
		if (data != null) {
			manager.bindData(data);
			data.load(manager.resData, manager, false, manager.ratio);
			data.loadExtra(manager.resData, manager, false, manager.ratio);
			// finishLoad gets false as its second argument here and true in both null-data paths
			// below.
			manager.finishLoad(data, false, listener, false);
		} else {
			boolean land = manager.orientation.isLand();
			LocalCustomCandData cacheData = manager.getMemCustomCandData();
			// Both checks are needed, so cached data from the other orientation is not reused even
			// when present.
			if (land == manager.landCached && cacheData != null) {
				// 如果已经存在了相同方向的数据，则直接拿出来用；
				manager.finishLoad(cacheData, true, listener, false);
			} else {
				// 否则还要重新从文件载入；
				LocalCustomCandData fileData = manager.createData(land, false);
				manager.bindData(fileData);
				manager.finishLoad(fileData, true, listener, false);
			}
		}
	}
}
