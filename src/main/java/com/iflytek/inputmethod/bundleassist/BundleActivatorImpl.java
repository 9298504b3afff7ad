/*
 * Activates the assist bundle. start builds configuration, logging, notice, update and contact
 * components from the application context, links them together, publishes them as named services
 * on the BundleContext, and binds to the system bundle ability. stop removes the proxy service,
 * unbinds, kills the listener lists and releases components. The static accessors expose private
 * fields to the helper objects built with this, which reach shared state through them. Some
 * objects are published under several names; for example, bizLogger is published as both BizLogger
 * and NewUserLogger. stop dereferences fields that only start assigns.
 */
package com.iflytek.inputmethod.bundleassist;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.util.Pair;

import app.AssistCallbackImpl;
import app.AssistConfig;
import app.AssistHandler;
import app.AssistManager;
import app.AssistProxyImpl;
import app.AssistSettingsImpl;
import app.BizLoggerImpl;
import app.BundleUpdateHelper;
import app.ChannelInit;
import app.ConfigStore;
import app.ContactManagerImpl;
import app.GrayConfigImpl;
import app.MonitorListener;
import app.MonitorListenerImpl;
import app.MonitorLoggerImpl;
import app.NoticeBinderImpl;
import app.NoticeListenerImpl;
import app.NoticeManager;
import app.OperationListenerImpl;
import app.OperationResultListener;
import app.RemoteOperationImpl;
import app.ServiceHelper;
import app.ServiceListenerImpl;
import app.ServiceWiring;
import app.UpdateChecker;
import app.UrlAddressStore;
import app.UserLogging;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.depend.assist.services.IAssistProxy;
import com.iflytek.depend.assist.services.IContactManager;
import com.iflytek.depend.assist.services.IGrayConfigManager;
import com.iflytek.depend.assist.services.IUrlAddress;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.depend.common.assist.blc.IRemoteOperationManager;
import com.iflytek.inputmethod.blc.interfaces.AssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.depend.common.assist.blc.interfaces.IBlcOperationResultListener;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.depend.common.assist.log.BizLogger;
import com.iflytek.depend.common.assist.log.InputLogProxy;
import com.iflytek.depend.common.assist.log.MonitorLogger;
import com.iflytek.depend.common.assist.log.NewUserLogger;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.depend.common.assist.notice.NoticeBinderManager;
import com.iflytek.depend.common.assist.notice.OnNoticeListener;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.depend.dependency.common.lib.notification.NotificationController;
import com.iflytek.depend.dependency.util.ChannelUtils;
import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.ISystemBundleAbility;
import com.iflytek.inputmethod.service.assist.notice.interfaces.INoticeListener;

public class BundleActivatorImpl implements BundleActivator {
	private Context context;
	private AssistHandler handler;
	private UpdateChecker updateChecker;
	private AssistManager assistManager;
	private ConfigStore configStore;
	private UrlAddressStore urlAddressStore;
	private ContactManagerImpl contactManager;
	private UserLogging userLogging;
	private BundleUpdateHelper bundleUpdateHelper;
	private ServiceHelper serviceHelper;

	private BizLoggerImpl bizLogger;
	private MonitorLoggerImpl monitorLogger;
	private NoticeManager noticeManager;
	private InputLogProxy inputLog;

	/**
	 * Remote listener lists are created in start, then killed and set to null in stop.
	 */
	private RemoteCallbackList<IBlcOperationResultListener> operationListeners;
	private RemoteCallbackList<INoticeListener> noticeListeners;

	/**
	 * Assigned only through setSystemAbility; null until then.
	 */
	private ISystemBundleAbility systemAbility;
	private IAssistCallback assistCallback;

	/**
	 * These helpers are created at construction, before start, so the accessors they use return
	 * null for any field that start has not yet assigned.
	 */
	private BundleServiceListener serviceListener = new ServiceListenerImpl(this);

	private IAssistProxy assistProxy = new AssistProxyImpl(this);
	private IGrayConfigManager grayConfig = new GrayConfigImpl(this);
	private NoticeBinderManager noticeBinder = new NoticeBinderImpl(this);
	private AssistCallback callbackImpl = new AssistCallbackImpl(this);
	private OperationResultListener operationResultListener = new OperationListenerImpl(this);
	private IAssistSettings settings = new AssistSettingsImpl(this);
	private OnNoticeListener noticeListener = new NoticeListenerImpl(this);
	private MonitorListener monitorListener = new MonitorListenerImpl(this);

	/**
	 * Each static setter returns the value it has just stored.
	 */
	public static IAssistCallback setAssistCallback(BundleActivatorImpl impl, IAssistCallback callback) {
		impl.assistCallback = callback;
		return callback;
	}

	public static ISystemBundleAbility getSystemAbility(BundleActivatorImpl impl) {
		return impl.systemAbility;
	}

	public static ISystemBundleAbility setSystemAbility(BundleActivatorImpl impl, ISystemBundleAbility ability) {
		impl.systemAbility = ability;
		return ability;
	}

	public static ConfigStore getConfigStore(BundleActivatorImpl impl) {
		return impl.configStore;
	}

	public static UserLogging getUserLogging(BundleActivatorImpl impl) {
		return impl.userLogging;
	}

	public static AssistManager getAssistManager(BundleActivatorImpl impl) {
		return impl.assistManager;
	}

	public static RemoteCallbackList getNoticeListeners(BundleActivatorImpl impl) {
		return impl.noticeListeners;
	}

	public static NoticeManager getNoticeManager(BundleActivatorImpl impl) {
		return impl.noticeManager;
	}

	public static IAssistCallback getAssistCallback(BundleActivatorImpl impl) {
		return impl.assistCallback;
	}

	public static RemoteCallbackList getOperationListeners(BundleActivatorImpl impl) {
		return impl.operationListeners;
	}

	public static UpdateChecker getUpdateChecker(BundleActivatorImpl impl) {
		return impl.updateChecker;
	}

	public static AssistCallback getCallbackImpl(BundleActivatorImpl impl) {
		return impl.callbackImpl;
	}

	@Override
	public void start(BundleContext context) {
		// Every component is built from the application context; AssistConfig,
		// NotificationController and ChannelInit are initialized with it before anything else is
		// constructed.
		this.context = context.getApplicationContext();
		AssistConfig.init(this.context);
		NotificationController.newInstance(this.context);
		ChannelInit.init(this.context);
		configStore = new ConfigStore(this.context);
		urlAddressStore = new UrlAddressStore(this.context);
		serviceHelper = new ServiceHelper(this.context);
		// serviceHelper must exist first because the contact manager is given its services.
		contactManager = new ContactManagerImpl(this.context, serviceHelper.getServices());
		contactManager.create();
		// wiring is built before bizLogger, which takes it as an argument, and receives bizLogger
		// afterwards through setBizLogger, which closes the loop between the two.
		ServiceWiring wiring = new ServiceWiring(this.context, configStore, urlAddressStore);
		bizLogger = new BizLoggerImpl(this.context, configStore, wiring, monitorListener, serviceHelper);
		assistManager = new AssistManager(this.context, configStore, urlAddressStore, bizLogger, wiring, operationResultListener);
		wiring.setBizLogger(bizLogger);
		Pair<Integer, String> channelPair = ChannelUtils.getChannel(this.context);
		// The channel error log is collected only when getChannel returns a pair.
		if (channelPair != null) {
			ChannelUtils.collectErrorLog(channelPair, bizLogger, configStore.getVersion());
		}
		noticeListeners = new RemoteCallbackList<>();
		// The notice manager comes from assistManager, so it must follow it; its listener is set
		// here and cleared in stop.
		noticeManager = assistManager.createNoticeManager();
		noticeManager.setNoticeListener(noticeListener);
		inputLog = new InputLogProxy(bizLogger);
		operationListeners = new RemoteCallbackList<>();
		updateChecker = new UpdateChecker(operationResultListener, configStore, urlAddressStore, bizLogger, false);
		userLogging = new UserLogging(this.context);
		monitorLogger = new MonitorLoggerImpl(bizLogger);
		// bundleUpdateHelper takes both the application context and the BundleContext, and it and
		// assistManager are linked to each other in both directions.
		bundleUpdateHelper = new BundleUpdateHelper(this.context, context);
		bundleUpdateHelper.setAssistManager(assistManager);
		assistManager.setManager(bundleUpdateHelper.getManager());
		handler = new AssistHandler(this);
		// Message 1 is posted after 5000 ms; stop removes all pending messages so it cannot fire
		// after the bundle stops.
		handler.sendEmptyMessageDelayed(1, 5000);
		// The proxy is the only service that stop removes by name.
		context.publishService(IAssistProxy.class.getName(), assistProxy);
		DownloadBinderManager downloadBinderManager = (DownloadBinderManager) context.getServiceSync(DownloadBinderManager.class.getName());
		RemoteOperationImpl remoteOperation = new RemoteOperationImpl(this);
		// bizLogger is passed in two argument positions of the stub.
		AssistBinderStub assistProcessBinderStub = new AssistBinderStub(
				downloadBinderManager, remoteOperation, settings, noticeBinder, configStore, bizLogger, bizLogger, inputLog,
				monitorLogger, contactManager, grayConfig, urlAddressStore, bundleUpdateHelper);
		// The stub is wrapped together with the service class name before it is published.
		AssistProcessService.Wrapper assistProcessWrapper = new AssistProcessService.Wrapper(assistProcessBinderStub,
				AssistProcessService.class.getName());
		context.publishService(AssistProcessService.class.getName(), assistProcessWrapper);
		context.publishService(IAppConfig.class.getName(), configStore);
		context.publishService(IUrlAddress.class.getName(), urlAddressStore);
		context.publishService(NoticeBinderManager.class.getName(), noticeBinder);
		context.publishService(BizLogger.class.getName(), bizLogger);
		context.publishService(NewUserLogger.class.getName(), bizLogger);
		context.publishService(InputLogProxy.class.getName(), inputLog);
		context.publishService(IContactManager.class.getName(), contactManager);
		context.publishService(IAssistSettings.class.getName(), settings);
		context.publishService(IRemoteOperationManager.class.getName(), remoteOperation);
		context.publishService(IGrayConfigManager.class.getName(), grayConfig);
		context.publishService(BundleUpdateManager.class.getName(), bundleUpdateHelper);
		context.publishService(MonitorLogger.class.getName(), monitorLogger);
		// Bound with serviceListener, which stop passes to unBindService.
		context.bindService(ISystemBundleAbility.class.getName(), serviceListener);

		// The crash helper receives the configuration value stored under this key.
		CrashHelper.grayContrl(AssistConfig.getValue("110098"));
	}

	@Override
	public void stop(BundleContext context) {
		context.removeService(IAssistProxy.class.getName());
		context.unBindService(serviceListener);
		bundleUpdateHelper.unregister();
		if (Logging.isDebugLogging()) {
			Logging.e("BundleActivatorImpl", "assist onDestroy");
		}
		handler.removeCallbacksAndMessages(null);
		// Only the two listener lists are null-checked; the other fields are used directly, so
		// stop needs a completed start.
		if (operationListeners != null) {
			operationListeners.kill();
			operationListeners = null;
		}
		if (noticeListeners != null) {
			noticeListeners.kill();
			noticeListeners = null;
		}
		// The notice listener is detached before the contact and assist managers are released.
		noticeManager.setNoticeListener(null);
		serviceHelper.release();
		contactManager.destroy();
		assistManager.release();
	}
}
