/*
 * Supplies a notice's title as a drawable on demand by asking the chain to render item.mTitle as
 * text. The title is read at call time, so a later change to the notice's mTitle shows up.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterDirect;

class NoticeItemTitleSupplier implements ImageGetterDirect {
    final NoticeInterceptor owner;
    final MenuChain request;
    final NoticeItem item;

    NoticeItemTitleSupplier(NoticeInterceptor owner, MenuChain request, NoticeItem item) {

        this.owner = owner;
        this.request = request;
        this.item = item;
    }

    @Override
    public AbsDrawable getDrawable(String key, MultiColorTextDrawable deprecated) {
        return this.request.createTextDrawable(this.item.mTitle, deprecated);
    }
}
