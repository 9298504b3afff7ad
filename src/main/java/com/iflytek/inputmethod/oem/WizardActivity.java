/*
 * Guides the user through enabling and selecting this input method, then through its start-up
 * screens. Until the method is enabled and current, a prompt view offers system input-method
 * settings and the picker, and each regained window focus checks the new state, logs the step and
 * switches which button is active. Once the method is current, showWizard may redirect to a
 * new-feature page or show a splash, and message 7 on the shared handler then either opens a web
 * page or shows an operation or plain wizard page. Opcodes go to MultiProcessManager while its
 * service is connected and are otherwise queued in pendingOpcodes, which onConnected replays.
 */
package com.iflytek.inputmethod.oem;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.framework.FrameworkInitializer;
import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.multiprocess.MultiProcessConnectionListener;
import com.iflytek.inputmethod.multiprocess.MultiProcessManager;
import com.iflytek.inputmethod.multiprocess.RemoteCallback;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.setting.NewFeatureActivity;
import com.iflytek.inputmethod.setting.WizardController;
import com.iflytek.inputmethod.setting.operation.OperationAdapterPage;
import com.iflytek.inputmethod.setting.operation.OperationController;
import com.iflytek.inputmethod.setting.operation.OperationListener;
import com.iflytek.inputmethod.setting.operation.view.OperationViewPage;
import com.iflytek.inputmethod.splash.SplashController;
import com.iflytek.inputmethod.splash.SplashListener;
import com.iflytek.util.DebugLog;
import com.iflytek.util.DialogBuilder;
import com.iflytek.util.ImeServiceHelper;
import com.iflytek.util.system.CPUUtils;
import com.iflytek.viafly.webapp.WebActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class WizardActivity extends LauncherActivity implements View.OnClickListener,
        SplashListener, MultiProcessConnectionListener, OperationListener {
    private boolean newFeatureEnabled = true;

    private Intent intent;

    private boolean launchFromNotification;// 是否是通知启动
    private boolean launchFromApp;// 是否是从云输入APP启动的

    /**
     * Set once message 7 or 10 has chosen the screen that follows the splash; it stops a second
     * choice and keeps showWizard from showing the splash again.
     */
    private boolean wizardShown;

    private View currentView; // 当前显示的view
    private View promptView; // prompt view
    private View wizardView; // 引导view
    private View operationView; // 新用户运营引导view

    private TextView enableButton; // 启用云输入按钮
    private TextView pickerButton; // 切换云输入按钮

    private WizardController wizardController;

    private OperationController operationController;

    private Dialog enablePromptDialog = null;

    private boolean launchedFromSettings = false; // 是否从配置界面进入

    /**
     * At most two enable-prompt dialogs per activity instance; onWindowFocusChanged stops showing
     * them once this reaches 2.
     */
    private int promptCount = 0; // 弹出框计数
    private int clickCount = 0; // 返回按钮点击计数
    private long lastBackTime = 0L; // 返回按钮计时

    /**
     * Reset to true on every onStart and cleared only by the enable button, so leaving for system
     * settings is not logged as a stop.
     */
    private boolean shouldReportStop = true;

    /**
     * Set by the enable button or by a relaunch from showImePicker, and read and cleared on the
     * next focus gain to pick the opcode to log.
     */
    private boolean settingsOpened = false;
    /**
     * Set when the enable dialog is shown. Closing the dialog returns window focus, and the flag
     * keeps that focus gain from logging FT01001 again.
     */
    private boolean promptShown = false;
    private boolean pickerOpened = false;

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Ends the splash. If activityReady is still false it only records startupDeferred so
            // that message 10 makes the choice later; otherwise any queued 10 is dropped first.
            case 7:
                if (!activityReady) {
                    startupDeferred = true;
                    return;
                }
                handler.removeMessages(10);
                if (!wizardShown) {
                    // When connected, the service values under 110032, 110062 and 110068 replace
                    // the intent-derived showLingxi, operation and newOperation. Opening the web
                    // page comes first, and a content view is shown only when buildWizardIntent
                    // returns false.
                    boolean capable = isDeviceCapable(serviceConnected ? MultiProcessManager
                            .getInstance().getInt("110032")
                            : showLingxi);
                    if (!buildWizardIntent(capable)) {
                        int operationType = serviceConnected ? MultiProcessManager.getInstance().getInt(
                                "110062") : operation;
                        int newUserOperationType = serviceConnected ? MultiProcessManager
                                .getInstance().getInt("110068")
                                : newOperation;
                        showContentView(operationType, newUserOperationType);
                    }
                    wizardShown = true;
                }
                break;
            case 9:
                // Posted by onOperationDone; only the adapter page used for newOperation 0 is
                // refreshed.
                if (newOperation == 0 && operationAdapterPage != null) {
                    operationAdapterPage.refreshContent();
                }
                break;
            case 10:
                // Carries out the choice that case 7 put off, and only if it was put off and
                // nothing has been shown yet; the body matches case 7.
                if (startupDeferred && !wizardShown) {
                    boolean capable = isDeviceCapable(serviceConnected ? MultiProcessManager
                            .getInstance().getInt("110032")
                            : showLingxi);
                    if (!buildWizardIntent(capable)) {
                        int operationType = serviceConnected ? MultiProcessManager.getInstance().getInt(
                                "110062") : operation;
                        int newUserOperationType = serviceConnected ? MultiProcessManager
                                .getInstance().getInt("110068")
                                : newOperation;
                        showContentView(operationType, newUserOperationType);
                    }
                    wizardShown = true;
                }
                break;
            case 8:
                // Reports the larger of the display size and the current view's measured size in
                // each dimension. For example, a 1080x1794 display with a view measured at
                // 1080x1920 sends 1080x1920. This message is posted 600 ms after onCreate.
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;
                if (currentView != null) {
                    screenWidth = Math.max(currentView.getMeasuredWidth(), screenWidth);
                    screenHeight = Math.max(currentView.getMeasuredHeight(), screenHeight);
                }
                ImeProcessManager.getInstance().updateScreenSize(screenWidth, screenHeight);
                break;
            default:
                break;
        }
    }

    // 重新打开引导界面，并带上当前的启动参数
    @Override
    protected final void showImePicker() {
        // Relaunches this class with every current launch option plus the entered-settings flag,
        // which handleIntent turns into launchedFromSettings and settingsOpened both being true.
        Intent intent = new Intent(this, getClass());
        intent.putExtra("extra_has_enter_inputmethod_settings", true);
        intent.putExtra("extra_show_newfeature", showNewFeature);
        intent.putExtra("extra_launch_from_app", launchFromApp);
        intent.putExtra("extra_launch_from_notification", launchFromNotification);
        intent.putExtra("extra_show_splash", showSplash);
        intent.putExtra("extra_show_lingxi", showLingxi);
        intent.putExtra("extra_show_operation", operation);
        intent.putExtra("extra_show_new_operation", newOperation);
        startActivity(intent);
    }

    @Override
    protected final void flushLogs() {
        // Nothing is queued when disconnected; queued opcodes only leave in onConnected.
        if (serviceConnected) {
            MultiProcessManager.getInstance().uploadLogs(1);
        }
    }

    private boolean showSplash; // 是否显示splash

    private int showLingxi;
    private boolean lingxiEnabled;

    private int operation;
    private int newOperation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already false while the superclass creates the
        // activity.
        enabled = false;// 默认不开启
        super.onCreate(savedInstanceState);

        launchedFromSettings = false;
        this.intent = getIntent();
        handleIntent(intent);

        // The connection listener is added before binding; onConnected then builds the operation
        // page if a splash exists and flushes queued opcodes.
        handler.sendEmptyMessageDelayed(8, 600L);
        MultiProcessManager.getInstance().addConnectionListener(this);
        MultiProcessManager.getInstance().bindService();
    }

    /**
     * Parses launch options, and missing extras fall back to defaults. For example, an intent with
     * no extras gives launchFromApp true, notification false, splash on, operation 1, newOperation
     * 1 and showLingxi 0, which makes lingxiEnabled false. It runs from both onCreate and
     * onNewIntent, so every field here is overwritten on each delivery.
     */
    private void handleIntent(Intent intent) {
        showNewFeature = intent.getBooleanExtra("extra_show_newfeature", true);
        launchFromApp = intent.getBooleanExtra("extra_launch_from_app", true);
        launchFromNotification = intent.getBooleanExtra("extra_launch_from_notification",
                false);
        showSplash = intent.getBooleanExtra("extra_show_splash", true);
        showLingxi = intent.getIntExtra("extra_show_lingxi", 0);
        lingxiEnabled = isDeviceCapable(showLingxi);
        operation = intent.getIntExtra("extra_show_operation", 1);
        newOperation = intent.getIntExtra("extra_show_new_operation", 1);
        pendingActionType = intent.getIntExtra("TAG_IS_PER_ENABLE_MSG", -1);
        launchedFromSettings = intent.getBooleanExtra("extra_has_enter_inputmethod_settings", false);
        settingsOpened = launchedFromSettings;

        if (DebugLog.isDebugLogging()) {
            DebugLog.d("WizardActivity", "intent = " + intent + " handleIntent: "
                    + pendingActionType);
        }

        // Values 4 to 7 each report their own opcode (1210 to 1213 in order); the default -1 and
        // any other value report nothing.
        if (-1 != pendingActionType) {
            if (pendingActionType == 4) {
                reportOpcode("1210");
                if (DebugLog.isDebugLogging()) {
                    DebugLog.d("WizardActivity", "REMOVE_TOENABLE_PER_MSG : "
                            + pendingActionType);
                }
            } else if (pendingActionType == 5) {
                reportOpcode("1211");
                if (DebugLog.isDebugLogging()) {
                    DebugLog.d("WizardActivity", "REMOVE_TOENABLE_NOT_PER_MSG : "
                            + pendingActionType);
                }
            } else if (pendingActionType == 6) {
                reportOpcode("1212");
                if (DebugLog.isDebugLogging()) {
                    DebugLog.d("WizardActivity", "MEM_TOENABLE_PER_MSG : " + pendingActionType);
                }
            } else if (pendingActionType == 7) {
                reportOpcode("1213");
                if (DebugLog.isDebugLogging()) {
                    DebugLog.d("WizardActivity", "MEM_TOENABLE_NOT_PER__MSG : "
                            + pendingActionType);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // On return from system settings, clears the wait that onStop set when the user left for
        // settings.
        if (settingsOpened) { // 刚从IME Settings返回
            waitingForStop = false;
            stopCountdown = 0;
        }

        sendBroadcast(new Intent("showed_wiard_activity"));

        FrameworkInitializer.getInstance(this).recordStartStat(WizardActivity.class.getSimpleName(),
                625L);

        shouldReportStop = true;
        if (wizardController != null) {
            wizardController.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (operationAdapterPage != null)
            operationAdapterPage.onResume();
        if (operationViewPage != null) {
            operationViewPage.onResume();
        }
        // Whether our input method is the current one decides between the wizard flow and the
        // enable prompt; the prompt branch also cancels any custom toast still visible.
        if (ImeServiceHelper.isOurInputMethodInUse(this)) {
            showWizard();
        } else {
            showPromptView();
            if (customToast != null) {
                if (DebugLog.isDebugLogging()) {
                    DebugLog.d("WizardActivity", "mCustomToast.cancel()");
                }
                customToast.cancel();
            }
        }
        if (wizardController != null) {
            wizardController.onResume();
        }
    }

    // 返回按钮回退逻辑处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back on the prompt view needs two presses inside 3 s. A first press at t=10000 with
        // lastBackTime 0 resets the count to 0 and gives count 1, which shows a toast. A second
        // press at t=11500 is 1500 ms later, so the count becomes 2 and super handles the key.
        // lastBackTime only moves on a reset, so the 3 s window runs from the first press.
        if (currentView == promptView && keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackTime > 3000L) {
                clickCount = 0;
                lastBackTime = System.currentTimeMillis();
            }
            clickCount++;
            if (clickCount == 1) {
                Toast.makeText(getApplicationContext(), R.string.msg_exit_prompt_exist,
                        Toast.LENGTH_SHORT).show();
            } else if (clickCount > 1) {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the new intent because WizardController.createView reads this field when the
        // wizard page is first built.
        this.intent = intent;
        handleIntent(this.intent);
        if (wizardController != null)
            wizardController.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (operationAdapterPage != null)
            operationAdapterPage.onPause();
        if (operationViewPage != null) {
            operationViewPage.onPause();
        }
        if (wizardController != null)
            wizardController.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Logged only when leaving without our method current and not on the way to system
        // settings. The opcode tells an unenabled method (FT01012) from one that is enabled but
        // not current (FT01013).
        if (!ImeServiceHelper.isOurInputMethodInUse(this) && shouldReportStop) {
            showUpdateNotification();
            if (!ImeServiceHelper.isOurInputMethodEnabled(this)) {
                logOpcode("FT01012");
            } else if (ImeServiceHelper.isOurInputMethodInUse(this)) {
                logOpcode("FT01014");
            } else {
                logOpcode("FT01013");
            }

            if (serviceConnected) {
                MultiProcessManager.getInstance().uploadLogs(1);
            }
        }

        // When the user left for system settings without switching, this resets the countdown and
        // reposts message 5 for the superclass 3 s later, replacing any copy already queued.
        if (!ImeServiceHelper.isOurInputMethodInUse(this) && settingsOpened) {
            stopCountdown = 0;
            waitingForStop = true;
            handler.removeMessages(5);
            handler.sendMessageDelayed(handler.obtainMessage(5), 3000L);
        }
        if (splashController != null) {
            splashController.onStop();
        }
        if (operationViewPage != null) {
            OperationViewPage.release();
        }
        if (wizardController != null)
            wizardController.onStop();
    }

    @Override
    protected void onDestroy() {
        // destroyed2 is set before the handler is cleared. The synchronized block uses the same
        // monitor as onSplashReady, so that callback sees either a live handler or destroyed2
        // true, and the later callbacks check handler for null.
        super.onDestroy();
        if (operationAdapterPage != null) {
            operationAdapterPage.onDestroy();
        }
        if (operationViewPage != null) {
            operationViewPage.onDestroy();
        }
        if (wizardController != null)
            wizardController.onDestroy();
        if (splashController != null) {
            splashController.onDestroy();
        }
        this.destroyed2 = true;
        synchronized (this) {
            handler.removeMessages(1);
            handler.removeMessages(7);
            handler.removeMessages(2);
            handler.removeMessages(8);
            handler.removeMessages(3);
            handler.removeMessages(5);
            handler.removeMessages(10);

            handler = null;
        }
        currentView = null;
        promptView = null;

        if (customToast != null) {
            customToast.cancel();
        }
        if (enablePromptDialog != null) {
            if (enablePromptDialog.isShowing()) {
                enablePromptDialog.cancel();
            }
            enablePromptDialog = null;
        }
        customToast = null;
        wizardView = null;
        wizardController = null;
        intent = null;
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        pendingDialog = null;
        // Undoes the listener registration and bind made in onCreate.
        MultiProcessManager.getInstance().removeConnectionListener(this);
        MultiProcessManager.getInstance().unbindService();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (wizardController != null) {
            wizardController.onActivityResult(requestCode, resultCode, data);
        }
    }

    boolean destroyed2;

    /**
     * Does nothing after onDestroy. Otherwise it swaps in the operation page or the plain wizard
     * page and reuses views already built.
     */
    private void showContentView(int operationType, int newUserOperationType) {
        if (!destroyed2) {
            FrameworkInitializer.getInstance(this).recordStartStat(FlyApp.class.getSimpleName(),
                    1L);
            // Both an app or notification launch and operationType 1 are needed. For example, a
            // notification launch with operationType 0 falls through to the plain wizard page.
            if ((launchFromNotification || launchFromApp)
                    && operationType == 1) { // 显示运营引导页
                // The operation view is built once. newUserOperationType 0 gives the adapter page
                // and any other value the pager page, and later calls reuse whichever was built.
                if (operationView == null) {
                    if (operationController == null) {
                        operationController = new OperationController(this, this);
                    }
                    if (newUserOperationType == 0) {
                        operationAdapterPage = new OperationAdapterPage(this,
                                operationController);
                        operationView = operationAdapterPage.createView();
                    } else {
                        operationViewPage = new OperationViewPage(this, operationController);
                        operationView = operationViewPage.createView();
                    }
                }
                // setContentView runs only on an actual switch, so the repeated calls from
                // onResume and focus changes do not rebuild the window content.
                if (operationView != currentView) {
                    setContentView(operationView);
                    currentView = operationView;
                }
                if (launchFromApp) {// APP启动引导页
                    reportOpcode("1206");
                } else {// 通知启动引导页
                    reportOpcode("1204");
                }
            } else { // 显示普通wizard引导页
                // WizardController is created together with its view, so the lifecycle calls
                // forwarded to it only start after this page is first shown.
                if (wizardView == null) {
                    wizardController = new WizardController(this);
                    wizardView = wizardController.createView(intent);
                }
                if (wizardView != currentView) {
                    setContentView(wizardView);
                    currentView = wizardView;
                }
            }
        }
    }

    /**
     * 输入法已启用时显示引导界面：必要时先显示splash，之后显示运营引导页或普通引导页
     */
    protected void showWizard() {
        if (redirectToNewFeature())
            return;

        // The splash is shown only for an app or notification launch with showSplash set, and
        // before wizardShown. Otherwise the screen is chosen at once from the intent-derived
        // lingxiEnabled, operation and newOperation, without any service values.
        if (!((launchFromNotification || launchFromApp) && showSplash && !wizardShown)) {
            if (!buildWizardIntent(lingxiEnabled)) {
                showContentView(operation, newOperation);
            }
        } else {
            if (splashController == null) {
                splashController = new SplashController(this);
                splashController.setListener(this);
            }
            splashStartTime = System.currentTimeMillis();
            if (splashView == null) {
                splashView = splashController.createView();
                // If already connected, the operation page is prepared now; if not, onConnected
                // does it once the service connects.
                if (serviceConnected) {
                    initOperationPage();
                }
            }
            if (splashView != currentView) {
                setContentView(splashView);
                currentView = splashView;
                // A fallback ends the splash after 4 s even if onSplashShown or onSplashReady
                // never posts message 7; startupDeferred is cleared so a new decision starts
                // clean.
                handler.sendEmptyMessageDelayed(7, 4000L);
                startupDeferred = false;
            }
        }
    }

    /**
     * Returns true after starting NewFeatureActivity and finishing this one, only for an app or
     * notification launch whose showNewFeature extra was false; callers stop when it returns true.
     */
    protected final boolean redirectToNewFeature() {
        if (newFeatureEnabled && (launchFromNotification || launchFromApp) && !showNewFeature) {
            Intent intent = new Intent(this, NewFeatureActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("entry_from_wizard", true);
            intent.putExtra("extra_launch_from_app", launchFromApp);
            intent.putExtra("extra_launch_from_notification", launchFromNotification);
            intent.putExtra("extra_show_lingxi", showLingxi);
            intent.putExtra("extra_show_new_operation", newOperation);
            startActivity(intent);
            finish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts WebActivity with the IME uid and version, reports which launch source opened it, and
     * finishes, returning true. It does this only for an app or notification launch, when the
     * capability flag is set and the activity is not destroyed; otherwise it returns false and the
     * caller shows a content view.
     */
    private boolean buildWizardIntent(boolean shouldLaunch) {
        if ((launchFromNotification || launchFromApp) && shouldLaunch && !destroyed2) {
            FrameworkInitializer.getInstance(this).recordStartStat(FlyApp.class.getSimpleName(),
                    1L);
            String uid = ImeProcessManager.getInstance().getImeInfo().getUid();
            String version = ImeProcessManager.getInstance().getImeInfo().getVersion();

            Intent intent = new Intent(this, WebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("extra_uid", uid);
            intent.putExtra("extra_ime_version", version);

            startActivity(intent);

            if (launchFromApp) {
                reportOpcode("1207");
            } else {
                reportOpcode("1205");
            }
            finish();

            return true;
        }
        return false;
    }

    /**
     * Queues the string as PendingCommand type 3, which onConnected sends back through
     * collectOpcode.
     */
    private void reportOpcode(String opcode) {
        if (serviceConnected) {
            MultiProcessManager.getInstance().collectOpcode(opcode);
        } else {
            // 服务未连接时先缓存，连接后再上报
            PendingCommand command = new PendingCommand();
            command.setType(3);
            command.setValue(opcode);

            synchronized (pendingLock) {
                pendingOpcodes.add(command);
            }
        }
    }

    private void showPromptView() {
        // Starting the back-press count at zero means the first back on a freshly shown prompt
        // always toasts instead of exiting.
        clickCount = 0;

        // Inflated and wired once; both buttons keep this activity as click listener for its
        // lifetime.
        if (promptView == null) {
            promptView = LayoutInflater.from(this).inflate(R.layout.wizard_settings, null);
            // enable 按钮
            enableButton = (TextView) promptView.findViewById(R.id.btn_start);
            enableButton.setOnClickListener(this);

            // input method picker 按钮
            pickerButton = (TextView) promptView.findViewById(R.id.btn_set);
            pickerButton.setOnClickListener(this);
        }
        // 仅在切换的时候更新view
        if (promptView != currentView) {
            setContentView(promptView);
            currentView = promptView;
        }
    }

    /**
     * Runs each time the window regains focus, including on return from system settings, the
     * picker or a dialog. The flags set in onClick decide which opcode is logged, and each branch
     * clears them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus)
            return;
        // Not enabled: only the enable button is active, and returning from settings logs FT01004
        // instead of FT01001.
        if (!ImeServiceHelper.isOurInputMethodEnabled(this)) { // 输入法未启用
            if (settingsOpened) {
                logOpcode("FT01004");
            } else {
                if (!promptShown) {
                    logOpcode("FT01001");
                }
            }
            settingsOpened = false;
            promptShown = false;

            showPromptView();
            enableButton.setEnabled(true);
            pickerButton.setEnabled(false);

            // The dialog needs launchedFromSettings true and promptCount below 2. A third return
            // from settings without enabling gets no dialog, and clearing launchedFromSettings
            // stops a later focus gain without a new trip from showing it again.
            if (!(!launchedFromSettings || promptCount >= 2)) {// 从设置界面返回时弹dialog
                if (enablePromptDialog == null) {
                    enablePromptDialog = DialogBuilder.createAlertDialogWithIcon(this,
                            R.drawable.alertdialog_icon, getResources().getString(
                                    R.string.enable_prompt_title), getResources().getString(
                                    R.string.enable_prompt_message), getResources().getString(
                                    R.string.enable_prompt_button),
                            new SettingsPromptListener(this));
                }
                enablePromptDialog.show();
                promptShown = true;
                promptCount++;
                launchedFromSettings = false;
            }
        } else {
            // Our method is current: a visit to the picker counts as a successful switch and is
            // uploaded at once, then the wizard flow continues.
            if (ImeServiceHelper.isOurInputMethodInUse(this)) { // 我们的
                if (pickerOpened) {
                    logOpcode("FT01008");
                    logOpcode("FT01014");

                    if (serviceConnected) {
                        MultiProcessManager.getInstance().uploadLogs(1);
                    }
                }
                pickerOpened = false;

                showWizard();
            } else { // 其它输入法
                if (settingsOpened) {
                    logOpcode("FT01003");
                    logOpcode("FT01005");
                }

                if (pickerOpened) {
                    logOpcode("FT01007");
                }

                // FT01005 is logged either together with the settings pair above or here when
                // neither settings nor the picker was opened; after the picker alone only FT01007
                // is logged.
                if (!(settingsOpened || pickerOpened)) {
                    logOpcode("FT01005");
                }

                settingsOpened = false;
                pickerOpened = false;
                launchedFromSettings = false;

                showPromptView();
                // Enabled but not current: only the picker button is active.
                enableButton.setEnabled(false);
                pickerButton.setEnabled(true);

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_start) { // 启动设置界面
            logOpcode("FT01002");
            settingsOpened = true;
            shouldReportStop = false; // 不关心进入Settings界面的情况
            Intent intent = new Intent();
            // API 11 (HONEYCOMB) and later open the input-method settings action; older platforms
            // open the LanguageSettings component of the system settings app by name.
            if (ImeProcessManager.getInstance().getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
                intent.setAction("android.settings.INPUT_METHOD_SETTINGS"); // input method settings
            } else {
                intent.setAction(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.LanguageSettings"));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            // Lets the next focus gain, if the method is still not enabled, show the enable
            // dialog; messages 4 and 3 and retryCount belong to the superclass.
            launchedFromSettings = true;
            handler.sendMessageDelayed(handler.obtainMessage(4), 500L);
            this.retryCount = 0;
            handler.sendEmptyMessageDelayed(3, 300L);
        } else if (id == R.id.btn_set) {
            // 启动设置输入法
            logOpcode("FT01006");
            // The next focus gain uses this flag to log the picker result; message 2 carries the
            // toast text and is posted 500 ms later.
            pickerOpened = true;
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showInputMethodPicker();
            handler.sendMessageDelayed(
                    handler.obtainMessage(2, getString(R.string.toast_tovast)),
                    500L);
        }
    }

    // listener
    @Override
    public final void onSplashReady() {
        // Together with onSplashShown, this posts message 7 only once the splash is both ready and
        // shown, and keeps it up at least 1000 ms after splashStartTime. For example, ready 400 ms
        // after the start gives a delay of 600 ms, while 1500 ms sends it now.
        synchronized (this) {
            if (!this.destroyed2) {
                this.splashReady = true;
                if (this.splashShown && this.handler != null) {
                    this.handler.removeMessages(7);
                    long time = System.currentTimeMillis() - this.splashStartTime;
                    if (time < 1000L) {
                        this.handler.sendEmptyMessageDelayed(7, 1000L - time);
                    } else {
                        this.handler.sendEmptyMessage(7);
                    }
                }
            }
        }
    }

    /**
     * True only on SDK 8 or later with prop exactly 1 and either a current CPU frequency above
     * 1000000 or more than one core. For example, prop 1 on one core at 800000 gives false, the
     * same on two cores gives true, and prop 2 is always false.
     */
    private static boolean isDeviceCapable(int prop) {
        boolean capability = false;
        if (ImeProcessManager.getInstance().getSdkVersion() >= 8 && prop != 0) {
            int freq = CPUUtils.getCurCpuFreq();
            int coreNum = CPUUtils.getCoresNum();
            if ((freq > 1000000 || coreNum > 1) && prop == 1) {
                capability = true;
            }
        }

        return capability;
    }

    @Override
    public final void onSplashShown() {
        this.splashShown = true;
        // This also goes ahead without readiness once 4000 ms have passed. For example, a splash
        // shown at 4200 ms that is not ready still sends message 7 immediately.
        if ((this.splashReady || System.currentTimeMillis() - this.splashStartTime > 4000L)
                && this.handler != null) {
            this.handler.removeMessages(7);
            long time = System.currentTimeMillis() - this.splashStartTime;
            if (time < 1000L) {
                this.handler.sendEmptyMessageDelayed(7, 1000L - time);
            } else {
                this.handler.sendEmptyMessage(7);
            }
        }
    }

    @Override
    public final void onSplashCancelled() {
        // Dropping message 7 also cancels the 4 s fallback, so nothing leaves the splash until
        // something posts 7 again.
        if (this.handler != null) {
            this.handler.removeMessages(7);
        }
    }

    private boolean splashShown;
    private boolean splashReady;

    private OperationViewPage operationViewPage;
    private OperationAdapterPage operationAdapterPage;

    private long splashStartTime;
    private SplashController splashController;

    private View splashView;

    private boolean showNewFeature;

    private int pendingActionType;

    private boolean serviceConnected;

    /**
     * Holds PendingCommand entries in arrival order while the service is disconnected; every
     * access is guarded by pendingLock, a zero-length array used only as a monitor.
     */
    private ArrayList pendingOpcodes = new ArrayList();
    private byte[] pendingLock = new byte[0];

    /**
     * Set when message 7 arrives before activityReady, and read by message 10.
     */
    private boolean startupDeferred;

    boolean activityReady = false;

    /**
     * Prepares the operation page first, then replays queued commands in order: type 1 as op logs
     * and type 3 as opcodes, while any other type is dropped by the clear. serviceConnected turns
     * true only after the replay.
     */
    @Override
    public final void onConnected() {
        this.initOperationPage();
        synchronized (this.pendingLock) {
            if (this.pendingOpcodes != null && !this.pendingOpcodes.isEmpty()) {
                Iterator iter = this.pendingOpcodes.iterator();
                while (true) {
                    if (!iter.hasNext()) {
                        break;
                    }
                    PendingCommand command = (PendingCommand) iter.next();
                    switch (command.getType()) {
                        case 1:
                            MultiProcessManager.getInstance().collectOpLog(1, (Map) command.getValue());
                            break;
                        case 3:
                            MultiProcessManager.getInstance().collectOpcode((String) command.getValue());
                            break;
                    }
                }
                this.pendingOpcodes.clear();
            }
        }
        this.serviceConnected = true;
    }

    @Override
    protected final void logOpcode(String opcode) {
        //report with parameters
        TreeMap params = new TreeMap();
        // A single opcode entry is sent as the parameter map of an op log; when disconnected, the
        // map is queued as type 1.
        params.put("opcode", opcode);

        if (this.serviceConnected) {
            MultiProcessManager.getInstance().collectOpLog(1, params);
        } else {
            //save opcode if service not connected
            PendingCommand command = new PendingCommand();
            command.setType(1);
            command.setValue(params);

            synchronized (this.pendingLock) {
                this.pendingOpcodes.add(command);
            }
        }
    }

    /**
     * Acts only once a splash exists. It is called from showWizard when already connected and from
     * onConnected otherwise, so whichever of splash creation and connection comes second prepares
     * the page.
     */
    private void initOperationPage() {
        if (this.splashController != null) {
            boolean isConnect = MultiProcessManager.getInstance().registerCallback(this.serviceListener);
            // With operation not 1 and the callback not registered, nothing needs loading, so the
            // splash is marked ready at once. Otherwise newOperation 0 loads flipper operations
            // and any other value loads pager operations. The splash starts in both cases.
            if (this.operation != 1 && !isConnect) {
                splashReady = true;
            } else {
                if (this.operationController == null) {
                    this.operationController = new OperationController(this, this);
                }
                if (this.newOperation == 0) {
                    this.operationController.initialize();
                    this.operationController.loadFlipperOperations();
                } else {
                    this.operationController.loadPagerOperations();
                }
            }
            this.splashController.start();
        }
    }

    @Override
    public final void onOperationDone() {
        // Hands the refresh to the handler as message 9; it is skipped after onDestroy has cleared
        // the handler.
        if (this.handler != null) {
            this.handler.sendEmptyMessage(9);
        }
    }

    /**
     * Registered with MultiProcessManager in initOperationPage; its result decides whether
     * operations are loaded.
     */
    private RemoteCallback serviceListener = new ConnectionWatcher(this);

    private Dialog pendingDialog;
}
