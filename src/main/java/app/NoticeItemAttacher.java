/*
 * Finds the menu item with id 1049 and shows it only when the chain has a type 1014 notice or a
 * superscript of that type. A present notice also supplies the item's title and picture, each only
 * when that string is non-empty.
 */
package app;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.List;

public class NoticeItemAttacher implements MenuItemBuilder {
    public NoticeItemAttacher(boolean fullMenu) {
    }

    @NonNull
    @Override
    public List<Candidate> buildMenuItems(@NonNull MenuChain request) {
        List<Candidate> items = request.getMenuItems();
        Candidate menuItem = MenuItemUtils.findItemById(items, 1049);
        NoticeItem notice = null;
        if (menuItem != null) {
            // With the extra flag set no notice is looked up, but a 1014 superscript can still
            // make the item visible with its existing title and picture.
            if (!request.hasExtraFlag()) {
                notice = request.getNoticeByType(1014);
            }
            boolean hasNotice = notice != null;
            boolean useDefault = request.hasSuperScriptByType(1014);
            if (useDefault || hasNotice) {
                menuItem.setVisible(true);
                menuItem.setImageGetter(request.getImageGetter());

                if (hasNotice) {
                    String title = notice.mTitle;
                    if (!TextUtils.isEmpty(title)) {
                        menuItem.setTitleSupplier(new NoticeTitleSupplier(this, request, title));
                    }

                    String picUrl = notice.mPicUrl;
                    if (!TextUtils.isEmpty(picUrl)) {
                        menuItem.setPicLoader(new NoticePicLoader(this, request, picUrl));
                    }
                }
            } else {
                menuItem.setVisible(false);
            }
        }
        return items;
    }
}
