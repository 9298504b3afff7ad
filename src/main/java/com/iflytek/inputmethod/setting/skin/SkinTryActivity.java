/*
 * Shows a screen for trying a keyboard skin, a layout or a custom setup, chosen by the intent's
 * try-type extra. onCreate reads the intent, sets the title and hint, and shows the try row only
 * when skin data exists. Pressing try for a skin with none of three flag bits set shows a progress
 * dialog, posts a 5-second timeout message and asks SkinOperation for the item. onResult keeps the
 * first returned item and posts a completion message to the handler. Flagged skins open the popup
 * at once through showTryDialog, which fills a CodeContent and hands texts and an image path to
 * SkinTryPopup. The activity finishes itself in onStop, and onDestroy stops pending messages and
 * releases the receiver, popup and download manager.
 */
package com.iflytek.inputmethod.setting.skin;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.business.operation.OperationFactory;
import com.iflytek.business.operation.entity.NetworkMonitorInfo;
import com.iflytek.business.operation.entity.NetworkSkinItem;
import com.iflytek.business.operation.entity.NetworkSkinResult;
import com.iflytek.business.operation.impl.OperationManager;
import com.iflytek.business.operation.impl.SkinOperation;
import com.iflytek.business.operation.listener.OperationListener;
import com.iflytek.business.operation.monitor.NetworkMonitorProvider;
import com.iflytek.download.DownloadManager;
import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.codescan.data.CodeContent;
import com.iflytek.inputmethod.download.DownloadAppLog;
import com.iflytek.inputmethod.download.DownloadAppLogConstants;
import com.iflytek.inputmethod.oem.pandatheme.PandaThemeManager;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.process.ProcessBootstrap;
import com.iflytek.inputmethod.setting.SettingInitializer;
import com.iflytek.inputmethod.setting.SkinTryPopup;
import com.iflytek.inputmethod.setting.skin.manager.data.BaseSkinData;
import com.iflytek.inputmethod.setting.skin.manager.data.NetSkinData;
import com.iflytek.logcollection.LogCollector;
import com.iflytek.logcollection.entity.ErrorLog;
import com.iflytek.util.AsyncImageLoader;
import com.iflytek.util.DebugLog;
import com.iflytek.util.DialogBuilder;

import java.util.ArrayList;
import java.util.TreeMap;

public class SkinTryActivity extends Activity implements 
	View.OnClickListener,
	OperationListener
	{
	/**
	 * Null for layout and custom tries, because readIntent clears it. Otherwise it holds the
	 * intent's parcelable, which can also be null. The try row and the local-data branch of
	 * showTryDialog depend on it.
	 */
	private BaseSkinData skinData;
	private TextView titleView;
	private EditText inputEdit;
	private Button tryButton;
	LinearLayout pandaLayout;
	private LinearLayout tryLayout;
	private TextView linkView,hintView;
	
	/**
	 * Holds one of the three try-type values below, or null when the extra is absent. Any value
	 * other than layout or custom is handled as a theme.
	 */
	private String tryType;
	Dialog previewDialog;
	Toast toast;
	
	
	/**
	 * 显示点击试用后皮肤二维码的弹窗
	 */
	private SkinTryPopup tryPopup;
	
	/**
	 * Set in onDestroy. onClick and onResult check it so that no dialog or handler work starts
	 * after destruction.
	 */
	boolean destroyed;

	private String themeInfoExtraKey = "theme_try_intent_curent_theme_info";
	private String localImageMd5Key ="local_image_use_md5";//本地背景皮肤图片使用MD5为key,兼容旧值应该默认为false
	private String tryTypeKey = "try_skin_type";//Key: 试用的皮肤类型,布局或主题或定制
	private String tryTypeLayoutValue = "try_skin_type_layout";
	private String tryTypeThemeValue = "try_skin_type_theme";
	private String tryTypeCustomValue = "try_skin_type_custom";
	
	private static final int MESSAGE_FINISH = 1;
	private static final int MESSAGE_PROGRESS_COMPLETE = 3;
	private static final int MESSAGE_PROGRESS_TIEMOUT = 4;
	
	private Handler handler;
	private BroadcastReceiver finishReceiver;
	private boolean receiverRegistered;
	/**
	 * Stays -1 until the try button is pressed. It is then 0 for an unflagged skin that needs a
	 * server lookup, or the flag bit's value: 1024, 32 or 2048. showTryDialog reads this field as
	 * well as its mode argument.
	 */
	int tryMode=-1;

	/**
	 * Set true just before the request is sent. onResult clears it only when a successful reply
	 * has no items; showTryDialog then falls back to local data with skin id "0101".
	 */
	private boolean waitingResult;
	/**
	 * Holds the first item of the last successful reply and is null until then. When present,
	 * showTryDialog takes the name, jump URL, data URL and subtitle from it.
	 */
	private NetworkSkinItem skinItem;
	private OperationFactory operationFactory;
	/**
	 * readIntent overwrites this with an extra that defaults to false, but only for theme tries.
	 * Layout and custom tries keep the current value.
	 */
	private boolean useLocalImageMd5 = true;

	DownloadManager downloadManager;
	
	Dialog progressDialog;
	private SkinOperation skinOperation;

	/**
	 * 供同包的Handler及监听器打开试用对话框
	 */
	static void openTryDialog(SkinTryActivity activity, int mode) {
		activity.showTryDialog(mode);
	}

	/**
	 * 供同包的Handler关闭进度对话框
	 */
	static void dismissProgressDialog(SkinTryActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * Reads the intent before any view is configured, because tryType and skinData decide the
	 * title, the hint and whether the try row is visible.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin_try);
		readIntent(getIntent());
		// The handler keeps a reference to this activity. onDestroy clears its pending messages
		// and then drops it.
		handler = new SkinTryHandler(this);
		this.findViewById(R.id.btn_back).setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.title);
		inputEdit = (EditText)findViewById(R.id.input_text);
		hintView = (TextView)findViewById(R.id.hint);
		
		if (TextUtils.equals(tryType, tryTypeLayoutValue)) {
			titleView.setText(R.string.skin_try_title_for_layout);
			inputEdit.setHint(R.string.skin_input_hint_for_layout);
		} else if (TextUtils.equals(tryType, tryTypeCustomValue)) {
			titleView.setText(R.string.skin_try_title_for_custom);
			inputEdit.setHint(R.string.skin_input_hint_for_custom);
			hintView.setVisibility(View.GONE);
		}

		
		tryLayout=(LinearLayout)findViewById(R.id.try_layout);
		tryButton=(Button)findViewById(R.id.btn_try);
		tryLayout.setOnClickListener(this);
		tryButton.setOnClickListener(this);
		// Layout and custom tries always have null skinData, so the try row is always hidden for
		// those types.
		if (skinData == null || ImeProcessManager.getInstance().getDisplayMetricsWidth() == 240) {//无皮肤数据或小屏时隐藏试用按钮
			tryLayout.setVisibility(View.GONE);
		} else {
			tryLayout.setVisibility(View.VISIBLE);
			
			if (tryPopup == null) {
				tryPopup = new SkinTryPopup(this);
			}
			
			// Logs the event only when the skin differs from the last one tried. For example, with
			// last id "a", trying "a" again logs nothing, while trying "b" logs and the last id
			// becomes "b". The i_sid value joins the user id and the skin id with an underscore.
			if (SettingInitializer.getLastTrySkinId() == null || !SettingInitializer.getLastTrySkinId().equals(skinData.getId())) {
				String curSkinId = skinData.getId();
				TreeMap<String, String> log = new TreeMap<>();
				log.put("opcode", "FT02001");
				log.put("d_skinID", curSkinId);
				log.put("i_sid", SettingInitializer.getUserId() + "_" + curSkinId);
				LogCollector.getInstance().logEvent(1, log);
			}
			
		SettingInitializer.setLastTrySkinId(skinData.getId());
			
	}
		// The receiver is registered once per instance. onNewIntent calls this again, and
		// receiverRegistered stops a second registration.
		registerFinishReceiver();
	}
	
	
	/**
	 * Runs only when the display width is not 240. Custom tries hide the panda row. Themes with
	 * panda enabled show the panda row, hide the try row and create the download manager lazily.
	 * Otherwise the try row comes back only if an earlier resume already found the panda row.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(ImeProcessManager.getInstance().getDisplayMetricsWidth() != 240){
			if (TextUtils.equals(tryType, tryTypeCustomValue)) {
			pandaLayout=(LinearLayout)findViewById(R.id.panda_layout);
			pandaLayout.setVisibility(View.GONE);

		} else if(!TextUtils.equals(tryType, tryTypeLayoutValue) && PandaThemeManager.getInstance().isEnabled()){
			
			if (downloadManager == null) {
				downloadManager = new DownloadManager(this);
				DownloadAppLog downloadAppLog=new DownloadAppLog(DownloadAppLogConstants.DownloadOrigin.FROM_OTHER);
				downloadManager.setDownloadAppLog(downloadAppLog);
			}
			pandaLayout=(LinearLayout)findViewById(R.id.panda_layout);
			pandaLayout.setVisibility(View.VISIBLE);
			tryLayout.setVisibility(View.GONE);
			// The count goes up on every resume, not once per activity instance.
			SettingInitializer.setPandaShowCount(SettingInitializer.getPandaShowCount() + 1);
			linkView = (TextView) findViewById(R.id.pandaget);
			linkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			linkView.setOnClickListener(new PandaLinkClickListener(this));
		} else {
			if(pandaLayout != null){
				pandaLayout.setVisibility(View.GONE);
				tryLayout.setVisibility(View.VISIBLE);
				}
			}
		}	
	}
	
	/**
	 * Layout and custom types clear skinData and leave useLocalImageMd5 unchanged. Theme types
	 * read both from the intent.
	 */
	private void readIntent(Intent intent) {
		tryType = intent.getStringExtra(tryTypeKey);
		if (TextUtils.equals(tryType, tryTypeLayoutValue) || TextUtils.equals(tryType, tryTypeCustomValue)) {
			//皮肤布局或定制不需要皮肤数据,不从intent中获取 
			skinData = null;
		} else {
			skinData = intent.getParcelableExtra(themeInfoExtraKey);
			useLocalImageMd5 = intent.getBooleanExtra(localImageMd5Key,false);
		}
	}
	
	private void registerFinishReceiver() {
		if (finishReceiver == null) {
			finishReceiver = new FinishInputViewReceiver(this);
		}
		
		if (!receiverRegistered) {
			registerReceiver(finishReceiver, new IntentFilter(
					"com.iflytek.inputmethod.action.on.finish.inputview"));
			receiverRegistered = true;
		}
	}

	/**
	 * Refreshes only the data fields, the popup and the receiver. The title, hint and row
	 * visibility set in onCreate keep their state.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readIntent(intent);
		if (tryPopup == null) {
			tryPopup = new SkinTryPopup(this);
		}
		registerFinishReceiver();
	}
	
	/**
	 * Moving out of the foreground ends this activity. Both dialogs are dismissed first so none
	 * stays attached to the finishing window.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (previewDialog != null && previewDialog.isShowing())
		{
			previewDialog.dismiss();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		if (handler != null) {
			handler.removeMessages(MESSAGE_FINISH);
			handler.removeMessages(MESSAGE_PROGRESS_COMPLETE);
			handler.removeMessages(MESSAGE_PROGRESS_TIEMOUT);
			handler = null;
		}
		
		// Unregisters only when registerFinishReceiver actually registered the receiver.
		if (receiverRegistered && finishReceiver != null)
			unregisterReceiver(finishReceiver);

		if (tryPopup != null) {
			tryPopup.release();
		}
		
		if (downloadManager != null) {
			downloadManager.release();
		}
	}
	
	@Override
	public void onClick(View v)
	{
		if (destroyed) {
			return;
		}
		switch (v.getId()) {
			case R.id.btn_back:
				// The keyboard is hidden first, and the finish message is sent through the handler
				// after a 200 ms delay.
				InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FINISH), 200);
				break;
				
			case R.id.btn_try:
				if (skinData == null) {
					return;
				}
				// Each tested bit maps to the tryMode of the same value: 0x400 gives 1024, 0x20
				// gives 32 and 0x800 gives 2048. When several bits are set, the first match in the
				// order below wins. For example, flags 0x420 give tryMode 1024.
				final int  flags = skinData.getFlags();
				boolean isWeekSkin = (flags & 0x400) != 0;
				boolean isSchoolSkin = (flags & 0x20) != 0;
				boolean isCarSkin = (flags & 0x800) != 0;
				if(!isWeekSkin && !isSchoolSkin && !isCarSkin  ){
					
					tryMode = 0;
					
					if (!destroyed) {
						if (progressDialog == null) {
							progressDialog = DialogBuilder.createIndeterminateProgressDlg(this,
									getString(R.string.skin_weekend_progress_title),
									getString(R.string.skin_weekend_progress_content), null);
						}
						progressDialog.show();
					}
					// The timeout is posted whatever the request's outcome. onDestroy removes it
					// if it is still pending.
					handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_PROGRESS_TIEMOUT), 5000);//5秒超时
					// The factory and the operation are built on the first plain-skin click and
					// reused on later clicks.
					if (skinOperation == null) {
						if (operationFactory == null) {
							ImeProcessManager bootstrap = ImeProcessManager.getInstance();
							operationFactory = OperationFactory.create(this, bootstrap, bootstrap.getConfig());
						}
						if (skinOperation == null) {
							skinOperation = operationFactory.createSkinOperation(this, true);
						}
					}
					
					waitingResult = true;
					// This activity is the operation's listener, so the reply arrives in onResult.
					skinOperation.request(7,null, skinData.getId(),null,-1);
					
				 
				} else {
					if (isWeekSkin) {
						tryMode = 1024;
					}
					else if (isSchoolSkin) {
						tryMode = 32;
					}
					else if (isCarSkin) {
						tryMode = 2048;
					}
					showTryDialog(tryMode);
				}
				break;
				
				default:
					return;
		}
	}
	
	
	/**
	 * First picks the header text by mode. It then uses the server branch when tryMode is 0 and
	 * waitingResult is still true, and the local skin-data branch otherwise. At the end it builds
	 * the image path and shows the popup.
	 */
	private  void showTryDialog(int mode) {
		String url = null,title,subtitle,desc,jumpUrl = null;
		String tip;
		String skinId;
		String imageKey;
		String dataUrl;
		CodeContent codeContent = new CodeContent();
		codeContent.setTypeName("\u793a\u4f8b\u8f93\u5165\u6cd5\u76ae\u80a4");
		// Stays 1025 on the local branch and becomes 257 on the server branch.
		int contentType = 1025;
		switch (mode) {
		case 0:
			// Without a server item, the header is formatted from the skin name and the website
			// URL. With an item, the template depends on whether a jump URL exists, and that URL
			// is appended.
			if(skinItem == null){
				if (DebugLog.isDebugLogging()) {
					DebugLog.d("SkinTryActivity", "mWebsiteAddrUrl : " + ProcessBootstrap.getWebsiteUrl());
				}
					url = String.format(getString(R.string.skin_website_tip), skinData.getName(), ProcessBootstrap.getWebsiteUrl());
				}else{
					final String tipStr = skinItem.getJumpUrl()!=null? getString(R.string.skin_jumpurl_skinwebtip):getString(R.string.skin_webtip);
					url = String.format(tipStr, skinItem.getName()) + (skinItem.getJumpUrl()!=null? skinItem.getJumpUrl() : "");
				}
			break;
			
		case 32:
			if (DebugLog.isDebugLogging()) {
				DebugLog.d("SkinTryActivity", "mWebsiteAddrUrl : " + ProcessBootstrap.getWebsiteUrl());
			}
			url = String.format(getString(R.string.skin_weekend_website_tip), ProcessBootstrap.getWebsiteUrl());
			break;
			
		case 1024:
		case 2048:
			if (DebugLog.isDebugLogging()) {
				DebugLog.d("SkinTryActivity", "mWebsiteAddrUrl : " + ProcessBootstrap.getWebsiteUrl());
			}
			url = String.format(getString(R.string.skin_mobileSkin_website_tip), ProcessBootstrap.getWebsiteUrl());
			break;
		default:
			break;
		}

		// skinItem can still be null here, for example when the popup opens before any reply
		// arrives. In that case the local name, author and id are used, but the content type is
		// still 257.
		if (tryMode == 0 && waitingResult) {
			final boolean isServerSkin = skinItem != null;
			if (isServerSkin) {
				title = skinItem.getName();
				jumpUrl = skinItem.getJumpUrl();
				skinId = skinItem.getId();
				dataUrl = skinItem.getDataUrl();
				desc = skinItem.getAuthor();
			} else {
				desc = skinData.getAuthor();
				title = skinData.getName();
				// Falls back to the skin name when the id is null. The same fallback is used for
				// imageKey.
				skinId = skinData.getId() == null ? skinData.getName() : skinData.getId();
				dataUrl = null;
			}
			
			// A blank jump URL is replaced with the formatted website URL.
			if (TextUtils.isEmpty(jumpUrl)) {
				if (DebugLog.isDebugLogging()) {
					DebugLog.d("SkinTryActivity", "mWebsiteAddrUrl : " + ProcessBootstrap.getWebsiteUrl());
				}
				jumpUrl = String.format(getString(R.string.skin_website_url), ProcessBootstrap.getWebsiteUrl());
			}
			tip = getString(R.string.skin_jumpurl_tip) + jumpUrl;
			
			contentType = 257;
			imageKey = skinId;
		} else {
			// Mode 2048 replaces the skin's author with a fixed string resource.
			title = skinData.getName();
			desc = skinData.getAuthor();
			if (mode == 2048)
				desc = getString(R.string.skin_children_authors);
			
			tip = null;
			switch (mode) {
			case 0:
				if (DebugLog.isDebugLogging()) {
					DebugLog.d("SkinTryActivity", "mWebsiteAddrUrl : " + ProcessBootstrap.getWebsiteUrl());
				}
				tip = String.format(getString(R.string.skin_download_tip), ProcessBootstrap.getWebsiteUrl());
				break;
				
			case 32:
				if (DebugLog.isDebugLogging()) {
					DebugLog.d("SkinTryActivity", "mWebsiteAddrUrl : " + ProcessBootstrap.getWebsiteUrl());
				}
				tip = String.format(getString(R.string.skin_weekend_download_tip), ProcessBootstrap.getWebsiteUrl());
				break;
				
			case 1024:
			case 2048:
				if (DebugLog.isDebugLogging()) {
					DebugLog.d("SkinTryActivity", "mWebsiteAddrUrl : " + ProcessBootstrap.getWebsiteUrl());
				}
				tip = String.format(getString(R.string.skin_mobileskin_download_tip), ProcessBootstrap.getWebsiteUrl());
				break;
			default:
				break;
			}
			
			// "0101" marks a plain skin whose successful reply came back empty. Flagged modes get
			// "0100".
			if (tryMode == 0 && !waitingResult) {
				skinId = "0101";
			} else {
				skinId = "0100";
			}
			if (DebugLog.isDebugLogging()) {
				DebugLog.d("SkinTryActivity", "mWebsiteAddrUrl : " + ProcessBootstrap.getWebsiteUrl());
			}
			jumpUrl = String.format(getString(R.string.skin_website_url), ProcessBootstrap.getWebsiteUrl());
			imageKey = skinData.getId() == null ? skinData.getName() : skinData.getId();
			contentType = 1025;
			dataUrl = null;
		}
		codeContent.setAuthor(desc);
		codeContent.setTitle(title);
		codeContent.setTip(tip);
		codeContent.setContentType(contentType);
		codeContent.setId(skinId);
		
		// Uses the server subtitle when there is one. Otherwise the subtitle is formatted from the
		// content's type name.
		if (skinItem != null && skinItem.getSubtitle() != null) {
			subtitle = skinItem.getSubtitle();
		} else {
			subtitle = String.format(getString(R.string.skin_webtip), codeContent.getTypeName());
		}

		String imagePath;
		// In MD5 mode the image id is the preview URL of a NetSkinData, or its first preview URL
		// when that is null. The key comes from AsyncImageLoader together with imageKey. In the
		// other mode the path is imageKey plus the skin's suffix.
		if (useLocalImageMd5) {
			//使用md5作为批量图片的key
			String imageId = null;
			if (skinData instanceof NetSkinData) {
				NetSkinData networkSkin = (NetSkinData) skinData;
				imageId = networkSkin.getPreviewUrl();
				if (imageId == null) {
					String[] remoteUrls = networkSkin.getPreviewUrls();
					if (remoteUrls != null && remoteUrls.length > 0) {
						imageId = remoteUrls[0];
					}
				}
			}
			imagePath = ImeProcessManager.imageDir + AsyncImageLoader.getKeyFromUrlAndId(imageKey, imageId);
		} else {
			imagePath = ImeProcessManager.imageDir + imageKey;
			if (skinData != null) {
				imagePath += skinData.getSuffix();
			}
		}
		
		// Passes the CodeContent as a string, and the button label as the last argument.
		tryPopup.show(this, codeContent.getTypeName(), url, subtitle, jumpUrl, dataUrl, imagePath, codeContent.toString(), getString(R.string.str_i_know));
	}
	
	
	@Override
	public void onErrorLog(ErrorLog errorLog) {
		// Error logs are handed to LogCollector with type 2.
		LogCollector.getInstance().collectErrorLog(2, errorLog);
	}
	/**
	 * 调用SkinOperation后数据返回监听
	 */
	@Override
	public final void onResult(int resultCode, NetworkMonitorProvider result, long transId, final int mid, NetworkMonitorInfo monitor) {
		// The monitor info is recorded before the destroyed check, so it is kept even after the
		// activity is gone.
		OperationManager.getInstance().addMonitorInfo(monitor);
		if (destroyed) {
			return;
		}
		// Only mid 30 is handled. Any other mid posts nothing, so no completion message is sent.
		switch (mid) {
			case 30:
				final NetworkSkinResult clearman = (NetworkSkinResult) result;
				ArrayList<NetworkSkinItem> list = null;
				if (clearman != null) {
					list = clearman.getSkinItems();
				}
				// On a nonzero result code, waitingResult and skinItem keep their values. With
				// code 0 and two items, the first item is kept.
				if (resultCode == 0) {
					if (list == null || list.isEmpty()) {
						waitingResult = false;
				} else {
					skinItem = list.get(0);
				}
				}
				// Posted for every mid 30 reply, whether it succeeded or failed.
				handler.obtainMessage(MESSAGE_PROGRESS_COMPLETE).sendToTarget();
				break;
		}
	}
}
