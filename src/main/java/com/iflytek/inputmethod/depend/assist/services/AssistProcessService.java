/*
 * Connects the input method to an assist process over Binder: one resident IAppAssitBinder hands
 * out sub-binders for downloads, bundle updates, notices, settings, app config, input logs and
 * more. Wrapper implements the contract by reading the volatile resident binder once per call,
 * fetching the needed sub-binder and then either binding it into a cached manager object or
 * calling through it directly. Remote failures are swallowed and surface as null, false or an
 * unchanged default. onBinderChange re-fetches the Blc binder and re-runs the getter of each
 * manager already created, and onDestroy clears the resident binder and releases every cached
 * manager and callback stub. Three nested Stub classes let the remote side call back into local
 * listeners that may be swapped or cleared at any time.
 */
package com.iflytek.inputmethod.depend.assist.services;

import android.os.IBinder;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

import app.BinderWrapper;
import app.FinishInputViewTask;
import app.InstallResultReporter;
import app.StartInputTask;
import app.StartInputViewTask;

import com.iflytek.depend.common.assist.log.BizLogger;
import com.iflytek.inputmethod.blc.entity.ServerHostInfo;
import com.iflytek.inputmethod.blc.interfaces.AssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assist.bundleupdate.ObservableBundleUpdateManager;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.GetConfigCallBack;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.IGetConfigCallBack;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;
import com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder;
import com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder;
import com.iflytek.inputmethod.depend.assistapp.IBizLogBinder;
import com.iflytek.inputmethod.depend.assistapp.IBlcBinder;
import com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder;
import com.iflytek.inputmethod.depend.assistapp.IDownloadBinder;
import com.iflytek.inputmethod.depend.assistapp.IGrayConfigBinder;
import com.iflytek.inputmethod.depend.assistapp.IILogBinder;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;
import com.iflytek.inputmethod.depend.assistapp.IObservableBundleUpdateBinder;
import com.iflytek.inputmethod.depend.assistapp.IRemoteLogServiceBinder;
import com.iflytek.inputmethod.depend.assistapp.ISplashAdBinder;
import com.iflytek.inputmethod.depend.datacollect.IInputDataLogger;
import com.iflytek.inputmethod.depend.datacollect.InputLogWrapper;
import com.iflytek.inputmethod.depend.download.ImeInstallListener;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyPolicy;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyPolicyListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.List;

/**
 * In the Wrapper below, each method that returns an object other than getLocalSugConfig returns
 * null when the resident binder is gone, a sub-binder is missing or a remote call throws.
 */
public interface AssistProcessService
{
    /**
     * 下载服务接口
     */
    IRemoteDownloadManager getDownloadHelper();

    /**
     * BundleUpdate服务接口
     */
    BundleUpdateManager getBundleUpdateManager();

    /**
     * BundleUpdate服务接口
     */
    ObservableBundleUpdateManager getObservableBundleUpdateManager();

    /**
     * Notice服务接口
     */
    NoticeManager getNoticeManager();

    /**
     * Settings服务接口
     */
    IAssistSettings getSettings();

    /**
     * 日志服务接口
     */
    IInputDataLogger getInputLog();

    /**
     * In Wrapper this returns a new OperationResultListenerImpl on each call, all sharing one
     * registered result-listener stub, or null when no Blc binder can be fetched.
     */
    IOperationManager getOperationManager();

    /**
     * 获取IP列表
     */
    List<ServerHostInfo> getIpLists();

    /**
     * 向 Assist 注册回调
     *
     * @param callback 回调函数引用
     */
    void setAssistCallBack(AssistCallback callback);

    /**
     * 隐私框点击
     * @param where 隐私框所在位置
     * @param click 用户行为
     */
    void onPrivacyPolicyClick(@PrivacyPolicy.Where int where, @PrivacyPolicy.Click int click);

    /**
     * 注册隐私框点击监听
     *
     * @param listener 监听器
     */
    void registOnPrivacyPolicyClickListener(PrivacyPolicyListener listener);

    /**
     * 注销隐私框点击监听
     *
     * @param listener 监听器
     */
    void unregistOnPrivacyPolicyClickListener(PrivacyPolicyListener listener);

    /**
     * startInput时通知服务
     */
    void startInput(EditorInfo info);

    /**
     * startInputView时通知服务
     */
    void startInputView(EditorInfo info);

    /**
     * finishInputView时通知服务
     */
    void finishInputView();

    /**
     * 给AIDL服务设置安装监听器
     */
    void setImeInstallListener(ImeInstallListener listener);

    /**
     * AppConfig服务接口
     */
    AppconfigAidl getAppConfig();

    /**
     * Enables/disables the sug
     *
     * @param enabled flag that signals whether sug should be enabled/disabled
     */
    void requestSug(boolean enabled);

    /**
     * 得到本地sug配置
     * @return string
     */
    String getLocalSugConfig();

    /**
     * 获取远程日志服务Binder
     */
    IRemoteLogServiceBinder getRemoteLogService();

    /**
     * 获取备用启动页广告信息
     * @return 广告信息，若失败则返回null
     */
    String getBackupSplashAdItem();

    /**
     * 获取远端配置
     * @param callBack 回调
     * @param key 配置的Key
     * @param updateCache 是否刷新缓存
     * @return 远端调用的结果，失败时为false
     */
    boolean getClientConfig(GetConfigCallBack callBack, String key, boolean updateCache);

    /**
     * 移除远端配置回调
     */
    void removeClientConfig(GetConfigCallBack callBack);

    /**
     * 设置日志类型
     * @param isDebug true表示日志输出，false表示不输出
     */
    void setDebugLogging(boolean isDebug);

    /**
     * 强制获取通知
     */
    void getNotifyCompulsively();

    /**
     * 业务日志服务接口
     */
    BizLogger getLogger();

    /**
     * Lazily builds and caches one manager per assist sub-service, each guarded by double-checked
     * locking on this wrapper's monitor; the volatile fields make the unlocked first check see
     * fully built objects.
     */
    class Wrapper extends BinderWrapper implements AssistProcessService {
        /**
         * Key passed to AsyncExecutor.executeSerial by startInput, startInputView and
         * finishInputView, so all three lifecycle tasks go through the same serial queue.
         */
        private static final String S_BINDER = "binder";

        /**
         * Not volatile; written only inside synchronized (this) blocks, by onBinderChange,
         * onDestroy and getNotifyCompulsively, and read by getNotifyCompulsively under the same
         * lock.
         */
        public IBlcBinder mIBlcBinder;
        /**
         * Each method copies this into a local once and works only on the copy, so a concurrent
         * onDestroy setting it to null cannot break a call halfway through.
         */
        public volatile IAppAssitBinder mResidentBinder;

        /**
         * Callback stubs handed to the remote side; each is created at most once until onDestroy
         * releases it and sets it to null, and later calls only swap the local listener inside it.
         */
        private volatile IImeInstallListenerStubWrapper mImeInstallListenerStubWrapper;
        private OperationResultListenerImpl.OnOperationResultListenerStubWrapper mOperationResultListenerStubWrapper;
        private volatile IGetConfigCallBackStubWrapper mGetConfigCallBackStubWrapper;
        private volatile IAssistCallbackStubWrapper mAssistCallbackStubWrapper;
        /**
         * Cached managers; once created they are never set back to null, even by onDestroy, so
         * onBinderChange can tell which ones need rebinding.
         */
        private volatile NoticeManagerImpl mNoticeManager;
        private volatile RemoteDownloadManager mDownloadManager;
        private volatile InputLogWrapper mInputLogger;
        private volatile SettingsImpl mAssistSettings;
        private volatile BundleUpdateManagerWrapper mBundleUpdateManager;
        private volatile ObservableBundleUpdateManagerWrapper mObservableBundleUpdateManager;
        private volatile AppconfigAidlImpl mAppConfig;

        /**
         * Only the resident binder is resolved here; mIBlcBinder stays null until onBinderChange
         * or getNotifyCompulsively fills it.
         */
        public Wrapper(IBinder binder, String className) {
            super(binder, className);
            mResidentBinder = IAppAssitBinder.Stub.asInterface(binder);
        }

        @Override
        public boolean needRealtimeBinderReconnect() {
            return true;
        }

        @Override
        public void onBinderChange() {
            // If the new binder is null or getBlc throws, mIBlcBinder keeps its previous value
            // rather than being cleared.
            mResidentBinder = IAppAssitBinder.Stub.asInterface(mBinder);
            if(mResidentBinder!=null){
                try {
                    synchronized (this) {
                        mIBlcBinder = mResidentBinder.getBlc();
                    }
                }catch (RemoteException e){
                }
            }
            // The null checks matter: calling a getter for a manager that was never requested
            // would create it eagerly. Each getter rebinds a fresh sub-binder only when its
            // manager reports no binder.
            if (mNoticeManager!=null){
                getNoticeManager();
            }
            if (mDownloadManager!=null){
                getDownloadHelper();
            }
            if (mInputLogger!=null){
                getInputLog();
            }
            if (mAssistSettings!=null){
                getSettings();
            }
            if (mBundleUpdateManager!=null){
                getBundleUpdateManager();
            }
            if (mObservableBundleUpdateManager!=null){
                getObservableBundleUpdateManager();
            }
            if (mAppConfig!=null){
                getAppConfig();
            }

        }

        @Override
        public void onDestroy() {
            // The whole teardown runs under the wrapper's monitor, so it cannot interleave with
            // the locked creation or binding steps of the getters.
            synchronized (this) {
                // kept so the operation result listener can still be unregistered below
                IAppAssitBinder residentBinder = mResidentBinder;
                // Nulling this first makes every getter that starts afterwards return null or a
                // default instead of touching the managers being released.
                mResidentBinder = null;
                synchronized (this) {
                    mIBlcBinder = null;
                }
                // Each stub is released and its field nulled, so a later setter call builds a
                // fresh stub instead of reusing a released one.
                if (mImeInstallListenerStubWrapper != null) {
                    mImeInstallListenerStubWrapper.release();
                    mImeInstallListenerStubWrapper = null;
                }

                // Unregistering needs a live Blc binder, so it uses the copy saved above; any
                // exception is ignored, so the local stub is still released.
                if (mOperationResultListenerStubWrapper != null) {
                    try {
                        if (residentBinder != null && residentBinder.getBlc() != null) {
                            residentBinder.getBlc().unregisterOperationResultListener(mOperationResultListenerStubWrapper);
                        }
                    } catch (Exception e) {

                    }
                    mOperationResultListenerStubWrapper.release();
                    mOperationResultListenerStubWrapper = null;
                }
                if (mGetConfigCallBackStubWrapper != null) {
                    mGetConfigCallBackStubWrapper.release();
                    mGetConfigCallBackStubWrapper = null;
                }
                if (mAssistCallbackStubWrapper != null) {
                    mAssistCallbackStubWrapper.release();
                    mAssistCallbackStubWrapper = null;
                }
                // Managers are released but their fields stay set; after a later onBinderChange
                // the same objects are reused and rebound only if hasBinder reports false.
                if (mNoticeManager!=null){
                    mNoticeManager.release();
                }
                if (mDownloadManager != null) {
                    mDownloadManager.release();
                }
                if (mInputLogger != null) {
                    mInputLogger.release();
                }
                if (mAssistSettings != null) {
                    mAssistSettings.release();
                }
                if (mBundleUpdateManager != null) {
                    mBundleUpdateManager.release();
                }
                if (mObservableBundleUpdateManager != null) {
                    mObservableBundleUpdateManager.release();
                }
                if (mAppConfig != null) {
                    mAppConfig.release();
                }
            }
        }

        @Override
        public IOperationManager getOperationManager() {
            IOperationManager operationManager = null;
            // A new IOperationManager is built each time, but the remote side only ever sees one
            // listener stub per wrapper lifetime.
            IAppAssitBinder residentBinder = mResidentBinder;
            if(residentBinder != null) {
                IBlcBinder blcBinder = null;
                try {
                    blcBinder = residentBinder.getBlc();
                } catch(RemoteException e) {
                }
                if(blcBinder != null) {
                    OperationResultListenerImpl.OnOperationResultListenerStubWrapper stubWrapper;
                    synchronized (this) {
                        // Registration happens only when the stub is first created; the stub is
                        // stored even if the remote call throws, so later calls reuse it without
                        // registering again.
                        if(mOperationResultListenerStubWrapper==null){
                            mOperationResultListenerStubWrapper = new OperationResultListenerImpl.OnOperationResultListenerStubWrapper();
                            try {
                                blcBinder.registerOperationResultListener(mOperationResultListenerStubWrapper);
                            } catch (RemoteException e) {
                            }
                        }
                        stubWrapper = mOperationResultListenerStubWrapper;
                    }
                    // The stub is read under the lock into a local, so the manager never receives
                    // a null stub from a concurrent onDestroy.
                    operationManager = new OperationResultListenerImpl(blcBinder,stubWrapper);
                }
            }
            return operationManager;
        }

        /**
         * Two steps, both idempotent: create the cached RemoteDownloadManager once, then bind a
         * download sub-binder into it if it has none. For example, the first call creates the
         * manager, fetches getDownload() and binds it; the second call skips both steps and
         * returns the same instance with no IPC.
         */
        @Override
        public IRemoteDownloadManager getDownloadHelper() {
            IRemoteDownloadManager downloadManager = null;
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                //给它新建对象
                if (mDownloadManager == null) {
                    synchronized (this) {
                        if (mDownloadManager == null)
                            mDownloadManager = new RemoteDownloadManager();
                    }
                }
                //给它新建binder
                if (!mDownloadManager.hasBinder()) {
                    IDownloadBinder downloadBinder = null;
                    try {
                        downloadBinder = residentBinder.getDownload();
                    } catch (RemoteException e) {
                    }
                    // The manager object stays cached but unbound, and null is returned; the next
                    // call tries to fetch the sub-binder again.
                    if (downloadBinder == null) {
                        return downloadManager;
                    }
                    // If another thread bound a sub-binder first, the one fetched here is
                    // discarded and the existing binding wins.
                    synchronized (this) {
                        if (!mDownloadManager.hasBinder()) {
                            mDownloadManager.setBinder(downloadBinder);
                        }
                    }
                }
                downloadManager = mDownloadManager;
            }
            return downloadManager;
        }

        /**
         * Same create-then-bind pattern as getDownloadHelper, using the bundle-update sub-binder.
         */
        @Override
        public BundleUpdateManager getBundleUpdateManager() {
            BundleUpdateManager bundleUpdateManager = null;
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                //给它新建对象
                if (mBundleUpdateManager == null) {
                    synchronized (this) {
                        if (mBundleUpdateManager == null)
                            mBundleUpdateManager = new BundleUpdateManagerWrapper();
                    }
                }
                //给它新建binder
                if (!mBundleUpdateManager.hasBinder()) {
                    IBundleUpdateBinder bundleUpdateBinder = null;
                    try {
                        bundleUpdateBinder = residentBinder.getBundleUpdate();
                    } catch (RemoteException e) {
                    }
                    if (bundleUpdateBinder == null) {
                        return bundleUpdateManager;
                    }
                    synchronized (this) {
                        if (!mBundleUpdateManager.hasBinder()) {
                            mBundleUpdateManager.setBinder(bundleUpdateBinder);
                        }
                    }
                }
                bundleUpdateManager = mBundleUpdateManager;
            }
            return bundleUpdateManager;
        }

        /**
         * Same pattern, using getObservableBundleUpdateBinder for the observable variant.
         */
        @Override
        public ObservableBundleUpdateManager getObservableBundleUpdateManager() {
            ObservableBundleUpdateManagerWrapper bundleUpdateManager = null;
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                //给它新建对象
                if (mObservableBundleUpdateManager == null) {
                    synchronized (this) {
                        if (mObservableBundleUpdateManager == null)
                            mObservableBundleUpdateManager = new ObservableBundleUpdateManagerWrapper();
                    }
                }
                //给它新建binder
                if (!mObservableBundleUpdateManager.hasBinder()) {
                    IObservableBundleUpdateBinder bundleUpdateBinder = null;
                    try {
                        bundleUpdateBinder = residentBinder.getObservableBundleUpdateBinder();
                    } catch (RemoteException e) {
                    }
                    if (bundleUpdateBinder == null) {
                        return bundleUpdateManager;
                    }
                    synchronized (this) {
                        if (!mObservableBundleUpdateManager.hasBinder()) {
                            mObservableBundleUpdateManager.setBinder(bundleUpdateBinder);
                        }
                    }
                }
                bundleUpdateManager = mObservableBundleUpdateManager;
            }
            return bundleUpdateManager;
        }

        /**
         * Same pattern, binding the notice sub-binder into a cached NoticeManagerImpl.
         */
        @Override
        public NoticeManager getNoticeManager() {
            NoticeManagerImpl noticeManager = null;
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                //给它新建对象
                if (mNoticeManager == null) {
                    synchronized (this) {
                        if (mNoticeManager == null)
                            mNoticeManager = new NoticeManagerImpl();
                    }
                }
                //给它新建binder
                if (!mNoticeManager.hasBinder()) {
                    INoticeBinder noticeBinder = null;
                    try {
                        noticeBinder = residentBinder.getNotice();
                    } catch (RemoteException e) {
                    }
                    if (noticeBinder == null) {
                        return noticeManager;
                    }
                    synchronized (this) {
                        if (!mNoticeManager.hasBinder()) {
                            mNoticeManager.setBinder(noticeBinder);
                        }
                    }
                }
                noticeManager = mNoticeManager;
            }
            return noticeManager;
        }

        /**
         * Same pattern, binding the settings sub-binder into a cached SettingsImpl.
         */
        @Override
        public IAssistSettings getSettings() {
            SettingsImpl assitSettings = null;
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                //给它新建对象
                if (mAssistSettings == null) {
                    synchronized (this) {
                        if (mAssistSettings == null)
                            mAssistSettings = new SettingsImpl();
                    }
                }
                //给它新建binder
                if (!mAssistSettings.hasBinder()) {
                    IAssistSettingsBinder assistSettingsBinder = null;
                    try {
                        assistSettingsBinder = residentBinder.getSettings();
                    } catch (RemoteException e) {
                    }
                    if (assistSettingsBinder == null) {
                        return assitSettings;
                    }
                    synchronized (this) {
                        if (!mAssistSettings.hasBinder()) {
                            mAssistSettings.setBinder(assistSettingsBinder);
                        }
                    }
                }
                assitSettings = mAssistSettings;
            }
            return assitSettings;
        }


        /**
         * Nothing is cached: every call makes two IPCs, fetching the app-config sub-binder and
         * then the list, and returns null if either is missing or throws.
         */
        @Override
        public List<ServerHostInfo> getIpLists() {
            List<ServerHostInfo> ipLists = null;
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                IAppConfigBinder appConfigBinder = null;
                try {
                    appConfigBinder = residentBinder.getAppConfig();
                } catch (RemoteException e) {
                }
                if (appConfigBinder != null) {
                    try {
                        ipLists = appConfigBinder.getIpLists();
                    } catch (RemoteException e) {
                    }
                }
            }
            return ipLists;
        }

        /**
         * One stub serves every caller: each call replaces the callback inside it and sends the
         * same stub to the Blc binder again, so only the most recent AssistCallback receives
         * calls.
         */
        @Override
        public void setAssistCallBack(AssistCallback assistCallback) {
            IBlcBinder blcBinder = null;
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                try {
                    blcBinder = residentBinder.getBlc();
                } catch (RemoteException e) {
                }
                if (blcBinder != null) {
                    if (mAssistCallbackStubWrapper == null) {
                        synchronized (this) {
                            if (mAssistCallbackStubWrapper == null)
                                mAssistCallbackStubWrapper = new IAssistCallbackStubWrapper();
                        }
                    }
                    // The callback is swapped before the remote call, so remote calls already in
                    // flight may reach the new callback.
                    mAssistCallbackStubWrapper.setAssistCallback(assistCallback);

                    try {
                        blcBinder.setAssistCallback(mAssistCallbackStubWrapper);
                    } catch (RemoteException e) {
                    }
                }

            }
        }

        @Override
        public void onPrivacyPolicyClick(@PrivacyPolicy.Where int where, @PrivacyPolicy.Click int click) {
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                IBlcBinder blcBinder = null;
                try {
                    blcBinder = residentBinder.getBlc();
                } catch (RemoteException e) {
                }
                if (blcBinder != null) {
                    try {
                        blcBinder.onPrivacyClick(where, click);
                    } catch (RemoteException e) {

                    }
                }
            }
        }

        /**
         * The listener is passed to the Blc binder as-is, with no local stub wrapper, unlike the
         * assist and config callbacks.
         */
        @Override
        public void registOnPrivacyPolicyClickListener(PrivacyPolicyListener listener) {
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                IBlcBinder blcBinder = null;
                try {
                    blcBinder = residentBinder.getBlc();
                } catch (RemoteException e) {
                }
                if (blcBinder != null) {
                    try {
                        blcBinder.registOnPrivacyPolicyClickListener(listener);
                    } catch (RemoteException e) {

                    }
                }
            }
        }

        @Override
        public void unregistOnPrivacyPolicyClickListener(PrivacyPolicyListener listener) {
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                IBlcBinder blcBinder = null;
                try {
                    blcBinder = residentBinder.getBlc();
                } catch (RemoteException e) {
                }
                if (blcBinder != null) {
                    try {
                        blcBinder.unregistOnPrivacyPolicyClickListener(listener);
                    } catch (RemoteException e) {

                    }
                }
            }
        }

        /**
         * A null EditorInfo is allowed: the task then gets a null package name with TYPE_NULL and
         * IME_NULL. Only these three values are captured, so the task holds no reference to the
         * EditorInfo.
         */
        @Override
        public void startInput(EditorInfo editorInfo) {
            String packageName = editorInfo != null ? editorInfo.packageName : null;
            int inputType = editorInfo != null ? editorInfo.inputType : EditorInfo.TYPE_NULL;
            int imeOptions = editorInfo != null ? editorInfo.imeOptions : EditorInfo.IME_NULL;

            AsyncExecutor.executeSerial(new StartInputTask(this, packageName, inputType, imeOptions), S_BINDER);
        }

        @Override
        public void startInputView(EditorInfo editorInfo) {
            String packageName = editorInfo != null ? editorInfo.packageName : null;
            int inputType = editorInfo != null ? editorInfo.inputType : EditorInfo.TYPE_NULL;
            int imeOptions = editorInfo != null ? editorInfo.imeOptions : EditorInfo.IME_NULL;

            AsyncExecutor.executeSerial(new StartInputViewTask(this, packageName, inputType, imeOptions), S_BINDER);
        }

        /**
         * Queued under the same S_BINDER key as the two start calls and handed this wrapper.
         */
        @Override
        public void finishInputView() {
            AsyncExecutor.executeSerial(new FinishInputViewTask(this), S_BINDER);
        }

        /**
         * The stub keeps the download binder so install results can be reported back through it;
         * both the binder and the listener are replaced on every call.
         */
        @Override
        public void setImeInstallListener(ImeInstallListener listener) {
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                IDownloadBinder downloadBinder = null;
                try {
                    downloadBinder = residentBinder.getDownload();
                } catch (RemoteException e) {
                }
                if (downloadBinder != null) {

                    if (mImeInstallListenerStubWrapper == null) {
                        synchronized (this) {
                            if (mImeInstallListenerStubWrapper == null) {
                                mImeInstallListenerStubWrapper = new IImeInstallListenerStubWrapper();
                            }
                        }
                    }
                    mImeInstallListenerStubWrapper.setAssistBinder(downloadBinder);
                    mImeInstallListenerStubWrapper.setImeInstallListener(listener);

                    try {
                        downloadBinder.setImeInstallListener(mImeInstallListenerStubWrapper);
                    } catch (RemoteException e) {
                    }
                }
            }
        }

        /**
         * Same create-then-bind pattern, caching an AppconfigAidlImpl; setDebugLogging also goes
         * through here, so it may create this cache as a side effect.
         */
        @Override
        public AppconfigAidl getAppConfig() {
            AppconfigAidlImpl aidl = null;
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                //给它新建对象
                if (mAppConfig == null) {
                    synchronized (this) {
                        if (mAppConfig == null)
                            mAppConfig = new AppconfigAidlImpl();
                    }
                }
                //给它新建binder
                if (!mAppConfig.hasBinder()) {
                    IAppConfigBinder configBinder = null;
                    try {
                        configBinder = residentBinder.getAppConfig();
                    } catch (RemoteException e) {
                    }
                    if (configBinder == null) {
                        return aidl;
                    }
                    synchronized (this) {
                        if (!mAppConfig.hasBinder()) {
                            mAppConfig.setBinder(configBinder);
                        }
                    }
                }
                aidl = mAppConfig;
            }
            return aidl;
        }

        /**
         * Same pattern, binding the IILog sub-binder into a cached InputLogWrapper.
         */
        @Override
        public IInputDataLogger getInputLog() {
            InputLogWrapper logWrapper = null;
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                //给它新建对象
                if (mInputLogger == null) {
                    synchronized (this) {
                        if (mInputLogger == null)
                            mInputLogger = new InputLogWrapper();
                    }
                }
                //给它新建binder
                if (!mInputLogger.hasBinder()) {
                    IILogBinder iLogBinder = null;
                    try {
                        iLogBinder = residentBinder.getIILogger();
                    } catch (RemoteException e) {
                    }
                    if (iLogBinder == null) {
                        return logWrapper;
                    }
                    synchronized (this) {
                        if (!mInputLogger.hasBinder()) {
                            mInputLogger.setBinder(iLogBinder);
                        }
                    }
                }
                logWrapper = mInputLogger;
            }
            return logWrapper;
        }
        /**
         * Fire-and-forget: the call is dropped without error when the resident binder is null or
         * the remote call throws.
         */
        @Override
        public void requestSug(boolean enable) {
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                try {
                    residentBinder.requestSug(enable);
                } catch (RemoteException e) {
                }
            }
        }

        @Override
        public String getLocalSugConfig() {
            // The empty string is returned when the resident binder is null or the remote call
            // throws.
            String sugConfig = "";
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                try {
                    sugConfig = residentBinder.getLocalSugConfig();
                } catch (RemoteException e) {
                }
            }
            return sugConfig;
        }

        /**
         * Returns the raw sub-binder from the resident binder without caching it or wrapping it.
         */
        @Override
        public IRemoteLogServiceBinder getRemoteLogService() {
            IRemoteLogServiceBinder remoteLogServiceBinder = null;
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                try {
                    remoteLogServiceBinder = residentBinder.getRemoteLogService();
                } catch (RemoteException e) {
                }
            }
            return remoteLogServiceBinder;
        }

        /**
         * One try block covers both remote calls, so a failure in either leaves the result null.
         */
        @Override
        public String getBackupSplashAdItem() {
            String result = null;
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                try {
                    ISplashAdBinder splashAdBinder = residentBinder.getSplashAdBinder();
                    if (splashAdBinder != null) {
                        result = splashAdBinder.getBackupSplashAdItem();
                    }
                } catch (RemoteException e) {
                }
            }
            return result;
        }

        /**
         * Shares one stub across callers, so a call replaces any earlier caller's callback; that
         * earlier callback then stops receiving onRequestStart and onRequestFinish.
         */
        @Override
        public boolean getClientConfig(GetConfigCallBack callBack, String key, boolean updateCache) {
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                IGrayConfigBinder grayConfigBinder = null;
                try {
                    grayConfigBinder = residentBinder.getGrayConfig();
                } catch (RemoteException e) {
                }
                if (grayConfigBinder != null) {
                    if (mGetConfigCallBackStubWrapper == null) {
                        synchronized (this) {
                            if (mGetConfigCallBackStubWrapper == null)
                                mGetConfigCallBackStubWrapper = new IGetConfigCallBackStubWrapper();
                        }
                    }
                    mGetConfigCallBackStubWrapper.setGetConfigCallBack(callBack);
                    try {
                        return grayConfigBinder.getClientConfig(
                                mGetConfigCallBackStubWrapper, key, updateCache);
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
            return false;
        }

        /**
         * The callback is cleared only if it is the same instance currently held; removing a
         * callback that a later getClientConfig already replaced does nothing.
         */
        @Override
        public void removeClientConfig(GetConfigCallBack getConfigCallBack) {
            if (mResidentBinder != null && mGetConfigCallBackStubWrapper != null) {
                mGetConfigCallBackStubWrapper.removeGetConfigCallBack(getConfigCallBack);
            }
        }

        @Override
        public void setDebugLogging(boolean isDebug) {
            // May create and bind the cached app-config manager; if that fails, the flag is
            // silently dropped.
            AppconfigAidl appconfigAidl = getAppConfig();
            if (appconfigAidl != null) {
                try {
                    appconfigAidl.setDebugLogging(isDebug);
                } catch (RemoteException e) {
                }
            }
        }

        /**
         * A new client over the business-log binder on each call; null when the resident binder
         * is gone or has no business logger.
         */
        @Override
        public BizLogger getLogger() {
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                try {
                    IBizLogBinder bizLogBinder = residentBinder.getBizLogger();
                    if (bizLogBinder != null) {
                        return new BizLoggerWrapper(bizLogBinder);
                    }
                } catch (RemoteException e) {
                }
            }
            return null;
        }

        @Override
        public void getNotifyCompulsively() {
            IAppAssitBinder residentBinder = mResidentBinder;
            if (residentBinder != null) {
                try {
                    // The lazy fetch and the remote call both run under the monitor, so concurrent
                    // callers are serialized and onBinderChange cannot swap mIBlcBinder between
                    // the null check and the call.
                    synchronized (this) {
                        if(mIBlcBinder == null) {
                            mIBlcBinder = residentBinder.getBlc();
                        }
                        if(mIBlcBinder != null) {
                            mIBlcBinder.getNotifyCompulsively();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * The private constructor means only the enclosing Wrapper creates instances; the volatile
         * field lets set, remove and release race with incoming remote calls.
         */
        static class IGetConfigCallBackStubWrapper extends IGetConfigCallBack.Stub {
            private volatile GetConfigCallBack mCallBack;

            private IGetConfigCallBackStubWrapper() {
            }

            public void setGetConfigCallBack(GetConfigCallBack callBack) {
                mCallBack = callBack;
            }

            public void removeGetConfigCallBack(GetConfigCallBack callBack) {
                if (mCallBack == callBack)
                    mCallBack = null;
            }

            public void release() {
                mCallBack = null;
            }

            @Override
            public void onRequestFinish() {
                // The field is read once into a local, so a concurrent remove or release between
                // the check and the call cannot cause a NullPointerException.
                GetConfigCallBack callBack = mCallBack;
                if (callBack != null) {
                    callBack.onRequestFinish();
                }
            }

            @Override
            public void onRequestStart() {
                GetConfigCallBack callBack = mCallBack;
                if (callBack != null) {
                    callBack.onRequestStart();
                }
            }
        }

        /**
         * Holds both the local listener and the download binder, so an install request arriving
         * from the remote side can be answered on the same binder.
         */
        public static class IImeInstallListenerStubWrapper extends IImeInstallListener.Stub {
            private volatile ImeInstallListener mImeInstallListener;
            private volatile IDownloadBinder mAssistBinder;

            private IImeInstallListenerStubWrapper() {
            }

            public void setAssistBinder(IDownloadBinder AssistBinder) {
                mAssistBinder = AssistBinder;
            }

            public void setImeInstallListener(ImeInstallListener imeInstallListener) {
                mImeInstallListener = imeInstallListener;
            }

            public void release() {
                mImeInstallListener = null;
                mAssistBinder = null;
            }

            @Override
            public void install(String packageName, int skinId, String path, DownloadExtraBundle downloadExtraBundle) {
                // The same read-once pattern as the other stubs keeps a concurrent release from
                // nulling the listener mid-call.
                ImeInstallListener imeInstallListener = mImeInstallListener;
                if (imeInstallListener != null) {
                    // The listener is given a reporter built on this stub instead of a return
                    // value, so the result can be delivered after install returns.
                    imeInstallListener.install(packageName, skinId, path, downloadExtraBundle, new InstallResultReporter(this));
                } else {
                    // With no listener set, result code 255 is reported at once so the remote side
                    // still gets an answer.
                    notifyRemoteInstallResult(packageName, skinId, path, 255);
                }
            }

            public final void notifyRemoteInstallResult(String packageName, int skinId, String path, int result) {
                try {
                    IDownloadBinder assistBinder = mAssistBinder;
                    if (assistBinder != null) {
                        // Note the argument order: this method takes packageName before skinId,
                        // but onInstallFinish receives skinId first.
                        assistBinder.onInstallFinish(skinId, packageName, path, result);
                    }
                } catch (RemoteException e) {
                }
            }
        }

        /**
         * Forwards each remote query to the current AssistCallback, or answers with a fixed
         * default when none is set.
         */
        static class IAssistCallbackStubWrapper extends IAssistCallback.Stub {
            private volatile AssistCallback mCallBack;

            private IAssistCallbackStubWrapper() {
            }

            public void setAssistCallback(AssistCallback assistCallback) {
                mCallBack = assistCallback;
            }

            /**
             * With no callback, this method, getThemeId and getSearchConfigTimeStamp return an
             * empty string, while the two online timestamp methods below return null.
             */
            @Override
            public String getHotwordTimeStamp() {
                AssistCallback callback = mCallBack;
                if (callback != null) {
                    return callback.getHotwordTimeStamp();
                } else {
                    return "";
                }
            }

            @Override
            public String getThemeId() {
                AssistCallback callback = mCallBack;
                if (callback != null) {
                    return callback.getThemeId();
                } else {
                    return "";
                }
            }

            @Override
            public String getSearchConfigTimeStamp(boolean b) {
                AssistCallback callback = mCallBack;
                if (callback != null) {
                    return callback.getSearchConfigTimeStamp(b);
                } else {
                    return "";
                }
            }

            @Override
            public void setRequestingSearchConfigYuYinCaiDan(boolean b) {
                AssistCallback callback = mCallBack;
                if (callback != null) {
                    callback.setRequestingSearchConfigYuYinCaiDan(b);
                }
            }

            /**
             * Returns null rather than an empty string when no callback is set.
             */
            @Override
            public String getOnlineEmoticonTimeStamp() {
                AssistCallback callback = mCallBack;
                if (callback != null) {
                    return callback.getOnlineEmoticonTimeStamp();
                } else {
                    return null;
                }
            }

            @Override
            public String getOnlineFastReplyTimeStamp() {
                AssistCallback callback = mCallBack;
                if (callback != null) {
                    return callback.getOnlineFastReplyTimeStamp();
                } else {
                    return null;
                }
            }

            @Override
            public void getNormalDoutuTemplate(String imeName, String pkgName, String category) {
                AssistCallback callback = mCallBack;
                if (callback != null) {
                    callback.getNormalDoutuTemplate(imeName, pkgName, category);
                }
            }

            /**
             * Clears only when the given instance is the current callback, so a stale caller
             * cannot remove a newer one.
             */
            public void removeAssistCallback(AssistCallback assistCallback) {
                if (mCallBack == assistCallback) {
                    mCallBack = null;
                }
            }

            public void release() {
                mCallBack = null;
            }
        }
    }
}
