/*
 * Ties the main bundle to the plugin framework. start fills the shared DataSource with its stores
 * and binds the smart decode service. It then publishes the download manager and each object in
 * services under its class name, and the integral manager once more under IMainProcess. The decode
 * engine exists only between onServiceConnected and onServiceDisconnected, and the IRemoteSmart
 * service and the config listener follow that window. The static accessors take the activator as
 * an argument and expose the callback lists and listener fields kept here. stop removes what start
 * published and releases the bindings.
 */
package com.iflytek.inputmethod.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import app.ConfigHost;
import app.ContactImportEngine;
import app.CustomSymbolManager;
import app.CustomSymbolStore;
import app.DataSource;
import app.EmojiData;
import app.EmojiOperator;
import app.FontData;
import app.FontManager;
import app.ImeLifeCycleRegistry;
import app.IntegralManager;
import app.IntegralStore;
import app.PrivacyCache;
import app.SkinDataImpl;
import app.SkinThemeHelper;
import app.UserDataHelper;

import com.iflytek.depend.common.smartdecode.interfaces.IRemoteSmart;
import com.iflytek.depend.common.smartdecode.interfaces.IRemoteSmart$Wrapper;
import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.download.DownloadManager;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener;
import com.iflytek.inputmethod.business.inputdecode.engine.SmartDecodeEngine;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiPictureOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;
import com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontDataObserver;
import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.main.services.ime.IImeLifeCycle;
import com.iflytek.inputmethod.depend.main.services.ime.ImeLifeCycleManager;
import com.iflytek.inputmethod.process.SmartDecodeService;
import com.iflytek.inputmethod.process.SmartEngineBinder;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

/**
 * 主组件：插件宿主在程序启动时启动它。它连上智能解码服务，拿到输入法所用的解码引擎，之后设置有变时把输入设置交给引擎。
 * 它还以类名发布输入法所用的数据服务（DataSource）和给其它进程用的服务（字体、表情、输入法生命周期、自定义符号、皮肤主题、用户数据、积分），
 * 各服务的远程监听列表放在这里
 */
public class BundleActivatorImpl implements BundleActivator, ServiceConnection {

    private Context context;
    private BundleContext bundleContext;
    /**
     * Created along with the activator; start fills it with its stores before publishing it, so it
     * is published already populated.
     */
    private final DataSource dataService = new DataSource();
    private final InputSettings inputSettings = new InputSettings();
    private ConfigHost configHost;
    /**
     * Null until the decode service connects, and null again after the service disconnects or stop
     * runs.
     */
    private SmartDecodeEngine imeEngine;
    private boolean spaceSpeechEnable;
    private DownloadManager downloadManager;

    /**
     * A single final list created with the activator, so it is never null.
     */
    private final RemoteCallbackList<IFontDataObserver> fontObservers = new RemoteCallbackList<IFontDataObserver>();
    private FontDataObserver fontObserver;
    /**
     * Unlike the other callback lists this one is not created here; it stays null until
     * setEmojiListeners supplies one.
     */
    private RemoteCallbackList<IEmojiOperationListener> emojiListeners;
    private final RemoteCallbackList<IEmojiPictureOperationListener> pictureListeners = new RemoteCallbackList<IEmojiPictureOperationListener>();
    private OnEmojiOperationListener emojiOperationListener;
    private OnExpPictureOperationListener pictureOperationListener;
    private final RemoteCallbackList<IImeLifeCycleListener> imeLifeCycleListeners = new RemoteCallbackList<IImeLifeCycleListener>();
    private IImeLifeCycle imeLifeCycle;
    private final RemoteCallbackList<ISkinOperationListener> skinListeners = new RemoteCallbackList<ISkinOperationListener>();

    private final IntegralManager integralManager = new IntegralManager(this);
    /**
     * Field initializers run before start, so these objects are built with an activator whose
     * context and bundleContext are still null.
     */
    private final Object[] services = {dataService,
            new FontManager(this), new EmojiOperator(this), new ImeLifeCycleRegistry(this), new CustomSymbolManager(this),
            new SkinThemeHelper(this), new UserDataHelper(this), integralManager};

    @Override
    public void start(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        // The context has to be set first, because every store below is built with it.
        context = bundleContext.getBundleAppContext(this);
        dataService.setFont(new FontData(context));
        dataService.setEmoji(new EmojiData(context));
        dataService.setIntegralStore(new IntegralStore(context));
        dataService.setPrivacy(new PrivacyCache(context));
        dataService.setSkin(new SkinDataImpl(context));
        dataService.setCustomSymbol(new CustomSymbolStore(context));
        dataService.setContactImportEngine(new ContactImportEngine(this));
        // The config host is created here but only registered once the engine connects.
        configHost = new ConfigHost(this);
        // Binding is asynchronous: imeEngine stays null until onServiceConnected runs, and
        // BIND_AUTO_CREATE starts the service if it is not running.
        context.bindService(new Intent(context, SmartDecodeService.class), this, Context.BIND_AUTO_CREATE);
        // the download service, for the bundles
        downloadManager = new DownloadManager(context);
        downloadManager.setEnvironment(ImeProcessManager.getInstance());
        bundleContext.publishService(DownloadBinderManager.class.getName(), downloadManager);
        for (Object service : services) {
            bundleContext.publishService(service.getClass().getName(), service);
        }
        // The integral manager is published twice, under its class name in the loop above and
        // under IMainProcess here.
        bundleContext.publishService(IMainProcess.class.getName(), integralManager);
    }

    @Override
    public void stop(BundleContext bundleContext) {
        // Services are removed under the same names start used, including the extra IMainProcess
        // entry.
        for (Object service : services) {
            bundleContext.removeService(service.getClass().getName());
        }
        bundleContext.removeService(IMainProcess.class.getName());
        // A life cycle set through setImeLifeCycle is detached from the shared manager and
        // cleared, so a later start begins without it.
        if (imeLifeCycle != null) {
            ImeLifeCycleManager.getInstance().removeImeLifeCycle(imeLifeCycle);
            imeLifeCycle = null;
        }
        // The config listener, IRemoteSmart and the engine are cleared here as well, because
        // unbindService does not call onServiceDisconnected.
        configHost.unregister();
        context.unbindService(this);
        bundleContext.removeService(IRemoteSmart.class.getName());
        imeEngine = null;
        bundleContext.removeService(DownloadBinderManager.class.getName());
        // The download manager is released last, after its service has been withdrawn.
        downloadManager.release();
    }

    /**
     * 设置的监听只在引擎连着时登记
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // getEngine may return null; then nothing is registered or published and imeEngine stays
        // null.
        imeEngine = SmartDecodeService.getEngine(service);
        if (imeEngine != null) {
            configHost.register();
            // 引擎连上后，其他调用方通过 IRemoteSmart 使用它
            bundleContext.publishService(IRemoteSmart.class.getName(),
                    new IRemoteSmart$Wrapper(new SmartEngineBinder(imeEngine), IRemoteSmart.class.getName()));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Runs when the service's process is lost; the wrapper is withdrawn so callers no longer
        // reach the lost engine, and a later reconnection passes through onServiceConnected again.
        configHost.unregister();
        bundleContext.removeService(IRemoteSmart.class.getName());
        imeEngine = null;
    }

    /**
     * The accessors are static and take the activator explicitly; each one returns or sets the
     * named field without any checks.
     */
    public static DataSource getDataService(BundleActivatorImpl activator) {
        return activator.dataService;
    }

    public static InputSettings getInputSettings(BundleActivatorImpl activator) {
        return activator.inputSettings;
    }

    public static SmartDecodeEngine getImeEngine(BundleActivatorImpl activator) {
        return activator.imeEngine;
    }

    public static Context getContext(BundleActivatorImpl activator) {
        return activator.context;
    }

    public static void setSpaceSpeechEnable(BundleActivatorImpl activator, boolean enable) {
        activator.spaceSpeechEnable = enable;
    }

    /**
     * 字体观察者的列表：登记与广播用同一个列表
     */
    public static RemoteCallbackList<IFontDataObserver> getFontDataObservers(BundleActivatorImpl activator) {
        return activator.fontObservers;
    }

    public static RemoteCallbackList<IFontDataObserver> getFontObservers(BundleActivatorImpl activator) {
        return activator.fontObservers;
    }

    /**
     * Null until setFontObserver is called.
     */
    public static FontDataObserver getFontObserver(BundleActivatorImpl activator) {
        return activator.fontObserver;
    }

    public static void setFontObserver(BundleActivatorImpl activator, FontDataObserver observer) {
        activator.fontObserver = observer;
    }

    public static RemoteCallbackList<IEmojiOperationListener> getEmojiListeners(BundleActivatorImpl activator) {
        return activator.emojiListeners;
    }

    public static void setEmojiListeners(BundleActivatorImpl activator, RemoteCallbackList<IEmojiOperationListener> listeners) {
        activator.emojiListeners = listeners;
    }

    public static RemoteCallbackList<IEmojiPictureOperationListener> getPictureListeners(BundleActivatorImpl activator) {
        return activator.pictureListeners;
    }

    public static OnEmojiOperationListener getEmojiOperationListener(BundleActivatorImpl activator) {
        return activator.emojiOperationListener;
    }

    public static void setEmojiOperationListener(BundleActivatorImpl activator, OnEmojiOperationListener listener) {
        activator.emojiOperationListener = listener;
    }

    public static OnExpPictureOperationListener getPictureOperationListener(BundleActivatorImpl activator) {
        return activator.pictureOperationListener;
    }

    public static void setPictureOperationListener(BundleActivatorImpl activator, OnExpPictureOperationListener listener) {
        activator.pictureOperationListener = listener;
    }

    public static RemoteCallbackList<IImeLifeCycleListener> getImeLifeCycleListeners(BundleActivatorImpl activator) {
        return activator.imeLifeCycleListeners;
    }

    public static IImeLifeCycle getImeLifeCycle(BundleActivatorImpl activator) {
        return activator.imeLifeCycle;
    }

    public static void setImeLifeCycle(BundleActivatorImpl activator, IImeLifeCycle lifeCycle) {
        activator.imeLifeCycle = lifeCycle;
    }

    /**
     * 运行中的输入法服务把生命周期告诉它
     */
    public static ImeLifeCycleManager getImeLifeCycleManager(BundleActivatorImpl activator) {
        // Returns the process-wide instance, the same one stop detaches imeLifeCycle from.
        return ImeLifeCycleManager.getInstance();
    }

    /**
     * 皮肤操作监听的列表：登记与广播用同一个列表
     */
    public static RemoteCallbackList<ISkinOperationListener> getSkinListeners(BundleActivatorImpl activator) {
        return activator.skinListeners;
    }

    public static RemoteCallbackList<ISkinOperationListener> getSkinOperationListeners(BundleActivatorImpl activator) {
        return activator.skinListeners;
    }

    /**
     * 用户数据（联系人、用户词、纠错）由语音插件发布的语音解码上传到语音云；它没有发布时为 null
     */
    public static SpeechDecode getUserDataUploader(BundleActivatorImpl activator) {
        // Looked up anew on each call, so the result is whatever the bundle context holds under
        // that name at that moment.
        return (SpeechDecode) activator.bundleContext.getServiceSync(SpeechDecode.class.getName());
    }
}
