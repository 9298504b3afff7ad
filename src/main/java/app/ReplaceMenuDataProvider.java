/*
 * Decorates another MenuDrawableProvider. Menu icon loads of type 1 are routed through the current
 * IMenu with a MenuFinishListener, which runs a MenuChain over the loaded candidates; every other
 * type, the background drawable and setMenuItems go straight to the delegate. The package-visible
 * fields are the dependencies MenuFinishListener reads to build that chain.
 */
package app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterListener;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

import java.util.List;

/**
 * 替换菜单数据提供者, 装饰 delegate
 *
 * - type == 1: 通过菜单加载图标 (listener == null 时不处理),
 *   无 menuProvider 或菜单时回调 null
 * - 其他 type: 交给 delegate
 */
public class ReplaceMenuDataProvider implements MenuDrawableProvider {
    @NonNull private MenuDrawableProvider delegate;
    /**
     * A null menuProvider makes every type-1 load report null data.
     */
    @Nullable CandidateHost menuProvider;
    @Nullable AssistProcessService assistService;
    @NonNull Context context;
    @NonNull private ConfigSource settingsProvider;
    @Nullable InputController searchBundle;
    @NonNull ImageGetterListener imageGetter;
    @Nullable GameState gameStatus;

    ReplaceMenuDataProvider(@NonNull Context context, @Nullable CandidateHost menuProvider,
                            @NonNull ConfigSource settingsProvider, @Nullable AssistProcessService assistService,
                            @Nullable InputController searchBundle, @NonNull ImageGetterListener imageGetter,
                            @NonNull MenuDrawableProvider delegate, @Nullable GameState gameStatus) {
        this.context = context;
        this.menuProvider = menuProvider;
        this.settingsProvider = settingsProvider;
        this.assistService = assistService;
        this.imageGetter = imageGetter;
        this.delegate = delegate;
        this.gameStatus = gameStatus;
        this.searchBundle = searchBundle;
    }

    @Override
    public void loadMenuIcon(int type, OnTypeFinishListener<MenuIconData> listener) {
        if (type == 1) {
            // With no listener, a type-1 request is dropped entirely and the delegate is not
            // consulted.
            if (listener != null) {
                // The settings flag is passed both to loadMenus and as the success argument of the
                // null callbacks.
                boolean bError = settingsProvider.isEnabled();
                if (menuProvider == null) {
                    listener.onFinish(type, bError, null);
                } else {
                    IMenu menu = menuProvider.getMenu();
                    if (menu == null) {
                        listener.onFinish(type, bError, null);
                    } else {
                        // MenuFinishListener forwards the rebuilt data, or null when no candidate
                        // holder is found, to the original listener.
                        menu.loadMenus(type, bError, new MenuFinishListener(this, listener));
                    }
                }
            }
        } else {
            delegate.loadMenuIcon(type, listener);
        }
    }

    @Override
    public MultiColorDrawable getBackgroundDrawable() {
        return delegate.getBackgroundDrawable();
    }

    @Override
    public void setMenuItems(@NonNull List<Candidate> allItems) {
        delegate.setMenuItems(allItems);
    }
}
