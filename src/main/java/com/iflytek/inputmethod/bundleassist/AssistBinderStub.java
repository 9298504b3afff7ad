/*
 * Serves as the root Binder object and hands out one sub-binder per service. Each getter returns
 * null when its manager was not supplied. Otherwise it creates its sub-binder once, points it at
 * the manager through setRealize and returns that same instance on later calls. The managers are
 * fixed at construction; the sub-binders and the sug flag are the only mutable state. Three
 * getters always return null, and of the input lifecycle calls only startInputView reaches the
 * business logger.
 */
package com.iflytek.inputmethod.bundleassist;

import android.os.RemoteException;

import com.iflytek.common.util.log.Logging;
import com.iflytek.depend.assist.services.IContactManager;
import com.iflytek.depend.assist.services.IGrayConfigManager;
import com.iflytek.depend.assist.services.IUrlAddress;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;
import com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder;
import com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder;
import com.iflytek.inputmethod.depend.assistapp.IBizLogBinder;
import com.iflytek.inputmethod.depend.assistapp.IBlcBinder;
import com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder;
import com.iflytek.inputmethod.depend.assistapp.IContactBinder;
import com.iflytek.inputmethod.depend.assistapp.IDownloadBinder;
import com.iflytek.inputmethod.depend.assistapp.IGrayConfigBinder;
import com.iflytek.inputmethod.depend.assistapp.IILogBinder;
import com.iflytek.inputmethod.depend.assistapp.IMonitorLogBinder;
import com.iflytek.inputmethod.depend.assistapp.INewUserLogBinder;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;
import com.iflytek.inputmethod.depend.assistapp.IObservableBundleUpdateBinder;
import com.iflytek.inputmethod.depend.assistapp.IRemoteLogServiceBinder;
import com.iflytek.inputmethod.depend.assistapp.ISplashAdBinder;
import com.iflytek.inputmethod.depend.assistapp.IUrlAddressBinder;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.depend.common.assist.blc.IRemoteOperationManager;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.depend.common.assist.log.BizLogger;
import com.iflytek.depend.common.assist.log.InputLogProxy;
import com.iflytek.depend.common.assist.log.MonitorLogger;
import com.iflytek.depend.common.assist.log.NewUserLogger;
import com.iflytek.depend.common.assist.notice.NoticeBinderManager;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;

/**
 * Calls arrive on binder threads, which is why each lazy getter locks before it checks and fills
 * its binder field.
 */
public class AssistBinderStub extends IAppAssitBinder.Stub
{
    private static final String TAG = "AssistBinderStub";
    
    /**
     * Any of these managers may be null; each getter checks its own and then reports that
     * service's binder as null. They are final, so none can change after construction, which lets
     * each serve as the lock for its own binder.
     */
    private final DownloadBinderManager mDownloadManager;
    private final IRemoteOperationManager mRemoateOperationManager;
    private final IAssistSettings mAssistSettings;
    private final NoticeBinderManager mNoticeBinderManager;
    private final IAppConfig mAppConfig;
    private final BizLogger mBizLogger;
    private final NewUserLogger mNewUserLogger;
    private final InputLogProxy mInputLogProxy;
    private final IContactManager mContactManager;
    private final IGrayConfigManager mGrayConfigManager;
    private final IUrlAddress mUrlAddress;
    private final BundleUpdateManager mBundleUpdateManager;
    private final MonitorLogger mMonitorLogger;

    /**
     * Each is created lazily and then reused. Each is written only inside the lock on its matching
     * manager and is never reset to null.
     */
    private AssistBinderStub$BlcBinder mBlcBinder;
    private AssistBinderStub$SettingsBinder mSettingsBinder;
    private AssistBinderStub$NoticeBinder mNoticeBinder;
    private AssistBinderStub$DownloadBinder mDownloadBinder;
    private AssistBinderStub$AppConfigBinder mAppConfigBinder;
    private AssistBinderStub$BizLoggerBinder mBizLoggerBinder;
    private AssistBinderStub$NewUserLogBinder mNewUserLogBinder;
    private AssistBinderStub$IILogBinderImpl mIILogBinder;
    private AssistBinderStub$ContactBinder mContactBinder;
    private AssistBinderStub$GrayConfigBinder mGrayConfigBinder;
    private AssistBinderStub$UrlAddressBinder mUrlAddressBinder;
    private AssistBinderStub$BundleUpdateBinder mBundleUpdateBinder;
    private AssistBinderStub$MonitorLogBinder mMonitorLogBinder;
    /**
     * Volatile because requestSug and getLocalSugConfig may run on different binder threads;
     * without it, a read could miss the last write. It starts false.
     */
    private volatile boolean mSugEnabled;
    /**
     * Takes thirteen managers. The parameter order differs from the field order: monitorLogger
     * comes right after inputLogProxy.
     */
    public AssistBinderStub(DownloadBinderManager downloadManager,
            IRemoteOperationManager remoateOperationManager, IAssistSettings assistSettings, NoticeBinderManager noticeBinderManager,
            IAppConfig appConifg, BizLogger bizLogger, NewUserLogger newuserLogger, InputLogProxy inputLogProxy ,
            MonitorLogger monitorLogger,
            IContactManager contactManager,IGrayConfigManager grayConfigManager,IUrlAddress urlAddress,
            BundleUpdateManager bundleUpdateManager)
    {
        mDownloadManager = downloadManager;
        mRemoateOperationManager = remoateOperationManager;
        mAssistSettings = assistSettings;
        mNoticeBinderManager = noticeBinderManager;
        mAppConfig = appConifg;
        mBizLogger = bizLogger;
        mNewUserLogger = newuserLogger;
        mInputLogProxy = inputLogProxy;
        mMonitorLogger = monitorLogger;
        mContactManager = contactManager;
        mGrayConfigManager = grayConfigManager;
        mUrlAddress = urlAddress;
        mBundleUpdateManager = bundleUpdateManager;
        // Debug-only dump of which managers were supplied; a null manager prints as "null" through
        // string concatenation. It is written at error level and covers eleven of the thirteen
        // managers; the bundle update manager and monitor logger are not in it.
        if (Logging.isDebugLogging())
        {
            String downLoadInfo = "mDownloadManager: " + mDownloadManager;

            String remoteInfo = "mRemoateOperationManager: " + mRemoateOperationManager;

            String assistInfo = "mAssistSettings: " + mAssistSettings;

            String noticeInfo = "mNoticeBinderManager: " + mNoticeBinderManager;
            
            String appConfigInfo = "mAppConfig: " + mAppConfig;
            String bizLoggerInfo = "mBizLogger: " + mBizLogger;
            String newUserLoggerInfo ="mNewUserLogger: " + mNewUserLogger;
            String inputLogProxyInfo ="mInputLogProxy: " + mInputLogProxy;
            String contactInfo ="mContactManager: " + mContactManager;
            String grayConfigInfo ="mGrayConfigManager: " + mGrayConfigManager;
            String urlAddressInfo ="mUrlAddress: " + mUrlAddress;
            Logging.e(TAG, "assist services pool: " + downLoadInfo + "\n" + remoteInfo + "\n"
                    + assistInfo + "\n" + noticeInfo + "\n" + appConfigInfo + "\n" + bizLoggerInfo + "\n"+newUserLoggerInfo + "\n"
                    +inputLogProxyInfo + "\n" + contactInfo + "\n" + grayConfigInfo + "\n" + urlAddressInfo + "\n");
        }
    }

    @Override
    public IBlcBinder getBlc()
    {
        // Checked before locking, since synchronized on a null reference would throw
        // NullPointerException.
        if (mRemoateOperationManager == null)
        {
            return null;
        }
        // The lock is the manager itself, so requests for different services take different locks
        // unless two managers are the same object. The null check and the creation run as one step
        // inside it, so concurrent callers get a single binder.
        synchronized (mRemoateOperationManager)
        {
            if (mBlcBinder == null)
            {
                mBlcBinder = new AssistBinderStub$BlcBinder();
            }
            // Runs on every call, not only at creation. Because the manager field is final, it
            // rebinds the same object, so the result is the same either way.
            mBlcBinder.setRealize(mRemoateOperationManager);
            return mBlcBinder;
        }
    }

    @Override
    public IAssistSettingsBinder getSettings() throws RemoteException
    {
        // Same rule as getBlc: a null manager gives null; otherwise one settings binder is created
        // under the manager's lock and reused.
        if (mAssistSettings == null)
        {
            return null;
        }
        synchronized (mAssistSettings)
        {
            if (mSettingsBinder == null)
            {
                mSettingsBinder = new AssistBinderStub$SettingsBinder();
            }
            mSettingsBinder.setRealize(mAssistSettings);
            return mSettingsBinder;
        }
    }

    @Override
    public INoticeBinder getNotice() throws RemoteException
    {
        if (mNoticeBinderManager == null)
        {
            return null;
        }
        synchronized (mNoticeBinderManager)
        {
            if (mNoticeBinder == null)
            {
                mNoticeBinder = new AssistBinderStub$NoticeBinder();
            }
            mNoticeBinder.setRealize(mNoticeBinderManager);
            return mNoticeBinder;
        }
    }

    /**
     * getDownload and getBlc do not declare RemoteException, unlike the other getters, so callers
     * that hold this class directly need not catch it for these two.
     */
    @Override
    public IDownloadBinder getDownload()
    {
        if (mDownloadManager == null)
        {
            return null;
        }
        synchronized (mDownloadManager)
        {
            if (mDownloadBinder == null)
            {
                mDownloadBinder = new AssistBinderStub$DownloadBinder();
            }
            mDownloadBinder.setRealize(mDownloadManager);
            return mDownloadBinder;
        }
    }

    @Override
    public IAppConfigBinder getAppConfig() throws RemoteException
    {
        if (mAppConfig == null)
        {
            return null;
        }
        // The AppConfigBinder's forwarding methods need a delegate; calling setRealize right
        // before the return guarantees one is set.
        synchronized (mAppConfig)
        {
            if (mAppConfigBinder == null)
            {
                mAppConfigBinder = new AssistBinderStub$AppConfigBinder();
            }
            mAppConfigBinder.setRealize(mAppConfig);
            return mAppConfigBinder;
        }
    }

    @Override
    public IBizLogBinder getBizLogger() throws RemoteException
    {
        if (mBizLogger == null)
        {
            return null;
        }
        // The same biz logger is also used directly by startInputView, without taking this lock.
        synchronized (mBizLogger)
        {
            if (mBizLoggerBinder == null)
            {
                mBizLoggerBinder = new AssistBinderStub$BizLoggerBinder();
            }
            mBizLoggerBinder.setRealize(mBizLogger);
            return mBizLoggerBinder;
        }
    }

    @Override
    public INewUserLogBinder getNewUserLogger() throws RemoteException
    {
        if (mNewUserLogger == null)
        {
            return null;
        }
        synchronized (mNewUserLogger)
        {
            if (mNewUserLogBinder == null)
            {
                mNewUserLogBinder = new AssistBinderStub$NewUserLogBinder();
            }
            mNewUserLogBinder.setRealize(mNewUserLogger);
            return mNewUserLogBinder;
        }
    }

    @Override
    public IILogBinder getIILogger() throws RemoteException
    {
        if (mInputLogProxy == null){
            return null;
        }
        synchronized (mInputLogProxy)
        {
            if (mIILogBinder == null)
            {
                mIILogBinder = new AssistBinderStub$IILogBinderImpl();
            }
            mIILogBinder.setRealize(mInputLogProxy);
            return mIILogBinder;
        }
    }

    @Override
    public IContactBinder getContact() throws RemoteException {
        if (mContactManager == null) {
            return null;
        }
        // A null contact manager makes the remote caller get null rather than an exception.
        synchronized (mContactManager) {
            if (mContactBinder == null) {
                mContactBinder = new AssistBinderStub$ContactBinder();
            }
            mContactBinder.setRealize(mContactManager);
            return mContactBinder;
        }
    }

    @Override
    public IGrayConfigBinder getGrayConfig() throws RemoteException
    {
        if (mGrayConfigManager == null) {
            return null;
        }
        // Returns the same GrayConfigBinder on every call, so the binder it passes into each
        // callback wrapper is a stable object.
        synchronized (mGrayConfigManager) {
            if (mGrayConfigBinder == null) {
                mGrayConfigBinder = new AssistBinderStub$GrayConfigBinder();
            }
            mGrayConfigBinder.setRealize(mGrayConfigManager);
            return mGrayConfigBinder;
        }
    }
    
    @Override
    public IUrlAddressBinder getUrlAddress() throws RemoteException
    {
        if (mUrlAddress == null) {
            return null;
        }
        synchronized (mUrlAddress) {
            if (mUrlAddressBinder == null) {
                mUrlAddressBinder = new AssistBinderStub$UrlAddressBinder();
            }
            mUrlAddressBinder.setRealize(mUrlAddress);
            return mUrlAddressBinder;
        }
    }
    @Override
    public void kill() throws RemoteException
    {

    }

    @Override
    public IBundleUpdateBinder getBundleUpdate() throws RemoteException
    {
        if (mBundleUpdateManager == null) {
            return null;
        }
        synchronized (mBundleUpdateManager) {
            if (mBundleUpdateBinder == null) {
                mBundleUpdateBinder = new AssistBinderStub$BundleUpdateBinder();
            }
            mBundleUpdateBinder.setRealize(mBundleUpdateManager);
            return mBundleUpdateBinder;
        }
    }

    @Override
    public IMonitorLogBinder getMonitorLogger() throws RemoteException
    {
        if (mMonitorLogger == null) {
            return null;
        }
        synchronized (mMonitorLogger) {
            if (mMonitorLogBinder == null) {
                mMonitorLogBinder = new AssistBinderStub$MonitorLogBinder();
            }
            mMonitorLogBinder.setRealize(mMonitorLogger);
            return mMonitorLogBinder;
        }
    }

    /**
     * The assist side keeps no observable bundle-update manager, remote log service or splash ad
     * source: their binders are null, which the client reads as absent.
     */
    @Override
    public IObservableBundleUpdateBinder getObservableBundleUpdateBinder() throws RemoteException
    {
        return null;
    }

    @Override
    public IRemoteLogServiceBinder getRemoteLogService() throws RemoteException
    {
        return null;
    }

    @Override
    public ISplashAdBinder getSplashAdBinder() throws RemoteException
    {
        return null;
    }

    /**
     * Only stores the flag; getLocalSugConfig reports it back.
     */
    @Override
    public void requestSug(boolean enabled) throws RemoteException
    {
        mSugEnabled = enabled;
    }

    /**
     * The local sug config is whether sug is enabled, as the last requestSug set it.
     */
    @Override
    public String getLocalSugConfig() throws RemoteException
    {
        // String.valueOf gives "true" or "false"; before any requestSug, the default field value
        // yields "false".
        return String.valueOf(mSugEnabled);
    }

    /**
     * Only startInputView reaches the business logger; this call and finishInputView return
     * without effect.
     */
    @Override
    public void startInput(String packageName, int inputType, int imeOptions) throws RemoteException
    {
    }

    /**
     * Each shown input view counts in the business log.
     */
    @Override
    public void startInputView(String packageName, int inputType, int imeOptions) throws RemoteException
    {
        // The package name, input type and options are not passed on; when no biz logger was
        // supplied, the call is dropped silently.
        if (mBizLogger != null)
        {
            mBizLogger.startInputView();
        }
    }

    @Override
    public void finishInputView() throws RemoteException
    {
    }
}
