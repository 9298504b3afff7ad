/*
 * Records a tapped notice menu entry in RunConfig by the notice's client id. It does the same as
 * NoticeClickListener, but is owned by the input view controller.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

/**
 * A chosen notice entry is no longer new.
 */
class NoticeMenuClickListener implements View.OnClickListener {
    final InputViewController owner;
    final NoticeItem item;

    NoticeMenuClickListener(InputViewController owner, NoticeItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A null item throws NullPointerException at click time, not at construction.
        RunConfig.setLogoMenuKeyClicked(item.mCilentId);
    }
}
