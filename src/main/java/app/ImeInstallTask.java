/*
 * Installs a downloaded theme through the skin data's theme manager and records download steps
 * around the call.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.download2.DownloadStepHelper;

/** 线程任务，用于安装主题 */
class ImeInstallTask implements Runnable {

	final SkinDataImpl skinData;
	final String themeId;
	final String path;
	final DownloadExtraBundle extraBundle;
	final ImeInstallResultListener listener;

	ImeInstallTask(SkinDataImpl skinData, String themeId, String path, DownloadExtraBundle extraBundle, ImeInstallResultListener listener) {
		this.skinData = skinData;
		this.themeId = themeId;
		this.path = path;
		this.extraBundle = extraBundle;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Step 3 is written before install and Integer.MAX_VALUE only after it returns, so a
		// stored step of 3 means install began but did not return normally.
		DownloadStepHelper.writeStep(themeId, 3);
		skinData.themeManager.install(themeId, path, extraBundle, listener);
		DownloadStepHelper.writeStep(themeId, Integer.MAX_VALUE);
	}
}
