/*
 * Walks the user through enabling and then selecting this input method, and leaves for the next
 * screen once ImeUtils reports state 2. Clicks open the system settings or the input method
 * picker, and WizardHandler posts delayed messages that poll the state every 300 ms. Resume and
 * window-focus callbacks share two flags so that updateStepButtons runs once for each return to
 * the screen. Op logs are buffered in logPool until the assist service is bound, then handed to
 * the splash screen. onStop posts a reminder notification, and every resume cancels it under the
 * same id.
 */
package com.iflytek.inputmethod.wizard;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.OperationContentRequester;
import app.DimenRes;
import app.DrawableRes;
import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.WizardHandler;
import app.WizardDialogClickListener;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ImeUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.blc.constants.UserRemainFactor;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assistapp.IABObserverBinder;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.liboem.ImeOemChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class WizardActivity extends FlytekActivity implements View.OnClickListener, View.OnKeyListener {
	private static final String TAG = "WizardView";

	private static final String TAG_IS_PER_ENABLE_MSG = "TAG_IS_PER_ENABLE_MSG";

	private View rootView;

	private Toast customToast;

	private AssistProcessService assistService;
	/**
	 * Op-log maps collected while assistService is null; passed to the splash screen only if the
	 * service is still unbound then.
	 */
	private ArrayList<TreeMap<String, String>> logPool;
	private TextView step1Text;
	private TextView step2Text;
	/**
	 * Set once the splash screen is started, so openNextScreen does not start it again.
	 */
	private boolean splashLaunched;
	/**
	 * Intent captured on every resume; its extras are copied into the relaunch intent and read by
	 * buildNoticeLog.
	 */
	private Intent launchIntent;
	/**
	 * Cached by canShowNotification and used by postNotification, so postNotification must only
	 * run after that check returns true.
	 */
	private NoticeManager noticeManager;

	/**
	 * Read by WizardIABObserverBinderStub, which removes it from the AB test when data changes.
	 */
	IABObserverBinder observerBinder;

	private boolean logoVisible = false;
	private ImageView bottomLogo;

	/**
	 * Click flags that tell updateStepButtons which op code to log; both are cleared at the end of
	 * each update.
	 */
	private boolean pickerOpened = false;
	private boolean activateClicked = false;

	/**
	 * Paired flags: whichever of resume or focus gain comes first runs updateStepButtons and sets
	 * its flag, and the second callback only clears that flag.
	 */
	private boolean focusSkipPending = false;
	private boolean resumeFocusPending = false;

	/**
	 * Shared poll budget for checkActivated and checkEnabled; reset only in activateIme, and each
	 * check re-posts while it is at most 200, so at most 201 re-posts follow one reset.
	 */
	private int activateRetries;
	//激活失败提醒计数
	private int failDialogCount = 0;
	private int backPressCount = 0;
	private long lastBackPressTime = 0;

	private Dialog failDialog = null;

	/**
	 * True between onResume and onStop; exposed through isActivityResumed.
	 */
	private boolean resumed;

	//获取activate内容并预加载数据
	private OperationContentRequester operationContent;

	/**
	 * When true, openNextScreen calls UserRemainFactor.startTest before choosing the next screen.
	 */
	private boolean needOperation = false;

	//获取输入法的当前状态，未激活时请求运营内容
	private void refreshImeState(){
		if(ImeUtils.getOurInputMethodState(this) != 0){
			needOperation = false;
		} else {
			needOperation = true;
			requestOperationContent();
		}
	}

	private void requestOperationContent(){
		operationContent = new OperationContentRequester(this);
		operationContent.setAssistService(assistService);
		operationContent.requestContent();
		if (Logging.isDebugLogging())
			Logging.d(TAG, "WizardActivity requestOperationContent");
	}

	private Handler handler = new WizardHandler(this);

	private BundleServiceListener serviceListener = new AssistServiceListener(this);

	/**
	 * These static accessors let helper classes such as the handler and service listener reach
	 * private state and methods; this one returns the service it stored.
	 */
	public static AssistProcessService setAssistService(WizardActivity activity, AssistProcessService service) {
		activity.assistService = service;
		return service;
	}

	public static void runCheckActivated(WizardActivity activity) {
		activity.checkActivated();
	}

	public static void runCollectOpLog(WizardActivity activity, String opcode) {
		activity.collectOpLog(opcode);
	}

	public static void runCheckEnabled(WizardActivity activity) {
		activity.checkEnabled();
	}

	public static void runShowCustomToast(WizardActivity activity) {
		activity.showCustomToast();
	}

	public static void runOpenInputMethodPicker(WizardActivity activity) {
		activity.openInputMethodPicker();
	}

	public static boolean isActivityResumed(WizardActivity activity) {
		return activity.resumed;
	}

	public static void runCancelNotification(WizardActivity activity) {
		activity.cancelNotification();
	}

	public static ArrayList getLogPool(WizardActivity activity) {
		return activity.logPool;
	}

	public static void runCollectNoticeOpLog(WizardActivity activity) {
		activity.collectNoticeOpLog();
	}

	public static void runRefreshImeState(WizardActivity activity) {
		activity.refreshImeState();
	}

	public static void runActivateIme(WizardActivity activity) {
		activity.activateIme();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// The root view takes focus so onKey receives back-key events.
		rootView = LayoutInflater.from(this).inflate(LayoutRes.wizard_index, null);
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.setOnKeyListener(this);

		step1Text = (TextView) rootView.findViewById(IdRes.text_step1);
		step1Text.setOnClickListener(this);

		step2Text = (TextView) rootView.findViewById(IdRes.text_step2);
		step2Text.setOnClickListener(this);

		bottomLogo = (ImageView) rootView.findViewById(IdRes.wizard_bottom_logo);
		int visibility = logoVisible ? View.VISIBLE : View.GONE;
		bottomLogo.setVisibility(visibility);

		setContentView(rootView);

		// Binding is asynchronous; until the listener stores assistService, op logs are buffered
		// and notifications are skipped.
		getBundleContext().bindService(AssistProcessService.class.getName(), serviceListener);
	}

	@Override
	public void onResume(){
		super.onResume();
		if(Logging.isDebugLogging()){
			Logging.d(TAG, "resume " + System.currentTimeMillis());
		}
		// A custom toast still showing from a click is dismissed when the user returns.
		cancelCustomToast();
		launchIntent = getIntent();
		resumed = true;
		handleRealResume();
	}

	private void handleRealResume(){
		if(Logging.isDebugLogging()){
			Logging.d(TAG, "realResume");
		}
		rootView.requestFocus();
		// Removes the reminder notification posted in onStop.
		cancelNotification();
		if(resumeFocusPending){
			resumeFocusPending = false;
		}else{
			focusSkipPending = true;
			updateStepButtons();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		if(Logging.isDebugLogging()){
			Logging.d(TAG, "onWindowFocusChanged hasFocus" + hasFocus + ", " + System.currentTimeMillis());
		}
		if(hasFocus){
			if(focusSkipPending){
				focusSkipPending = false;
			}else{
				resumeFocusPending = true;
				updateStepButtons();
			}
		}else{
			focusSkipPending = false;
			resumeFocusPending = false;
		}
	}

	/**
	 * State 0 enables only step 1, state 2 moves on, and any other state enables only step 2. The
	 * op code depends on which click preceded the update; for example, a return in state 0 after
	 * tapping step 1 logs FT01004 and shows the failure dialog.
	 */
	private void updateStepButtons(){
		int currentState = ImeUtils.getOurInputMethodState(this);
		if(currentState == 0){
			step1Text.setEnabled(true);
			step2Text.setEnabled(false);
			if(activateClicked || pickerOpened){
				collectOpLog("FT01004");
			}else{
				collectOpLog("FT01001");
			}
			if(activateClicked){
				showActivateFailDialog();
			}
		}else if(currentState == 2){
			if(pickerOpened){
				collectOpLog("FT01008");
			}
			openNextScreen();
		}else{
			step1Text.setEnabled(false);
			step2Text.setEnabled(true);
			if(activateClicked){
				collectOpLog("FT01003");
				handler.sendEmptyMessageDelayed(5,300);
			}
			if(pickerOpened){
				collectOpLog("FT01007");
			}else{
				collectOpLog("FT01005");
			}
		}
		// Clearing the flags here makes a click count for one update only.
		activateClicked = false;
		pickerOpened = false;
	}

	private void showActivateFailDialog() {
		// Shown at most twice per activity instance; the dialog is built on first use and then
		// reused.
		if (failDialogCount < 2) {
			if (failDialog == null) {
				failDialog = DialogUtils.createAlertDialogWithIcon(this,
						DrawableRes.app_icon,
						getResources().getString(StringRes.wizardactivity_step1_fail_title),
						getResources().getString(StringRes.wizardactivity_step1_fail_detail),
						getResources().getString(StringRes.wizardactivity_step1_fail_button),
						new WizardDialogClickListener(this));
			}
			failDialog.show();
			failDialogCount++;
		}
	}

	/**
	 * When the state is no longer 0, the wizard is brought back to the front; otherwise another
	 * message 1 is posted after 300 ms while the budget lasts.
	 */
	private void checkActivated(){
		if(Logging.isDebugLogging()){
			Logging.d(TAG, "checkActivated MethodState : " + ImeUtils.getOurInputMethodState(this));
		}
		if(ImeUtils.getOurInputMethodState(this) != 0){
			relaunchSelf();
		}else if(activateRetries <= 200){
			activateRetries++;
			handler.sendEmptyMessageDelayed(1,300);
		}
	}

	private void relaunchSelf(){
		// Drops any pending message 1 before relaunching.
		handler.removeMessages(1);
		Intent self = new Intent();
		self.setClassName(this, WizardActivity.class.getName());
		// CLEAR_TOP with SINGLE_TOP removes the settings screen above this activity and reuses the
		// existing instance.
		self.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if(launchIntent != null){
			self.putExtras(launchIntent);
		}
		startActivity(self);
	}

	private void checkEnabled(){
		if(Logging.isDebugLogging()){
			Logging.d(TAG, "checkEnabled MethodState : " + ImeUtils.getOurInputMethodState(this));
		}
		// Same 300 ms polling as checkActivated but with message 2, waiting for state 2.
		if(ImeUtils.getOurInputMethodState(this) == 2){
			onImeEnabled();
		}else if(activateRetries <= 200){
			activateRetries++;
			handler.sendEmptyMessageDelayed(2,300);
		}
	}

	private void onImeEnabled(){
		if(Logging.isDebugLogging()){
			Logging.d(TAG, "onImeEnabled");
		}
		openNextScreen();
	}

	private void activateIme(){
		try{
			Intent intent;
			// SDK 11 and later use the input method settings action, and older versions use the
			// language settings component. If the first start throws, the language settings
			// component is tried; if that also fails, only a toast is shown and no flag or polling
			// is set.
			if (PhoneInfoUtils.getTelephoneSDKVersionInt() >= 11) {
				intent = createInputSettingsIntent();
			} else {
				intent = createLanguageSettingsIntent();
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}catch(Exception e){
			try{
				Intent intent = createLanguageSettingsIntent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}catch(Exception e2){
				ToastUtils.show(WizardActivity.this, getString(StringRes.setting_inputmethod), true);
				return;
			}
		}

		activateClicked = true;
		// On devices matched by these two PhoneInfoUtils checks a plain toast is shown at once;
		// elsewhere message 4 is posted after 500 ms.
		if(PhoneInfoUtils.isXiaomi() || PhoneInfoUtils.isHuawei()){
			ToastUtils.show(WizardActivity.this, getString(StringRes.wizard_toast_activate), true);
		}else{
			handler.sendMessageDelayed(handler.obtainMessage(4),500);
		}
		// Restarts the poll budget so checkActivated can re-post up to 201 times.
		activateRetries = 0;
		handler.sendEmptyMessageDelayed(1,300);
	}

	private Intent createInputSettingsIntent(){
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
		return intent;
	}

	private Intent createLanguageSettingsIntent(){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.setComponent( new ComponentName("com.android.settings","com.android.settings.LanguageSettings"));
		return intent;
	}

	private void openNextScreen(){
		if(needOperation){
			UserRemainFactor.startTest();
		}
		// Test cases 3 and 4 both open InputGuideActivity and differ only in the speech guide flag
		// stored in RunConfig; any other case opens the splash screen.
		if(!splashLaunched){
            if(UserRemainFactor.getUserRemainTestCase() == 3){
                RunConfig.setSpeechUseGuideShown(true);
                startActivity(new Intent(this, InputGuideActivity.class));
                finish();
            }else if(UserRemainFactor.getUserRemainTestCase() == 4){
                RunConfig.setSpeechUseGuideShown(false);
                startActivity(new Intent(this, InputGuideActivity.class));
                finish();
            } else {
                Intent splash = new Intent(this, SplashFromWizardActivity.class);
                // Buffered logs are attached only when the service is unbound, because
                // collectOpLog buffers only in that case.
                if(assistService == null){
                    if(logPool != null && !logPool.isEmpty()){
                        splash.putExtra("extra_wizard_log_pool", logPool);
                    }
                    HashMap<String, String> noticeExtras = buildNoticeLog();
                    if(noticeExtras != null && !noticeExtras.isEmpty()){
                        splash.putExtra("extra_wizard_notice_log", noticeExtras);
                    }
                }
                if(getIntent() != null){
                    splash.putExtras(getIntent());
                }
                // Prefetched operation content is forwarded only for test case 1 and only when the
                // request has produced data.
                if (UserRemainFactor.getUserRemainTestCase() == 1 && operationContent != null && operationContent.getPrefetchData() != null){
					splash.putExtra("extra_prefetch_operation_data",operationContent.getPrefetchData());
					splash.putExtra("view_type_from_deeplink",0x2a00);
				}
                startActivity(splash);
                finish();
                splashLaunched = true;
            }
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Zero animations make leaving this screen instant.
		overridePendingTransition(0, 0);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(0, 0);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		overridePendingTransition(0, 0);
	}

	@Override
	public void onStop() {
		super.onStop();
		resumed = false;
		// No reminder when the user has just left for system settings or has already finished
		// setup.
		if(activateClicked){
			return;
		}
		if(ImeUtils.getOurInputMethodState(this) == 2){
			return;
		}
		if(!canShowNotification()){
			return;
		}
		postNotification();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears every pending handler message so delayed checks do not run on a destroyed
		// activity, then unbinds the service.
		ImeOemChecker.getInstance().dismissDialog(2);

		cancelCustomToast();
		handler.removeCallbacksAndMessages(null);
		getBundleContext().unBindService(serviceListener);
	}

	@Override
	public void onClick(View view){
		int id = view.getId();
		if(id == IdRes.text_step1){
			collectOpLog("FT01002");
			activateIme();
		}else if(id == IdRes.text_step2){
			openInputMethodPicker();
		}
	}

	private void openInputMethodPicker(){
		collectOpLog("FT01006");
		pickerOpened = true;
		// Both focus flags are cleared so the focus changes around the picker dialog trigger an
		// update.
		resumeFocusPending = false;
		focusSkipPending = false;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showInputMethodPicker();
		// Message 3 carries the hint text and is sent 300 ms later, after the picker appears.
		handler.sendMessageDelayed(handler.obtainMessage(3,getString(StringRes.wizard_toast_update)),300);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The window is timed from the first press of a sequence, because lastBackPressTime
			// changes only on reset. A press at 0 ms shows the hint and is consumed; one at 1500
			// ms returns false and leaves the default back handling to run; one at 5000 ms starts
			// a new sequence.
			if(System.currentTimeMillis() - lastBackPressTime > 3000){
				backPressCount = 0;
				lastBackPressTime = System.currentTimeMillis();
			}
			backPressCount++;
			if(backPressCount == 1){
				handler.sendMessage(handler.obtainMessage(3,
						getString(StringRes.wizard_toast_reclick_back)));
				return true;
			}else if(backPressCount > 1){
				return false;
			}
		}
		return false;
	}

	private void collectOpLog(String opcode){
		// Each entry is a map whose only key is opcode; it is sent to the oplog_rt channel if the
		// service is bound, otherwise buffered.
		TreeMap<String,String> map = new TreeMap<String,String>();
		map.put("opcode",opcode);
		if(assistService == null){
			if(logPool == null){
				logPool = new ArrayList<TreeMap<String,String>>();
			}
			logPool.add(map);
		}else{
			LogAgent.collectOpLog(map,"oplog_rt");
		}
	}

	private void collectNoticeOpLog(){
		HashMap<String, String> map = buildNoticeLog();
		LogAgent.collectOpLog(map,"oplog_notice_rt");
	}

	private HashMap<String, String> buildNoticeLog(){
		// Returns null unless the launch intent is marked as coming from a notification click; a
		// missing id defaults to 0 and a missing result to -1.
		if(launchIntent != null && launchIntent.getBooleanExtra("from_click_notification",false)){
			int notificationId = launchIntent.getIntExtra("notice_id",0);
			int result = launchIntent.getIntExtra("msg_custom_notification",-1);
			return NoticeLogUtils.getNoticeClickLog(notificationId,result);
		}
		return null;
	}

	private void showCustomToast(){
		// Built once from its layout and reused; it is centred vertically, offset by the DIP_50
		// dimension, and cancelled on resume and destroy.
		if(customToast == null){
			View layout =
					LayoutInflater.from(this).inflate(LayoutRes.wizard_custom_toast, null);
			customToast = new Toast(getApplicationContext());
			customToast.setView(layout);
			customToast.setGravity(Gravity.CENTER_VERTICAL, 0, getResources().getDimensionPixelSize(DimenRes.DIP_50));
			customToast.setDuration(Toast.LENGTH_LONG);
		}
		customToast.show();
	}

	private void cancelCustomToast(){
		if(customToast != null){
			customToast.cancel();
		}
	}

	/**
	 * Returns false if the service or its notice manager is unavailable or the state is 2; on
	 * success noticeManager holds the manager for postNotification.
	 */
	private boolean canShowNotification() {
		if (assistService == null)
			return false;

		noticeManager = assistService.getNoticeManager();
		if (noticeManager == null) {
			if (Logging.isDebugLogging()) {
				Logging.d(TAG, "showNotification noticeManager == null");
			}
			return false;
		}

		int currentState = ImeUtils.getOurInputMethodState(this);
		if (currentState == 2) {
			if (Logging.isDebugLogging()) {
				Logging.d(TAG, "our inputmethod is used");
			}
			return false;
		}
		return true;
	}

	private void postNotification() {
		if (Logging.isDebugLogging()) {
			Logging.d(TAG, "showNotification");
		}
		Intent intent = new Intent();
		// Tapping the notification reopens this activity in a new task or on top of an existing
		// instance.
		intent.setClassName(this, WizardActivity.class.getName());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.putExtra(TAG_IS_PER_ENABLE_MSG, -1);
		intent.putExtra("launch_view_type", 0x200);
		// Id 2 is the same id that cancelNotification removes.
		noticeManager.postNotification(2L, intent, null, getString(StringRes.wizardactivity_notification_title), getString(StringRes.wizardactivity_notification_summary), false);
	}

	private void cancelNotification() {
		if (assistService == null) {
			return;
		}
		NoticeManager noticeManager = assistService.getNoticeManager();
		if (noticeManager == null) {
			if (Logging.isDebugLogging()) {
				Logging.d(TAG, "cancelNotification noticeManager == null");
			}
		} else {
			if (Logging.isDebugLogging()) {
				Logging.d(TAG, "cancelNotification");
			}
			noticeManager.cancelNotification(2L);
		}
	}
}
