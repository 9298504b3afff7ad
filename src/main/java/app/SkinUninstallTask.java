/*
 * Uninstalls a theme through the theme manager on a worker thread. It passes the manager's removed
 * flag to the listener, which must be non-null.
 */
package app;

import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

/** 线程任务，用于皮肤卸载*/
class SkinUninstallTask implements Runnable {

	final SkinDataImpl skinData;
	final String themeId;
	final OnSkinOperationListener listener;

	SkinUninstallTask(SkinDataImpl skinData, String themeId, OnSkinOperationListener listener) {
		this.skinData = skinData;
		this.themeId = themeId;
		this.listener = listener;
	}

	@Override
	public void run() {
		boolean removed = skinData.themeManager.uninstall(themeId);
		listener.onSkinUnistalled(removed);
	}
}
