/*
 * Runnable that calls SkinDataImpl.initResource on the thread executing it.
 */
package app;

/** 线程任务，用于实例化资源加载器*/
class ResourceInitTask implements Runnable {

	final SkinDataImpl skinData;

	ResourceInitTask(SkinDataImpl skinData) {
		this.skinData = skinData;
	}

	@Override
	public void run() {
		skinData.initResource();
	}
}
