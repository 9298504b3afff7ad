/*
 * Switches to another layout set. It converts the keyboard type when entering or leaving layout 2,
 * resets the current layout, and loads, prepares and stores portrait layout data of layout type 0.
 * Only non-empty data makes the switch persistent in RunConfig, Settings and the layout info. The
 * listener is then told success with the new id, or failure with the old one.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.service.data.entity.ResData;

/** 线程任务，用于启用布局*/
class LayoutEnableTask implements Runnable {

	final SkinDataImpl skinData;
	final int layoutId;
	final OnSkinOperationListener listener;

	LayoutEnableTask(SkinDataImpl skinData, int layoutId, OnSkinOperationListener listener) {
		this.skinData = skinData;
		this.layoutId = layoutId;
		this.listener = listener;
	}

	@Override
	public void run() {
		int oldLayoutId = RunConfig.getLayoutID();
		int kbType = skinData.themeConfig.getLayoutConfig().getKeyboardType();
		if (oldLayoutId != layoutId) {
			// 切换到布局2或从布局2切换时，转换键盘类型
			if (layoutId == 2) {
				if (kbType == 16) {
					kbType = 18;
				} else if (kbType == 0) {
					kbType = 2;
				}
			} else if (oldLayoutId == 2) {
				if (kbType == 18) {
					kbType = 16;
				} else if (kbType == 2) {
					kbType = 0;
				}
			}
		}
		// The layout is reset before loading, so it stays reset even if the load then fails.
		skinData.resetLayout();
		ResData resData = skinData.resolveResData(false, null, false);
		LayoutData data = resData == null ? null : skinData.resourceLoader.get().loadLayoutData(0, layoutId, kbType, false, resData.matched_dir);
		if (data != null && !data.isEmpty()) {
			data.prepare(skinData.resData, skinData, false, skinData.themeManager, skinData.getKeyType(skinData.themeManager, kbType), skinData.themeManager.getThemeTextRatio());
			skinData.finishLayout(0, kbType, false, data);
		}
		// Settings change only for non-empty data. listener must be non-null; on failure it gets
		// the old layout id.
		if (data != null && !data.isEmpty()) {
			// 加载布局成功后，才将逻辑层记录的布局配置项修改，保证在事务的原子性
			RunConfig.setLayoutID(layoutId);
			Settings.setEnglishDictOn(false);
			skinData.getLayoutInfo().setCurrentLayoutSetID(layoutId);
			// The layout info is changed in place and then passed back to setLayoutInfo.
			skinData.setLayoutInfo(skinData.getLayoutInfo());
			skinData.setLayoutType(layoutId);
			
			listener.onLayoutEnabled(true, layoutId);
		} else {
			listener.onLayoutEnabled(false, oldLayoutId);
		}
	}
}
