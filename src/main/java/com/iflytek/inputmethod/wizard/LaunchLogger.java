/*
 * Logs a settings-app launch once. The constructor binds to AssistProcessService; when it
 * connects, the logger records the start, plus an extra entry when launched from the icon, and
 * then unbinds.
 */
package com.iflytek.inputmethod.wizard;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.depend.common.assist.log.BizLogger;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;

/**
 * 启动时记录设置页启动日志
 */
public class LaunchLogger implements BundleServiceListener
{
	private boolean mFromIcon;
	private BundleContext mBundleContext;

	public LaunchLogger(BundleContext bundleContext, boolean fromIcon)
	{
		this.mBundleContext = bundleContext;
		this.mFromIcon = fromIcon;

		this.mBundleContext.bindService(AssistProcessService.class.getName(), this);
	}

	@Override
	public void onServiceConnected(String name, Object service, int state) 
	{

		// The cast assumes the bound service is AssistProcessService, as requested in the
		// constructor.
		BizLogger bizLogger = ((AssistProcessService)service).getLogger();
		if (bizLogger != null)
		{
			bizLogger.startSettingApp();
			if (mFromIcon)
				bizLogger.collectLog(3, "1097", 1L);
		}
		// Unbinds even when no logger is available.
		mBundleContext.unBindService(this);
	}


	@Override
	public void onServiceDisconnected(String name, int state) 
	{}
}
