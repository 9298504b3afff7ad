/*
 * Renders a title string captured when NoticeItemAttacher built it, by asking the chain for a text
 * drawable; unlike NoticeItemTitleSupplier, the text is fixed at construction.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterDirect;

class NoticeTitleSupplier implements ImageGetterDirect {
    final NoticeItemAttacher owner;
    final MenuChain request;
    final String title;

    NoticeTitleSupplier(NoticeItemAttacher owner, MenuChain request, String title) {

        this.owner = owner;
        this.request = request;
        this.title = title;
    }

    @Override
    public AbsDrawable getDrawable(String key, MultiColorTextDrawable deprecated) {
        return request.createTextDrawable(title, deprecated);
    }
}
