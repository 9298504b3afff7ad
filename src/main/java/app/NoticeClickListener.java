/*
 * Marks a notice's menu entry as clicked in RunConfig when its view is tapped, using the notice's
 * client id.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

/**
 * A chosen notice entry is no longer new.
 */
class NoticeClickListener implements View.OnClickListener {
    final MenuDataProvider provider;
    final NoticeItem item;

    NoticeClickListener(MenuDataProvider provider, NoticeItem item) {
        this.provider = provider;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A null item is only noticed here, as a NullPointerException at click time rather than at
        // construction.
        RunConfig.setLogoMenuKeyClicked(item.mCilentId);
    }
}
