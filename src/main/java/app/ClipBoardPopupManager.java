/*
 * Shows the keyboard's clipboard list as a popup window through a PopupHost. bindServices must run
 * before showPopup, because the window is built from the bound providers and factory and placed
 * using the display height. Each onShow builds a fresh ClipBoardPopupWindow, and onDismiss
 * releases it and drops the reference. The remaining listener methods do nothing.
 */
package app;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.depend.main.services.IImeShow;

/**
 * 键盘常用剪切板管理类
 */
public class ClipBoardPopupManager implements PopupWindow.OnDismissListener, PopupEventListener, PopupShowListener {
	private Context context;
	private EditorHolder inputService;
	private DataProvider dataProvider;
	private CandidateProvider candidateProvider;
	private SizeProvider sizeProvider;
	private IImeShow imeShow;
	private PopupHost popupHost;
	private ViewFactory viewFactory;
	private ClipBoardPopupWindow popup;

	/**
	 * 构造
	 *
	 * @param context 上下文
	 * @param host    弹出宿主
	 */
	public ClipBoardPopupManager(Context context, PopupHost host) {
		this.context = context;
		popupHost = host;
	}

	/**
	 * 添加服务提供者
	 *
	 * @param editorService     输入服务
	 * @param dataProvider      数据提供类
	 * @param sizeProvider      选项提供类
	 * @param candidateProvider 候选提供类
	 * @param imeShow           输入服务
	 * @param viewFactory       视图工厂
	 */
	public void bindServices(EditorHolder editorService, DataProvider dataProvider,
							 SizeProvider sizeProvider, CandidateProvider candidateProvider,
							 IImeShow imeShow, ViewFactory viewFactory) {
		this.candidateProvider = candidateProvider;
		this.sizeProvider = sizeProvider;
		this.inputService = editorService;
		this.dataProvider = dataProvider;
		this.imeShow = imeShow;
		this.viewFactory = viewFactory;
		// The factory receives the data and size providers here, before any window asks it for a
		// clipboard view.
		this.viewFactory.setProviders(dataProvider, sizeProvider);
	}

	/**
	 * 显示弹出菜单
	 */
	public void showPopup() {
		popup = new ClipBoardPopupWindow(context, inputService, dataProvider,
				sizeProvider, candidateProvider, imeShow, viewFactory);
		// The y offset is minus the display height, the same height ClipBoardPopupWindow gives the
		// window. This object is passed along as the listener.
		popupHost.showPopupWithListener(popup.getPopupWindow(), 0, -sizeProvider.getDisplayHeight(), this);
	}

	// ///////////////////////// override OnDismissListener /////////////////////////
	@Override
	public void onDismiss() {
		// Releases the clipboard view and dismisses the window, then forgets it so the next show
		// builds a new one.
		if (null != popup) {
			popup.dismissPopup();
		}
		popup = null;
	}

	@Override
	public void onEvent(int type, Object param) {
		/** SKIP */
	}

	// ///////////////////////// override PopupEventListener //////////////////////////
	@Override
	public void setAnchorView(ViewGroup parent) {
		/** SKIP */
	}

	@Override
	public void onVisibility(boolean visible) {
		/** SKIP */
	}

	@Override
	public void onShow(int type) {
		showPopup();
	}

}
