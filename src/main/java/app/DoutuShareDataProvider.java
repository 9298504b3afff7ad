/*
 * Supplies share dialog data: the title and content fixed at construction, returned for every
 * share location, plus image and link URLs looked up by key through UrlAddresses on each call.
 * shareWithCard always returns true.
 */
package app;

import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.share.view.window.SharePopupWindow;

class DoutuShareDataProvider implements SharePopupWindow.IShareDataProvider {

    final DoutuLianXiangModeManager manager;
    final String title;
    final String content;

    DoutuShareDataProvider(DoutuLianXiangModeManager manager, String title, String content) {
        this.manager = manager;
        this.title = title;
        this.content = content;
    }

    @Override
    public boolean shareWithCard() {
        return true;
    }

    @Override
    public String shareTitle(int shareLocation) {
        return title;
    }

    @Override
    public String shareContent(int shareLocation) {
        return content;
    }

    @Override
    public String shareImageUrl(int shareLocation) {
        return UrlAddresses.getUrlNonblocking("doutulianxiangshareiconurl");
    }

    @Override
    public String shareLink(int shareLocation) {
        return UrlAddresses.getUrlNonblocking("doutulianxiangshareurl");
    }

}
