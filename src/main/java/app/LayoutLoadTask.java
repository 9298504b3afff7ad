/*
 * Passes layout data for a layout type, keyboard type and orientation to a listener, loading it
 * when no cached copy exists. A landscape single nine-key type requested in portrait is converted
 * to its portrait type and reported to crash collection. Attempts run in this order: cached data,
 * a fresh load for the requested orientation, and then, for landscape only, cached or freshly
 * loaded portrait data. A portrait failure throws, while landscape falls back before throwing.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;

/** 线程任务，用于载入布局数据*/
class LayoutLoadTask implements Runnable {

	final SkinDataImpl skinData;
	final int layoutType;
	final boolean isLand;
	final int keyboardType;
	final OnLayoutLoadFinishListener listener;

	LayoutLoadTask(SkinDataImpl skinData, int layoutType, boolean isLand, int keyboardType, OnLayoutLoadFinishListener listener) {
		this.skinData = skinData;
		this.layoutType = layoutType;
		this.isLand = isLand;
		this.keyboardType = keyboardType;
		this.listener = listener;
	}

	@Override
	public void run() {
		int realLayoutType = layoutType;
		if (LayoutType.isLandNineKeySingle(layoutType) && !isLand) {
			realLayoutType = LayoutType.convertLandNineKeyToPortNineKeyLayout(layoutType);
			CrashHelper.throwCatchException(new RuntimeException("trying load land layout data in port state, layout type is " + layoutType));
		}
		LayoutData data = skinData.getLayoutData(keyboardType, realLayoutType, isLand);
		if (data != null) {
			ResData resData = skinData.resolveResData(isLand, data, false);
			// On every path the listener receives the requested layoutType, not realLayoutType.
			skinData.finishLayoutLoad(data, listener, isLand, keyboardType, layoutType, resData);
		} else {
			int layout = skinData.getLayoutInfo().getCurrentLayoutSetID();
			ResData resData = skinData.resolveResData(false, null, false);
			// Landscape single nine-key types skip the direct load and go straight to the portrait
			// fallback.
			if (!isLand || !LayoutType.isLandNineKeySingle(realLayoutType)) {
				data = skinData.resourceLoader.get().loadLayoutData(keyboardType, layout, realLayoutType, isLand, resData.matched_dir);
				if (data != null && !data.isEmpty()) {
					ResData newData;
					if (isLand) {
						// A successful landscape load is recorded in landLayoutCache under
						// layoutKey(keyboardType, realLayoutType).
						skinData.landLayoutCache.add(SkinDataImpl.layoutKey(keyboardType, realLayoutType));
						newData = skinData.resolveResData(true, data, false);
					} else {
						newData = skinData.resolveResData(false, data, false);
					}
					data.prepare(skinData.resData, skinData, isLand, skinData.themeManager, skinData.getKeyType(skinData.themeManager, realLayoutType), skinData.themeManager.getThemeTextRatio());
					skinData.finishLayout(keyboardType, realLayoutType, isLand, data);
					skinData.finishLayoutLoad(data, listener, isLand, keyboardType, layoutType, newData);
					return;
				}
			}
			if (!isLand) {
				// Portrait has no fallback, so a failure here aborts the task with the request
				// details.
				throw new RuntimeException("Layout data null,land" + isLand + ",layouttype:" + realLayoutType + ",keyboardtype:" + keyboardType + ", LayoutSet:" + layout + ", Res:" + resData.matched_dir);
			}
			/** 横屏布局数据无法载入时，使用竖屏布局数据 */
			data = skinData.getLayoutData(keyboardType, realLayoutType, false);
			if (data != null) {
				// resolveResData gets true as its third argument only on the portrait fallback
				// paths.
				resData = skinData.resolveResData(true, data, true);
				skinData.finishLayoutLoad(data, listener, true, keyboardType, layoutType, resData);
			} else {
				data = skinData.resourceLoader.get().loadLayoutData(keyboardType, layout, realLayoutType, false, resData.matched_dir);
				if (data == null || data.isEmpty()) {
					throw new RuntimeException("Layout data null,land" + isLand + ",layouttype:" + realLayoutType + ",keyboardtype:" + keyboardType);
				}
				// isLand is always true here, so the portrait-sourced data is prepared and stored
				// as landscape.
				data.prepare(skinData.resData, skinData, true, skinData.themeManager, skinData.getKeyType(skinData.themeManager, realLayoutType), skinData.themeManager.getThemeTextRatio());
				skinData.finishLayout(keyboardType, realLayoutType, isLand, data);
				resData = skinData.resolveResData(true, data, true);
				// Landscape data taken from portrait resources removes that key again.
				int index = skinData.landLayoutCache.indexOf(SkinDataImpl.layoutKey(keyboardType, realLayoutType));
				if (index != -1) {
					skinData.landLayoutCache.remove(index);
				}
				skinData.finishLayoutLoad(data, listener, isLand, keyboardType, layoutType, resData);
			}
		}
	}
}
