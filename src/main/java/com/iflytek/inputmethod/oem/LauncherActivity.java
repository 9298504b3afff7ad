/*
 * Guides the user through enabling and then selecting the input method. onCreate either checks for
 * an upgrade or opens the wizard when it is unfinished. onResume sends the user to the system
 * input-method settings and polls every 300 ms with message 3 until the method is enabled, then
 * shows the picker. showImePicker polls with message 6 until the method is in use, then opens the
 * wizard and finishes. onStop starts a 3-second cycle with message 5 that eventually logs the
 * state and posts an update notification. The lifecycle methods do all their work only while
 * enabled is true.
 */
package com.iflytek.inputmethod.oem;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.iflytek.framework.FrameworkInitializer;
import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.download.LegacyNotificationBuilder;
import com.iflytek.inputmethod.download.ModernNotificationBuilder;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.process.UpgradeHelper;
import com.iflytek.inputmethod.setting.SettingInitializer;
import com.iflytek.business.operation.entity.OperationInitializer;
import com.iflytek.logcollection.LogCollector;
import com.iflytek.util.DebugLog;
import com.iflytek.util.ImeServiceHelper;

import java.util.TreeMap;

public class LauncherActivity extends Activity implements
        DialogInterface.OnDismissListener {
    /**
     * When false, onCreate, onStart, onResume, onStop and onDestroy skip their own work.
     */
    protected boolean enabled=true;
    protected Handler handler = new LauncherMessageHandler(this);
    /**
     * Set by onStop and cleared by onStart and onDestroy; message 5 keeps rescheduling only while
     * it is true.
     */
    protected boolean waitingForStop;
    protected boolean destroyed;

    /**
     * stopCountdown counts 3-second rounds of message 5. retryCount is shared by the message 3 and
     * message 6 polls and is reset to 0 before each one starts.
     */
    protected int stopCountdown;
    protected int retryCount;
    /**
     * 自定义消息弹出框
     */
    protected Toast customToast = null;
    /**
     * Set after the system settings screen is launched; it later becomes the wizard's
     * extra_has_enter_inputmethod_settings value.
     */
    private boolean launchedSettings;
    /**
     * When true, onResume finishes immediately and message 5 also calls finish().
     */
    boolean returnedFromSettings = false;

    /*向导页面已显示的广播*/
    private static final String SHOWED_WIZARD_ACTIVITY = "showed_wiard_activity";

    /**
     * Registered at most once in onStart and unregistered in onDestroy when non-null.
     */
    private BroadcastReceiver imeStateReceiver = null;

    /**
     * 
     * @param msg
     */
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 runs the upgrade check with a listener bound to this activity.
            case 1:
                // 检查更新
                UpgradeHelper.checkUpgrade(this, new UpdateListener(this));
                break;
            // Message 3 shows the picker once the method is enabled. Otherwise it repeats every
            // 300 ms while retryCount is at most 200, giving 201 retries or about a minute, and
            // then stops silently.
            case 3:
                // 输入法已启用则弹出选择器，否则继续轮询
                if (ImeServiceHelper.isOurInputMethodEnabled(getApplicationContext())) {
                    showImePicker();
                    break;
                }
                if (retryCount <= 200) {
                    retryCount++;
                    handler.sendEmptyMessageDelayed(3, 300L);
                }
                break;
            case 2:
            	// msg.obj must be non-null here; showImePicker passes a string resource.
            	Toast.makeText(getApplicationContext(),msg.obj.toString(),Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // The layout is inflated every time, but the toast is built only once and reused
                // afterwards, so later inflations go unused.
                LayoutInflater inflater = LayoutInflater.from(this);
                View toastView = inflater.inflate(R.layout.toast_select_ime, null);
                if (customToast == null) {
                    customToast = new Toast(getApplicationContext());
                    customToast.setView(toastView);
                    customToast.setGravity(Gravity.CENTER_VERTICAL, 0, getResources()
                            .getDimensionPixelSize(R.dimen.enable_toast_y_offset));
                    customToast.setDuration(Toast.LENGTH_LONG);
                }
                customToast.show();
                break;
            case 5:
                // While waitingForStop is true, message 5 repeats every 3 s. On the round where
                // stopCountdown has reached 100, about 5 minutes after onStop, it logs one opcode
                // and stops rescheduling. The opcode depends on the state: not enabled, in use, or
                // enabled but not in use. If the method is not in use, it also posts the update
                // notification.
                if (waitingForStop) {
                    if (returnedFromSettings) {
                        waitingForStop = false;
                        finish();
                    }
                    if (stopCountdown >= 100) {
                        // 统计数据
                        if (!ImeServiceHelper.isOurInputMethodEnabled(this)) {
                            logOpcode("FT01012");
                        } else if (ImeServiceHelper.isOurInputMethodInUse(this)) {
                            logOpcode("FT01014");
                        } else {
                            logOpcode("FT01013");
                        }
                        flushLogs();
                        
                        if (!ImeServiceHelper.isOurInputMethodInUse(this)) {
                        	showUpdateNotification();
                        }
                        break;
                    }
                    stopCountdown++;
                    handler.sendEmptyMessageDelayed(5, 3000);
                }
                break;
                // Message 6 opens the wizard, logs two opcodes, flushes and finishes once the
                // method is the current one; otherwise it retries on the same 300 ms schedule and
                // 200-retry limit as message 3.
                case 6:
                    // 轮询检查输入法是否已被选为当前输入法
                    if (ImeServiceHelper.isOurInputMethodInUse(this)) {
                        startActivity(buildWizardIntent(launchedSettings));
                        logOpcode("FT01011");
                        logOpcode("FT01014");

                        flushLogs();
                        finish();
                        break;
                    }
                    if (retryCount <= 200) {
                        retryCount++;
                        handler.sendEmptyMessageDelayed(6, 300L);
                    }
                    break;

        }
    }

    /**
     * 启动activity
     * 
     * @param bundle 该onCreate方法的参数
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (enabled) {
            // 检查apk升级
            if (UpgradeHelper.needsUpgrade()) {
                // When an upgrade is needed, the wizard check is skipped and message 1 is sent
                // instead.
                handler.sendEmptyMessage(1);
            } else {
                startWizardIfNeeded();
                
            }
        }
    }

    /**
     * Logs a launch event on every call, but opens the wizard and finishes only while the wizard
     * has not been completed.
     */
    protected void startWizardIfNeeded() {
        //统计启动次数
        LogCollector.getInstance().logEvent(3, "1097", 1L);
        // 启动Wizard
        if (!SettingInitializer.isWizardCompleted()) {
            startActivity(buildWizardIntent(false));
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        if (enabled) {
            // Returning to the foreground stops the message 5 cycle and clears the notification
            // with tag WizardActivity and id 625, the same pair showUpdateNotification schedules.
            waitingForStop = false;
            stopCountdown = 0;
            FrameworkInitializer.getInstance(this).cancelNotification(WizardActivity.class.getSimpleName(),
                625L);
            if (imeStateReceiver == null) {
                imeStateReceiver = new LauncherShowedReceiver(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(SHOWED_WIZARD_ACTIVITY);
                registerReceiver(imeStateReceiver, intentFilter);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        if (enabled) {
            if (returnedFromSettings) {
                finish();
            } else {
                if(customToast != null){
                    if (DebugLog.isDebugLogging()) {
                        DebugLog.d("LauncherActivity","mCustomToast.cancel()");
                    }
                    customToast.cancel();
                }
                // 检查输入法是否已在系统设置中启用
                if (!ImeServiceHelper.isOurInputMethodEnabled(this)) {
                    // Still not enabled after a trip to settings: the wizard is opened with the
                    // flag set to true instead of sending the user back to settings.
                    if (launchedSettings) {
                        // 已进入过设置页，直接显示向导页面
                        startActivity(buildWizardIntent(launchedSettings));
                        finish();
                    } else {
                        Intent intent = new Intent();
                        //兼容android 3.0
                        if (ImeProcessManager.getInstance().getSdkVersion() >= 11) {
                            // From SDK 11 the public input-method settings action is used; earlier
                            // levels open the settings class explicitly.
                            intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
                        } else {
                            intent.setAction(Intent.ACTION_MAIN);
                            final String CLASS_NAME = "com.android.settings.LanguageSettings";
                            intent.setComponent(new ComponentName("com.android.settings",
                                    CLASS_NAME));
                        }
                        startActivity(intent);
                        // After settings open, the custom toast appears 500 ms later and the
                        // message 3 poll starts at 300 ms with retryCount reset.
                        logOpcode("FT01009");
                        // 记录已进入设置页
                        launchedSettings = true;
                        // 延时显示自定义提示
                        Message skipMessage = handler.obtainMessage(4);
                        handler.sendMessageDelayed(skipMessage, 500L);

                        // 重置重试计数并轮询启用状态
                        retryCount = 0;
                        handler.sendEmptyMessageDelayed(3, 300L);
                    }
                } else {
                    // 输入法已启用，直接显示向导页面
                    startActivity(buildWizardIntent(launchedSettings));
                    // Already enabled: the wizard opens directly and this activity finishes.
                    finish();
                }
            }

        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        
        if (enabled) {
            // Any earlier message 5 is removed first, so only one 3-second cycle runs at a time.
            stopCountdown = 0;
            waitingForStop = true;
            handler.removeMessages(5);
            handler.sendMessageDelayed(handler.obtainMessage(5), 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (enabled) {
            // The toast is cancelled and the stop cycle disabled before the receiver is
            // unregistered.
            destroyed = true;
            if(customToast != null){
                customToast.cancel();
            }

            waitingForStop = false;

            if (imeStateReceiver != null) {
                unregisterReceiver(imeStateReceiver);
            }
        }
    }
    /**
     * Cancels the toast, shows the system picker and logs an opcode. 500 ms later it shows the
     * switch hint and starts the message 6 poll with retryCount reset.
     */
    protected void showImePicker() {
        if(customToast != null){
            customToast.cancel();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showInputMethodPicker();
        logOpcode("FT01010");
        //重置重试计数
        retryCount = 0;
        // 0.5秒后显示切换提示并开始轮询
        Message activivateSuccessMessage = handler.obtainMessage(2, getString(R.string.please_swith_imm));
        handler.sendMessageDelayed(activivateSuccessMessage, 500L);
        handler.sendEmptyMessageDelayed(6, 500L);

    }
    /**
     * 显示更新通知栏
     */
    protected final void showUpdateNotification(){
        // The notification opens LauncherNotificationActivity, which forwards to the wizard. The
        // extra is set to -1.
        Intent intent = new Intent(this, LauncherNotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("TAG_IS_PER_ENABLE_MSG", -1);
		FrameworkInitializer frameworkInitializer = FrameworkInitializer.getInstance(this);
		Notification nf;
		// Build.VERSION.SDK is a string, so it is parsed; level 14 and up uses the modern builder.
		if(Integer.parseInt(Build.VERSION.SDK)>=14){
			nf=new ModernNotificationBuilder().buildNotification(this,intent,getString(R.string.update_title),getString(R.string.update_msg));
		}else{
			nf=new LegacyNotificationBuilder().buildNotification(this,intent,getString(R.string.update_title),getString(R.string.update_msg));
		}

        // Two earlier notifications are cancelled, then the new one is scheduled under tag
        // WizardActivity and id 625, which onStart cancels on return.
        frameworkInitializer.cancelNotification(FlyApp.class.getSimpleName(),
                1L);
        frameworkInitializer.cancelNotification(WizardActivity.class.getSimpleName(),
                625L);
        frameworkInitializer.scheduleNotification(WizardActivity.class.getSimpleName(),
                625L, nf);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing any dialog this activity listens to also finishes the activity.
        finish();
    }
    
    protected void logOpcode(String opcode) {
       // Each event carries a single "opcode" entry; flushLogs sends queued events.
       TreeMap<String,String> logInfo = new TreeMap<String,String>();
       logInfo.put("opcode", opcode);
       LogCollector.getInstance().logEvent(1, logInfo);
    }
    
    protected void flushLogs() {
    	LogCollector.getInstance().flush();
    }
    
    /**
     * Every call builds a fresh wizard intent that clears the task top and marks the launch as
     * coming from the app, not from the notification.
     */
    private Intent buildWizardIntent(boolean launchedSettings) {
		Intent intent = new Intent(this, com.iflytek.inputmethod.wizard.WizardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("extra_has_enter_inputmethod_settings", launchedSettings);
		intent.putExtra("extra_show_newfeature", SettingInitializer.shouldShowNewFeature(
				ImeProcessManager.getInstance().getVersionCode(), false));

        // 获取开机画面的开关状态
        int oldStat = OperationInitializer.getOperationFlag("110043");
        // Splash is shown only for flag values 1 or 2; for example, 0 gives false. The next two
        // flags are passed through as raw integers.
        intent.putExtra("extra_show_splash", oldStat == 2 || oldStat == 1);

        oldStat = OperationInitializer.getOperationFlag("110032");
        intent.putExtra("extra_show_lingxi", oldStat);

        oldStat = OperationInitializer.getOperationFlag("110062");
        intent.putExtra("extra_show_operation", oldStat);

		intent.putExtra("extra_launch_from_app", true);
		intent.putExtra("extra_launch_from_notification", false);
		return intent;
	}

}
