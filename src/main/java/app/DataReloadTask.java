/*
 * Runnable that runs SkinDataImpl.reloadData on whatever thread executes it.
 */
package app;

/** 线程任务，用于数据全部重新载入*/
class DataReloadTask implements Runnable {

	final SkinDataImpl skinData;

	DataReloadTask(SkinDataImpl skinData) {
		this.skinData = skinData;
	}

	@Override
	public void run() {
		skinData.reloadData();
	}
}
