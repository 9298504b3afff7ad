package app;

import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

import java.util.List;

/**
 * 菜单加载完成监听
 *
 * - data 有 holders 时: 从 holders.get(1) 取 CandidateHolder, holder==null 则回调 null,
 *   否则 MenuChain.runChain() + 设置菜单项 + 回调 data
 * - data 或 holders 为 null 时: 回调 null
 */
class MenuFinishListener implements OnTypeFinishListener {
    final ReplaceMenuDataProvider provider;
    final OnTypeFinishListener listener;

    MenuFinishListener(ReplaceMenuDataProvider provider, OnTypeFinishListener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void onFinish(int type, boolean success, Object object) {
        // Throws ClassCastException if object is neither a MenuIconData nor null.
        handleResult(type, success, (MenuIconData) object);
    }

    /**
     * Each path calls listener.onFinish exactly once. Only a holder with a result passes data;
     * every other path passes null.
     */
    public void handleResult(int type, boolean success, MenuIconData data) {
        if (data != null && data.getHolders() != null) {
            // Only entry 1 of the holders is used. A null entry ends with a null result.
            CandidateHolder holder = (CandidateHolder) data.getHolders().get(1);
            if (holder == null) {
                listener.onFinish(type, success, null);
            } else {
                List<Candidate> items = holder.getCandidates();
                MenuChain chain = new MenuChain(
                        provider.context,
                        provider,
                        provider.assistService,
                        provider.menuProvider,
                        provider.searchBundle,
                        provider.imageGetter,
                        provider.gameStatus,
                        items
                );
                // One chain result feeds both the panel menu and data, so the panel and the
                // callback see the same items.
                MenuChain.ChainResult result = chain.runChain();

                // 设置主面板图标
                if (provider.menuProvider != null) {
                    IMenu menu = provider.menuProvider.getMenu();
                    if (menu != null) {
                        // The all-items list is the snapshot before step 9; a chain stopped
                        // earlier has none, and then its final items are all there is.
                        List<Candidate> allItems = result.getExtraItems() != null ? result.getExtraItems() : result.getItems();
                        menu.setPanelMenuAllItems(allItems, allItems.size());
                        menu.setPanelMenuShowItems(result.getItems());
                    }
                }
                data.setItems(result.getItems());
                listener.onFinish(type, success, data);
            }
        } else {
            listener.onFinish(type, success, null);
        }
    }
}
