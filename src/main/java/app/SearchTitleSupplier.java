/*
 * Renders a search plan's title as a text drawable through the chain each time it is asked,
 * reading data.mTitle at call time; addSearchPlans builds such items only for plans whose title is
 * non-empty.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterDirect;

class SearchTitleSupplier implements ImageGetterDirect {
    final NoticeInterceptor owner;
    final MenuChain request;
    final SearchPlanPublicData data;

    SearchTitleSupplier(NoticeInterceptor owner, MenuChain request, SearchPlanPublicData data) {

        this.owner = owner;
        this.request = request;
        this.data = data;
    }

    @Override
    public AbsDrawable getDrawable(String key, MultiColorTextDrawable deprecated) {

        return this.request.createTextDrawable(this.data.mTitle, deprecated);
    }
}
