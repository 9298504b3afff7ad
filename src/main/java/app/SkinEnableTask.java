/*
 * Enables a skin by id and path through SkinDataImpl.enableSkin, passing save and force unchanged,
 * and then reports the result to the listener.
 */
package app;

import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

/** 线程任务，用于启用皮肤*/
class SkinEnableTask implements Runnable {

	final SkinDataImpl skinData;
	final String themeId;
	final String path;
	final boolean save;
	final boolean force;
	final OnSkinOperationListener listener;

	SkinEnableTask(SkinDataImpl skinData, String themeId, String path, boolean save, boolean force, OnSkinOperationListener listener) {
		this.skinData = skinData;
		this.themeId = themeId;
		this.path = path;
		this.save = save;
		this.force = force;
		this.listener = listener;
	}

	@Override
	public void run() {
		// listener must be non-null. On success it receives the theme id read back from the theme
		// manager; on failure it gets null and false.
		if (skinData.enableSkin(themeId, path, save, force)) {
			listener.onSkinEnabled(skinData.themeManager.getThemeInfo().getThemeID(), true);
		} else {
			listener.onSkinEnabled(null, false);
		}
	}
}
