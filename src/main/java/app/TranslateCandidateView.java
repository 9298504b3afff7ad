/*
 * Shows a translation result in a popup window placed through a PopupHost, and lets the user close
 * it or commit the translated text. bindProviders and setAnchorView must have run before onShow,
 * which reads the current TranslationItem from the candidate provider. The window is created on
 * first show and discarded whenever the anchor changes, so it is rebuilt for the new anchor. A
 * click on the text or on the close button first dismisses the window.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;

/**
 * 文本翻译弹窗视图类
 */
public class TranslateCandidateView implements View.OnClickListener, PopupEventListener {
	private Context context;
	private CandidateProvider candidateProvider;
	private SizeProvider sizeProvider;
	private EditorHolder inputService; 
	private ImageButton closeButton;
	private TextView titleView;
	private TextView contentView;
	private View popupView;
	private PopupWindow popupWindow;
	private View anchorView;
	private PopupHost popupHost;

	/**
	 * 构造
	 *
	 * @param context 上下文
	 * @param host    弹出窗口宿主
	 */
	public TranslateCandidateView(Context context, PopupHost host) {
		this.context = context;
		popupHost = host;
	}

	/**
	 * 添加服务提供者。
	 *
	 * @param size      输入选项接口
	 * @param candidate 候选接口
	 * @param editor    输入服务
	 */
	public void bindProviders(SizeProvider size, CandidateProvider candidate, EditorHolder editor) {
		candidateProvider = candidate;
		sizeProvider = size;
		inputService = editor;
	}

	/**
	 * 显示弹出视图
	 */
	private void showPopup() {
		GetTranslatedText.TranslationItem translationItem = null == candidateProvider ? null
				: candidateProvider.getTranslationItem();
		// Shows nothing unless a provider and a translation exist, a host is set, popups are not
		// blocked, and the anchor is shown with a live window token.
		if (null == candidateProvider || null == translationItem || null == popupHost ||
				PopupGuard.isBlocked() || !isAnchorReady(anchorView)) {
			return;
		}
		if (null == popupWindow) {
			createPopup();
		}
		// The title is the language label for the original language, and the body is the
		// translated text.
		titleView.setText(getLangLabel(translationItem));
		contentView.setText(translationItem.translated);
		popupHost.showPopup(popupWindow, 0, -sizeProvider.getDisplayHeight());
	}

	/**
	 * 获取语言文本。
	 *
	 * @param translationItem 翻译项
	 * @return 语言字符串
	 */
	private String getLangLabel(GetTranslatedText.TranslationItem translationItem) {
		// Only en, ko and ja have labels; any other original language gives an empty title.
		String langLabel = "";
		switch (translationItem.originalLang) {
			case "en":
				langLabel = context.getString(StringRes.en_to_zh);
				break;
			case "ko":
				langLabel = context.getString(StringRes.ko_to_zh);
				break;
			case "ja":
				langLabel = context.getString(StringRes.ja_to_zh);
				break;
			default:
				break;
		}
		
		return langLabel;
	}

	/**
	 * 创建弹出视图
	 */
	private void createPopup() {
		popupView = LayoutInflater.from(context).inflate(LayoutRes.clipboard_candidate_translate_menu,
				null);
		// The view and window take their sizes from sizeProvider when created, so a size change
		// only applies after setAnchorView has discarded the window.
		popupView.setLayoutParams(new LinearLayout.LayoutParams(sizeProvider.getInputWidth(),
				sizeProvider.getDisplayHeight()));
		titleView = (TextView) popupView.findViewById(IdRes.clipboard_cand_trans_title);
		contentView = (TextView) popupView.findViewById(IdRes.clipboard_cand_trans_content);
		closeButton = (ImageButton) popupView.findViewById(IdRes.clipboard_cand_trans_close);
		// Both views send clicks to onClick, which tells them apart by identity.
		contentView.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		popupWindow = new FixedPopupWindow(context);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(sizeProvider.getDisplayHeight());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(popupView);
		popupWindow.setClippingEnabled(false);
		popupWindow.setAnimationStyle(0);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x88888888));
	}

	private boolean isAnchorReady(View view) {
		boolean result = false;
		// Ready means shown and attached with a token whose binder is still alive; a null view or
		// token counts as not ready.
		if (view != null && view.isShown()) {
			IBinder token = view.getWindowToken();
			if (token != null) {
				result = token.isBinderAlive();
			}
		}
		return result;
	}

	// ///////////////////// override PopupEventListener //////////////////////
	@Override
	public void onEvent(int type, Object param) {
		/** SKIP */
	}

	@Override
	public void setAnchorView(ViewGroup parent) {
		// A different anchor dismisses any open window and drops it, so the next show recreates
		// it. The same anchor keeps the window.
		if (parent != anchorView) {
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		}
		anchorView = parent;
	}

	@Override
	public void onVisibility(boolean visible) {
		/** SKIP */
	}

	@Override
	public void onShow(int type) {
		showPopup();
	}

	@Override
	public void onClick(View view) {
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		// Close only notifies the clipboard candidate listener through onNoop. Tapping the content
		// commits the text shown, which is the translated text.
		if (closeButton == view) {
			if (candidateProvider.getClipboardCandidateListener() != null) {
				candidateProvider.getClipboardCandidateListener().onNoop();
			}
		} else if (contentView == view) {
			inputService.commitText(contentView.getText().toString());
		}
	}
}
