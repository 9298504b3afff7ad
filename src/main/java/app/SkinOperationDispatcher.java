/*
 * Relays skin and layout operation callbacks to every listener in the activator's
 * SkinOperationListeners list. Each relay runs beginBroadcast, getBroadcastItem and
 * finishBroadcast inside a lock on the list, and a RemoteException is ignored per listener. When
 * the default skin is restored on enable, or the current skin is uninstalled, a SkinManager
 * refresh is posted to the main thread before broadcasting. Because that refresh runs later,
 * listeners may hear the event before it happens. Install and layout events are only broadcast.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.newui.view.skin.SkinManager;

/**
 * 皮肤操作监听器
 */
public class SkinOperationDispatcher implements OnSkinOperationListener{

    final BundleActivatorImpl activator;

    /**
     * The constructor is package-private, so instances come only from package app.
     */
    SkinOperationDispatcher(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    //>>>>>>>>>>>>>>>>>>>>皮肤操作回调接口>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	@Override
	public void onSkinEnabled(String skinName, boolean restoreDefaultSkin) {
		// Only restoring the default skin triggers a refresh. An ordinary skin enable just
		// notifies listeners.
		if (restoreDefaultSkin) {
			refreshSkin();
		}
		if (BundleActivatorImpl.getSkinOperationListeners(activator) != null) {
            // Locking on the list keeps broadcasts from different threads from overlapping between
            // begin and finish.
            synchronized (BundleActivatorImpl.getSkinOperationListeners(activator)) {
                final int N = BundleActivatorImpl.getSkinOperationListeners(activator).beginBroadcast();

                for (int i = 0; i < N; i++) {
                    try {
                        // skinName and the flag reach each listener unchanged, and a failing
                        // listener does not stop the loop.
                        BundleActivatorImpl.getSkinOperationListeners(activator).getBroadcastItem(i).onSkinEnabled(skinName,
                                restoreDefaultSkin);
                    } catch (RemoteException e) {
                    }
                }

                BundleActivatorImpl.getSkinOperationListeners(activator).finishBroadcast();
            }
        }

    }
	@Override
    public void onSkinInstalled(String skinName, int skinViewType,
                                String themePath) {
        // An install never triggers a refresh. Listeners just receive name, view type and theme
        // path.
        if (BundleActivatorImpl.getSkinOperationListeners(activator) != null) {
            synchronized (BundleActivatorImpl.getSkinOperationListeners(activator)) {
                final int N = BundleActivatorImpl.getSkinOperationListeners(activator).beginBroadcast();

                for (int i = 0; i < N; i++) {
                    try {
                        BundleActivatorImpl.getSkinOperationListeners(activator).getBroadcastItem(i).onSkinInstalled(skinName,
                                skinViewType, themePath);
                    } catch (RemoteException e) {
                    }
                }

                BundleActivatorImpl.getSkinOperationListeners(activator).finishBroadcast();
            }
        }

    }

    @Override
    public void onSkinUnistalled(boolean currSkinUninstalled) {
        // The refresh runs only when the skin in use was the one removed.
        if (currSkinUninstalled) {
            refreshSkin();
        }
        if (BundleActivatorImpl.getSkinOperationListeners(activator) != null) {
            synchronized (BundleActivatorImpl.getSkinOperationListeners(activator)) {
                final int N = BundleActivatorImpl.getSkinOperationListeners(activator).beginBroadcast();

                for (int i = 0; i < N; i++) {
                    try {
                        BundleActivatorImpl.getSkinOperationListeners(activator).getBroadcastItem(i).onSkinUnistalled(currSkinUninstalled);
                    } catch (RemoteException e) {
                    }
                }

                BundleActivatorImpl.getSkinOperationListeners(activator).finishBroadcast();
            }
        }

    }
    @Override
	public void onLayoutEnabled(boolean restoreDefaultLayout, int layoutId) {
		// Layout changes are broadcast only. No refresh is posted here, even when
		// restoreDefaultLayout is true.
		if (BundleActivatorImpl.getSkinOperationListeners(activator) != null) {
            synchronized (BundleActivatorImpl.getSkinOperationListeners(activator)) {
                final int N = BundleActivatorImpl.getSkinOperationListeners(activator).beginBroadcast();

                for (int i = 0; i < N; i++) {
                    try {
                        BundleActivatorImpl.getSkinOperationListeners(activator).getBroadcastItem(i).onLayoutEnabled(restoreDefaultLayout, layoutId);
                    } catch (RemoteException e) {
                    }
                }

                BundleActivatorImpl.getSkinOperationListeners(activator).finishBroadcast();
            }
        }
	}

    /**
     * 主题换了：用到皮肤的视图（键盘）在主线程上按新主题重画
     */
    private void refreshSkin() {
        // The skin manager is looked up now, on the calling thread. The runnable uses this
        // captured instance later.
        final SkinManager skinManager = BundleActivatorImpl.getDataService(activator).getSkinManager();
        // post returns immediately, so the broadcast that follows in the caller can run before
        // refresh does.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                skinManager.refresh();
            }
        });
    }
    //<<<<<<<<<<<<<<<<<<<<<<皮肤操作回调接口<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<


}
