package app;

import com.iflytek.inputmethod.depend.input.skin.ThemeInfoUtils;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

class ThemeListenerImpl implements ThemeListener {
    final InputViewController owner;

    ThemeListenerImpl(InputViewController owner) {
        this.owner = owner;
    }

    /**
     * The panels take the enabled theme's alpha, its ratio becomes the scale, and they are placed
     * again; without a theme nothing changes.
     */
    @Override
    public void refresh() {
        ThemeInfo themeInfo = owner.dataSource.getSkinManager().getThemeInfo();
        if (themeInfo == null) {
            return;
        }
        owner.scale = themeInfo instanceof ThemeInfoUtils.FileThemeInfo
                ? ((ThemeInfoUtils.FileThemeInfo) themeInfo).textRatio : 1.0f;
        owner.applyAlpha(owner.getThemeAlpha());
        owner.updateLocations();
    }
}
