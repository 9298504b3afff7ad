/*
 * Runnable that, on whatever thread executes it, asks the shared SkinDataImpl to initialise its
 * custom candidate data, logging the thread id first when crash collection is on.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

/** 线程任务，用于实例化自定义候选资源并读取数据*/
class CustomCandInitTask implements Runnable {

	final SkinDataImpl skinData;

	CustomCandInitTask(SkinDataImpl skinData) {
		this.skinData = skinData;
	}

	@Override
	public void run() {
		if (CrashHelper.isCrashCollectOpen()) {
			CrashHelper.log("SkinDataImpl", "load custom cand data in runnable, Current Thread ID is:" + Thread.currentThread().getId());
		}
		skinData.initCustomCand();
	}
}
