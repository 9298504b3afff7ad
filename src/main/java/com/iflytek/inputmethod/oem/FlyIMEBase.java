/*
 * Builds the shared input-method service that subclasses extend by supplying broadcast filters and
 * handling, message handling, input components and controller binding. onCreate sets things up in
 * order: it configures the process-wide environment, creates a download manager and the input
 * components, then wires the state manager to the controller and input view. It also registers a
 * broadcast receiver, listens for call state, binds four helper services and publishes remote IME
 * interfaces. onDestroy releases those same pieces. Lifecycle, key, selection and configuration
 * callbacks are forwarded to inputController, imeStateManager and ImeLifeCycleManager.
 * Configuration changes are reduced to a bitmask and pushed through applyConfiguration, which
 * updates the environment and controller before notifying the framework.
 */
package com.iflytek.inputmethod.oem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.iflytek.business.operation.entity.UpdateInfo;
import com.iflytek.download.DownloadInfo;
import com.iflytek.download.DownloadManager;
import com.iflytek.depend.mainapp.ILayoutBinder;
import com.iflytek.download.observer.DownloadObserver;
import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.adapter.ImeAdapterService;
import com.iflytek.inputmethod.adapter.client.ImeAdapter;
import com.iflytek.inputmethod.business.inputdecode.engine.SmartDecodeEngine;
import com.iflytek.inputmethod.business.inputdecode.impl.asr.engine.SpeechDecodeEngine;
import com.iflytek.inputmethod.depend.main.services.IRemoteIme;
import com.iflytek.inputmethod.depend.main.services.ime.ImeLifeCycleManager;
import com.iflytek.inputmethod.state.ImeStateListener;
import com.iflytek.inputmethod.state.ImeStateManager;
import com.iflytek.inputmethod.plugin.service.PluginManager;
import com.iflytek.inputmethod.plugin.service.PluginService;
import com.iflytek.inputmethod.pretest.PreTestHelper;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.process.InputController;
import com.iflytek.inputmethod.process.SmartDecodeService;
import com.iflytek.inputmethod.process.SpeechDecodeService;
import com.iflytek.inputmethod.dictimport.DictImportManager;
import com.iflytek.inputmethod.oem.pandatheme.PandaThemeManager;
import com.iflytek.inputmethod.download.AppDownloadManager;
import com.iflytek.inputmethod.newui.view.menu.MenuManager;
import com.iflytek.inputmethod.newui.view.skin.SkinManager;
import com.iflytek.inputmethod.setting.SettingInitializer;
import com.iflytek.inputmethod.sound.SoundManager;
import com.iflytek.logcollection.LogCollector;
import com.iflytek.cache.manager.CacheManager;
import com.iflytek.util.CheckDialog;
import com.iflytek.util.DebugLog;
import com.iflytek.util.system.CPUUtils;

import app.FigiFacade;
import app.InputViewController;

/**
 * IMEService部分逻辑
 *
 */
public abstract class FlyIMEBase extends InputMethodService implements
        DownloadObserver, ImeStateListener {
    /**
     * Decode-service connections are created in onCreate only while the matching engine is still
     * null, and each is reused if it already exists.
     */
    private SmartDecodeServiceConnection smartDecodeConnection;
    private SpeechDecodeServiceConnection speechDecodeConnection;
    /**
     * Receives message 6 from scheduleRefresh and message 7 from onUpdateInfo. Pending messages 2
     * and 4 are dropped when the input view finishes or the window hides, message 1 only when the
     * input view finishes, and everything is cleared in onDestroy.
     */
    protected ImeMessageHandler messageHandler;

    protected ImePhoneStateListener phoneStateListener;

    /**
     * The adapter is released in onDestroy only when non-null, while its connection and the plugin
     * connection are always unbound there.
     */
    protected ImeAdapter imeAdapter;
    protected ImeAdapterServiceConnection imeAdapterConnection;
    protected PluginServiceConnection pluginServiceConnection;

    // 是否需要显示更新提示对话框
    protected boolean updateAvailable;
    
    /**
     * 输入法状态管理
     */
    protected ImeStateManager imeStateManager;
    /**
     * When an engine is already non-null at onCreate, its decode service is not bound.
     */
    protected SmartDecodeEngine smartDecodeEngine;
    protected SpeechDecodeEngine speechDecodeEngine;
    protected PluginManager pluginManager;

    /**
     * DownloadManager
     */
    protected DownloadManager downloadManager;

    /**
     * The process-wide ImeProcessManager singleton; its stored Configuration is the baseline that
     * onConfigurationChanged compares new values against.
     */
    protected ImeProcessManager runtimeEnvironment;
    protected InputController inputController;

    /**
     * 负责对输入法测试使用
     */
    protected PreTestHelper preTestHelper;
    /**
     * Started in onStartInputView and stopped in onFinishInputView, each time only when non-null.
     */
    private com.iflytek.inputmethod.dictimport.DictImportManager dictImportManager;

    /**
     * 输入法广播接收器，过滤器由子类注册
     */
    protected BroadcastReceiver screenStateReceiver = new ScreenStateReceiver(this);

    /**
     * Registration happens outside this class; assistReceiverRegistered records it so onDestroy
     * unregisters only a registered receiver, because unregistering an unknown receiver throws
     * IllegalArgumentException.
     */
    protected BroadcastReceiver assistReceiver = new AssistReceiver(this);

    /**
     * 主线程消息处理
     */
    protected Handler eventHandler = new ImeMessageHandler(this);
    protected boolean assistReceiverRegistered = false;

    /**
     * 配置修改
     *
     * @param newConfig 新的配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Bitmask of what differs: 1 is orientation, 2 is hard-keyboard visibility, 4 is
        // touchscreen. For example, a rotation plus a touchscreen change gives 1|4 = 5. When
        // nothing differs the value stays 0, and the configuration is still applied.
        int changes = 0;
    	
        // Compares against the environment's stored configuration, which changes only through
        // onConfigurationChanged calls on the environment, not against the new resources.
        Configuration oldConfig = runtimeEnvironment.getConfiguration();
        if(oldConfig.orientation != newConfig.orientation) {
        	changes |= 1;
        	
        	//屏幕方向发生变化时暂停下载
        	if(downloadManager != null) {
        		// Downloads pause on rotation; hideWindow pauses them too.
        		downloadManager.pause();
        	}
        }
        
        if(oldConfig.hardKeyboardHidden != newConfig.hardKeyboardHidden) {
        	changes |= 2;
        }
        
        if(oldConfig.touchscreen != newConfig.touchscreen) {
        	changes |= 4;
        }
        
        applyConfiguration(newConfig, changes);
    }

    /**
     * 应用Configuration修改，并通知InputMethodService
     *
     * @param newConfig 新的配置
     * @param changes   配置变化
     */
    public final void applyConfiguration(Configuration newConfig, int changes) {
        // Read before the environment is updated, so onOrientationChanged receives the old
        // orientation to compare with the new one.
        boolean oldLandscape = runtimeEnvironment.isScreenLandscape();
        
        // The environment must hold the new configuration before the layout refresh and the
        // keyboard and candidate rebuilds read it; the framework is told last, at the end.
        runtimeEnvironment.onConfigurationChanged(newConfig,getApplication());
        inputController.refreshLayout();
        inputController.onOrientationChanged(changes, oldLandscape);
        inputController.rebuildKeyboard();
        inputController.rebuildCandidates();

        super.onConfigurationChanged(newConfig);
    }

    /**
     * 初始化输入法各组件及服务
     */
    @Override
    public void onCreate() {
        super.onCreate();

        messageHandler = new ImeMessageHandler(this);
        
        PandaThemeManager.getInstance().attach(this);
        
        // 设置运行环境
        runtimeEnvironment = ImeProcessManager.getInstance();
        // Seeds the environment with the current resource configuration; later changes are diffed
        // against this.
        runtimeEnvironment.onConfigurationChanged(getResources().getConfiguration(), this);

        //创建下载管理器
        downloadManager = new DownloadManager(this);
        // The download manager shares the same environment, so it exists before
        // initInputComponents runs.
        downloadManager.setEnvironment(runtimeEnvironment);
        downloadManager.setListener(new ImeAdapterConnection(this));

        // Runs before inputController is handed to the state manager below, so a subclass can set
        // up the controller here.
        initInputComponents();

        // 初始化输入法状态管理器
        imeStateManager = runtimeEnvironment.getImeStateManager();
        // This service becomes a state listener, which is how scheduleRefresh and onUpdateInfo get
        // called. The input view controller is bound before start().
        imeStateManager.addListener(this);
        imeStateManager.setInputController(inputController);
        inputViewController = new InputViewController(this);
        imeStateManager.bindInputView(inputViewController, this);
        imeStateManager.start();

        IntentFilter intentFilter = new IntentFilter();
        // The subclass adds the actions. The receiver is registered here unconditionally and
        // unregistered unconditionally in onDestroy.
        registerExtraFilters(intentFilter);
        registerReceiver(screenStateReceiver, intentFilter);

        phoneStateListener = new ImePhoneStateListener(this);
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state callbacks continue until onDestroy switches the same listener to LISTEN_NONE.
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        //创建imeAdapter服务
        if (imeAdapterConnection == null) {
            imeAdapterConnection = new ImeAdapterServiceConnection(this);
        }
        Intent intent3 = new Intent(this, ImeAdapterService.class);
        // BIND_AUTO_CREATE starts the adapter service if it is not running; the connection is
        // unbound in onDestroy.
        bindService(intent3, imeAdapterConnection, BIND_AUTO_CREATE);

        // 绑定智能解码服务
        if (smartDecodeEngine == null) {
            if (smartDecodeConnection == null) {
                smartDecodeConnection = new SmartDecodeServiceConnection(this);
            }
            bindService(new Intent(this, SmartDecodeService.class), smartDecodeConnection, BIND_AUTO_CREATE);
        }

        // 绑定语音解码服务
        if (speechDecodeEngine == null) {
            if (speechDecodeConnection == null) {
                speechDecodeConnection = new SpeechDecodeServiceConnection(this);
            }
            bindService(new Intent(this, SpeechDecodeService.class), speechDecodeConnection, BIND_AUTO_CREATE);
        }

        //创建PluginService服务
        if (pluginServiceConnection == null) {
            pluginServiceConnection = new PluginServiceConnection(this);
        }
        Intent intent4 = new Intent(this, PluginService.class);
        bindService(intent4, pluginServiceConnection, BIND_AUTO_CREATE);

        // 安装在SD卡上且未设置不再提示时，需要提示更新
        updateAvailable = isInstalledOnExternalStorage() && !SettingInitializer.isUpdateDialogShown();
        
        // 初始化后台应用下载服务
        AppDownloadManager.getInstance().attach(this);
        // If a process with this name is running, a kill-action broadcast is sent to it.
        if (CPUUtils.isProcessExist(this, "com.iflytek.inputmethod.assist")) {
            sendBroadcast(new Intent("com.iflytek.inputmethod.assist.kill"));
        }

        // 给其他进程用的输入法服务：上屏、切换语音、隐藏键盘
        AppImeBinder appImeBinder = new AppImeBinder(this);
        // Two interfaces are published under their class names, both wrapping the same
        // AppImeBinder; onDestroy removes them by the same names.
        FigiFacade.getBundleContext().publishService(IRemoteIme.class.getName(),
                new IRemoteIme.Wrapper(appImeBinder, IRemoteIme.class.getName()));
        FigiFacade.getBundleContext().publishService(ILayoutBinder.class.getName(), new LayoutBinder(appImeBinder));
        ImeLifeCycleManager.getInstance().onCreate();
    }

    /*
     *     注册广播的过滤器 
     */
    protected abstract void registerExtraFilters(IntentFilter filter);

    /**
     * 处理注册的广播
     */
    protected abstract void onReceiveBroadcast(Context context, Intent intent);

    /**
     * Shows at most once per onCreate: the flag is cleared before the dialog is built, so later
     * calls do nothing. The negative button has a null listener and only dismisses. The dialog is
     * shown through the controller, since a service has no activity window of its own.
     */
    protected final void showUpdateDialog() {
        if (updateAvailable) {
            updateAvailable = false;
            CheckDialog dialog = new CheckDialog(this);
            dialog.setTitle(R.string.app_name);
            dialog.setMessage(getString(R.string.update));
            dialog.setCheckText(R.string.dont_show_again);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), new UpdateDialogOkListener(this));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), (DialogInterface.OnClickListener) null);
            dialog.setOnCheckedChangeListener(new UpdateDialogCheckListener(this));
            inputController.showDialog(dialog);
        }
    }

    /**
     * 显示由AppSetup创建的视图
     */
    void showSetupView() {
        // The setup view comes from AppSetup with a listener bound to this service and is shown as
        // a popup through the controller.
        inputController.showPopupView(AppSetup.createSetupView(this, new SetupViewListener(this)), false);
    }

    
    /**
     * Picks the app-details screen by SDK level. From 9 up it uses the details action with a
     * package URI, for example package:com.example. Level 8 and below open the settings class
     * explicitly with the package name as an extra.
     */
    public final void openAppSettings(String packageName) {
    	Intent intent = new Intent();
		int sdkVersion = ImeProcessManager.getInstance().getSdkVersion();
		
        if (sdkVersion >= 9) {
        	intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");  
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
        	// Level 8 reads the extra "pkg"; earlier levels read the longer key.
        	final String STREAM_KEY = sdkVersion == 8 ? "pkg" :
	                "com.android.settings.ApplicationPkgName";
	    
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                "com.android.settings.InstalledAppDetails");
            intent.putExtra(STREAM_KEY, packageName);
        }

        // Launched through the controller rather than startActivity, which keeps the launch under
        // the controller's handling.
        inputController.launchIntent(intent);
    }

    /**
     * 是否安装在SD卡上
     */
    private boolean isInstalledOnExternalStorage() {
        final PackageManager pm = getPackageManager();
        ApplicationInfo packageInfo;
        try {
            // If the lookup fails with NameNotFoundException or any RuntimeException, the app is
            // treated as not on external storage.
            packageInfo = pm.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
        boolean result = false;
        // From SDK 8 the framework flag decides. Earlier, any source path not starting with
        // /data/app/ counts as external, and a null path counts as internal.
        if (ImeProcessManager.getInstance().getSdkVersion() >= 8) {
            result = (packageInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
        } else {
            if (null == packageInfo.sourceDir) {
                return false;
            }
            result = !packageInfo.sourceDir.startsWith("/data/app/");
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // The framework runs first; the lifecycle manager and theme manager are released before
        // anything else.
        super.onDestroy();
        ImeLifeCycleManager.getInstance().onDestroy();

        // 释放主题管理器
        PandaThemeManager.getInstance().release();

        // The destroy broadcast goes out before the published interfaces are withdrawn.
        sendBroadcast(new Intent("action_inputmethod_destory"));
        FigiFacade.getBundleContext().removeService(IRemoteIme.class.getName());
        FigiFacade.getBundleContext().removeService(ILayoutBinder.class.getName());

        // 释放下载管理器资源
        if (downloadManager != null) {
            downloadManager.removeObserver(this);
            downloadManager.release();
            // Nulling the manager makes the null checks in hideWindow and onConfigurationChanged
            // skip pausing after teardown.
            downloadManager = null;
        }

        // The controller is released before the state manager that was given a reference to it in
        // onCreate.
        inputController.release();
        // 释放状态管理器
        imeStateManager.release();

        // 释放日志收集服务
        LogCollector.getInstance().release();

        // 释放菜单资源
        MenuManager.getInstance().release();

        // 释放缓存
        CacheManager.clear();

        SoundManager.getInstance(this).release();

        // Always unregistered, matching the unconditional registration in onCreate.
        unregisterReceiver(screenStateReceiver);
        
        if (assistReceiverRegistered) {
            unregisterReceiver(assistReceiver);
            assistReceiverRegistered = false;
        }

        // Only message code 0 is removed from eventHandler, while messageHandler has all its
        // callbacks and messages cleared with the null token.
        eventHandler.removeMessages(0);
        messageHandler.removeCallbacksAndMessages(null);
         // The smart engine is released only when present, before its service connection is
         // unbound.
         if (smartDecodeEngine != null) {
        smartDecodeEngine.release();
        }
        unbindService(smartDecodeConnection);
        unbindService(speechDecodeConnection);

        // 释放适配器资源
        if (imeAdapter != null) {
            imeAdapter.release();
        }

        unbindService(imeAdapterConnection);
        unbindService(pluginServiceConnection);

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE stops call-state callbacks; the field is then cleared.
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        phoneStateListener = null;
        // 释放后台应用下载服务
        AppDownloadManager.getInstance().detach();
    }

    /**
     * 创建输入视图
     *
     * @return 输入法视图
     */
    @Override
    public View onCreateInputView() {
        // The controller builds the view first, so lifecycle observers are notified only after it
        // exists.
        View view = inputController.createInputView();
        ImeLifeCycleManager.getInstance().onCreateInputView();
        return view;
    }

    /**
     * 创建候选词视图
     *
     * @return 候选词视图
     */
    @Override
    public View onCreateCandidatesView() {
        View view = inputController.createCandidatesView();
        ImeLifeCycleManager.getInstance().onCreateCandidatesView();
        return view;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        // Framework first, then the controller, then state manager preparation, and finally
        // attachment of this service.
        super.onStartInput(attribute, restarting);

        inputController.onStartInput(attribute);
        inputController.onInputStarted();
        imeStateManager.prepareInput();
        imeStateManager.attach(this);
        ImeLifeCycleManager.getInstance().onStartInput(attribute);
    }

    /**
     * 输入视图启动, 一般在输入编辑框输入焦点转移时
     *
     * @param info 输入属个
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);

        if (dictImportManager != null) {
            dictImportManager.startImport();
        }
        // Restarted on each input view start as well as in onCreate.
        imeStateManager.start();

        inputController.onStartInputView(info);
        // The subclass binds the controller only after the controller has seen the new EditorInfo.
        bindInputController(inputController);

        // 激活输入视图
        inputViewController.setActive(true);

        // AppSetup must be prepared before it is started.
        AppSetup.prepare();
        AppSetup.start();

        LogCollector.getInstance().logEvent(3, "1223", 1L);
        ImeLifeCycleManager.getInstance().onStartInputView(info);
    }

    /**
     * 输入视图结束所有编辑
     */
    @Override
    public void onFinishInput() {
        // The controller finishes before the framework clears its input state.
        inputController.onFinishInput();
        super.onFinishInput();
        ImeLifeCycleManager.getInstance().onFinishInput();
    }

    /**
     * 输入视图结束，一般在切换到其它应用或输入焦点切换时调用
     *
     * @param finishingInput 输入是否结束
     */
    @Override
    public void onFinishInputView(boolean finishingInput) {

        if (dictImportManager != null) {
            dictImportManager.stopImport();
        }
        // Drops pending messages 1, 4 and 2 so none fire after the view closes.
        messageHandler.removeMessages(1);
        messageHandler.removeMessages(4);
        messageHandler.removeMessages(2);

        // The controller finishes before the framework, and the view is then marked inactive.
        inputController.onFinishInputView();
        super.onFinishInputView(finishingInput);

        // 输入结束,视图不可见
        inputViewController.setActive(false);
        inputController.setHideOffset(-50);
        MenuManager.getInstance().hide();
        ImeLifeCycleManager.getInstance().onFinishInputView();
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        ImeLifeCycleManager.getInstance().onWindowHidden();
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);

        // 不为全屏模式时，调整内容区域起始位置，保证该值与可视部分起始位置一致
        if (!isFullscreenMode()) {
            // Outside fullscreen, the content top is aligned to the visible top so the app area is
            // laid out against what is actually visible.
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * 输入视图是否显示
     *
     * @return 始终为true
     */
    @Override
    public boolean onEvaluateInputViewShown() {
        // Always true, replacing the framework's default decision about whether to show the input
        // view.
        return true;
    }

    /**
     * 是否显示输入视图，直接交由框架处理
     *
     * @param flags shown标签
     * @return true:确认键盘可以显示
     */
    @Override
    public boolean onShowInputRequested(int flags, boolean configChange) {
    	return super.onShowInputRequested(flags, configChange);
    }
    
    /**
     * 输入法是否全屏
     *
     * @return true:全屏, false:非全屏
     */
    @Override
    public boolean onEvaluateFullscreenMode() {
        // The framework's fullscreen decision is passed in, and the controller may override it.
        return inputController.adjustFullscreen(super.onEvaluateFullscreenMode());
    }

    /**
     * 选择区域变化时通知输入控制器
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart,
                                  int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // Selection changes reach the controller after the framework has processed them.
        inputController.onSelectionUpdated(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
    }

    /**
     * 硬键盘按键事件传递
     *
     * @param keyCode 键值
     * @param evt     事件
     * @return 事件处理状态
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        // Skips the controller and goes straight to the framework when the keyboard is neither
        // shown nor requested and the editor is a phone field, has TYPE_NULL input, or has fieldId
        // -1. Otherwise the controller gets first refusal.
        if (!isInputViewShown() && !isShowInputRequested()
                && getCurrentInputEditorInfo() != null
                && ((getCurrentInputEditorInfo().inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE
                || getCurrentInputEditorInfo().inputType == EditorInfo.TYPE_NULL
                || getCurrentInputEditorInfo().fieldId == -1)) {
            return super.onKeyDown(keyCode, evt);
        } else {
            if (inputController.handleKeyEvent(keyCode, evt)) {
                return true;
            }
            return super.onKeyDown(keyCode, evt);
        }
    }

    /**
     * 硬键盘按键事件传递
     *
     * @param keyCode 键值
     * @param evt     事件
     * @return 事件处理状态
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent evt) {
        // Same routing as onKeyDown, so down and up events for a key go to the same handler.
        if (!isInputViewShown() && !isShowInputRequested()
                && getCurrentInputEditorInfo() != null
                && ((getCurrentInputEditorInfo().inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE
                || getCurrentInputEditorInfo().inputType == EditorInfo.TYPE_NULL
                || getCurrentInputEditorInfo().fieldId == -1)) {
            return super.onKeyUp(keyCode, evt);
        }
        if (inputController.handleKeyEvent(keyCode, evt)) {
            return true;
        }
        return super.onKeyUp(keyCode, evt);
    }

    @Override
    public void hideWindow() {
        super.hideWindow();
        
        if (DebugLog.isDebugLogging()) {
            DebugLog.i("FlyIMEBase", "hideWindow");
        }
        // Stops any running pre-test before messages are dropped and downloads pause.
        if (preTestHelper != null) {
            preTestHelper.stop();
        }
        // Unlike onFinishInputView, message 1 stays queued here.
        messageHandler.removeMessages(4);
        messageHandler.removeMessages(2);

        // 暂停下载
        if (downloadManager != null) {
            downloadManager.pause();
        }

        inputController.onHideWindow();

        // 根据硬键盘状态和显示模式决定是否切换显示模式
        ImeProcessManager environment = ImeProcessManager.getInstance();
        Configuration configuration = environment.getConfiguration();
        // The hard keyboard counts as shown when the device has keys and reports them as not
        // hidden.
        boolean hardKeyboardShown = configuration.keyboard != Configuration.KEYBOARD_NOKEYS
                && configuration.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES;
        // The mode is left alone when a hard keyboard is shown and the display mode is not 2, or
        // when the soft keyboard is disabled. Otherwise the mode is forced to 2. For example, with
        // no hardware keys and the soft keyboard enabled, the mode becomes 2.
        if ((hardKeyboardShown && ImeProcessManager.getInstance().getDisplayMode() != 2)
        		||  !ImeProcessManager.getInstance().isSoftKeyboardEnabled()) {
        	SkinManager.getInstance().refresh();
        } else {
        	// After forcing mode 2, the configuration is reapplied with change bit 2, the same bit
        	// onConfigurationChanged uses for hard-keyboard visibility.
        	ImeProcessManager.getInstance().setDisplayMode(2);
        	// The current resource configuration is passed, so the environment and the framework
        	// keep its real field values.
        	applyConfiguration(getResources().getConfiguration(), 2);
        	
        	SkinManager.getInstance().refresh();
        }
    }
    /**
     * Called from onStartInputView each time, after the controller has processed the new
     * EditorInfo.
     */
    protected abstract void bindInputController (InputController inputController);

    /**
     * 处理消息
     *
     * @param msg 消息
     */
    protected abstract void handleMessage(FlyIMEBase flyIME, Message msg);

    @Override
    public final void scheduleRefresh() {
        // Only posts message 6; the work runs when messageHandler processes it, not on the
        // caller's stack.
        messageHandler.sendEmptyMessage(6);
    }

    @Override
    public final void onUpdateInfo(UpdateInfo info) {
        // The UpdateInfo travels as the message object of code 7.
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = info;
        messageHandler.sendMessage(msg);
    }

    public final boolean isFeatureEnabled(int feature) {
        // Returns false before onCreate has created the state manager.
        if (imeStateManager != null) {
            return imeStateManager.checkFeature(feature);
        }
        return false;
    }

    /**
     * InputView
     */
    InputViewController inputViewController;

    /**
     * 初始化输入的相关功能管理器
     */
    protected abstract void initInputComponents();

    /**
     * The download observer callbacks do nothing; onDestroy removes this observer from the
     * manager.
     */
    @Override
    public void onDownloadAdded(DownloadInfo info) {

    }

    @Override
    public void onDownloadUpdated(DownloadInfo info) {

    }

    @Override
    public void onDownloadCompleted(DownloadInfo info) {

    }

    @Override
    public void onDownloadRemoved(DownloadInfo info) {

    }

}
