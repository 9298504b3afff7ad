/*
 * Inserts notice-driven and search-plan entries into the menu and then hands the list to the menu
 * host. Each show-id 2007 notice is pushed to the front, then the icon notice ahead of them all,
 * and each notice is logged and marked previewed the first time it is shown. addSearchPlans then
 * places either a batch of red-packet notices or search plans at their one-based positions, built
 * hidden and loading images through NoticeImageLoader. When the chain's extra flag is set, none of
 * these entries are added.
 */
package app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.search.SearchDataUtils;
import com.iflytek.inputmethod.depend.search.SearchOpenLogHelper;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterListener;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

import java.util.List;

public class NoticeInterceptor implements MenuItemBuilder {
    public NoticeInterceptor(boolean fullMenu) {
    }

    @NonNull
    @Override
    public List<Candidate> buildMenuItems(@NonNull MenuChain request) {

        List<Candidate> items = request.getMenuItems();
        boolean hasExtra = request.hasExtraFlag();
        List<NoticeItem> itemList = hasExtra ? null : request.getNoticeList(2007);
        if (!CollectionUtils.isEmpty(itemList)) {
            for (NoticeItem item : itemList) {
                if (item == null) {
                    continue;
                }
                Candidate result = createNoticeItem(request, item, -57, item.mPicUrl, 9997);
                if (!item.mPreviewed) {

                    request.logNoticeShown(item);
                    item.mPreviewed = true;
                }
                // Each notice goes to index 0, so order is reversed: notices A, B end up as B, A
                // ahead of the existing items.
                items.add(0, result);
            }
        }

        NoticeItem icon = hasExtra ? null : request.getIconNotice();
        if (icon != null) {

            // mNotified is set every time the icon is shown, whereas mPreviewed and the shown log
            // change only once.
            icon.mNotified = true;
            items.add(0, createNoticeItem(request, icon, -16, icon.mPicUrl, 9998));
            if (!icon.mPreviewed) {

                request.logNoticeShown(icon);
                icon.mPreviewed = true;
            }
        }
        addSearchPlans(request, items, hasExtra);


        request.getMenuHost().setMenuItems(items);
        return items;
    }

    public void addSearchPlans(@NonNull MenuChain request, List<Candidate> items, boolean hasExtra) {
        if (!request.isConfigEnabled("110087") || hasExtra || Settings.isGoogleChannel()) {
            return;
        }

        List<NoticeItem> itemList = null;

        // Show-id 2013 notices are fetched only when switch 010101 and the red-packet setting both
        // allow them; otherwise itemList stays null and search plans are used.
        if (request.isConfigEnabled("010101") && Settings.isNoticeAdRedPacketEnable()) {
            itemList = request.getNoticeList(2013);
        }


        InputController config = request.getConfig();
        IBxManager manager = config == null ? null : config.getSearchManager();
        // A missing search manager ends the method even when notices were fetched, so those
        // notices are then not added.
        if (manager == null) {
            return;
        }

        if (!CollectionUtils.isEmpty(itemList)) {
            for (NoticeItem item : itemList) {
                if (item == null) {
                    continue;
                }
                Candidate result = createNoticeItem(request, item, -16, item.mPicUrl, 9996);
                if (!item.mPreviewed) {

                    item.mPreviewed = true;
                    request.logNoticeShown(item);
                }
                result.setVisible(false);
                result.setBadgeVisible(false);
                result.setPicLoader(new NoticeImageLoader(request, item.mPicUrl));
                // mShowIndex is one-based: a notice with mShowIndex 3 is inserted at index 2.
                CollectionUtils.safeAdd(items, result, item.mShowIndex - 1);
                // Only notices whose mShowId is 2013 let the loop continue; the first other one is
                // still added and then ends the method.
                if (item.mShowId != 2013) {
                    return;
                }
            }
            // Once any notice list was present, search plans are not considered.
            return;
        }

        List<SearchPlanPublicData> dataList2 = SearchDataUtils.filterSearchPlanByCandShowPos(manager.getValidPlansBySusMode("104"));
        if (CollectionUtils.isEmpty(dataList2)) {
            return;
        }

        for (SearchPlanPublicData data : dataList2) {
            if (data == null) {
                continue;
            }

            String showPosStr;
            int showPos;
            boolean bErrorShowPos = false;
            // candshowpos must be a non-empty digit string in mExtra, e.g. "2" gives showPos 2; a
            // missing, empty or non-digit value marks the plan invalid.
            if (data.mExtra == null || TextUtils.isEmpty((showPosStr = (String) data.mExtra.get("candshowpos"))) || !TextUtils.isDigitsOnly(showPosStr)) {
                bErrorShowPos = true;
                showPos = -1;
            } else {
                showPos = Integer.valueOf(showPosStr);
            }

            // A plan without an icon URL, a title or a valid position is skipped, with only a
            // debug log.
            if (TextUtils.isEmpty(data.mIconUrl) || TextUtils.isEmpty(data.mTitle) || bErrorShowPos) {
                if (Logging.isDebugLogging()) {
                    Logging.d("NoticeInterceptor", "not meet searchPlan condition, return");
                }
                continue;
            }


            Candidate result = createSearchItem(request, data, -9970, data.mIconUrl, 9995);
            // createSearchItem already hid the item and badge and set a SearchPicLoader; here the
            // hiding is repeated and the loader is replaced with a NoticeImageLoader for the same
            // URL.
            result.setVisible(false);
            result.setBadgeVisible(false);
            result.setPicLoader(new NoticeImageLoader(request, data.mIconUrl));

            manager.recordShow(data.mPlanId);
            SearchOpenLogHelper.logShow(data);
            CollectionUtils.safeAdd(items, result, showPos - 1);
        }
    }


    /**
     * Builds a hidden, badge-less candidate whose source is the search plan; its title is drawn
     * from data.mTitle when requested and its picture from picUrl.
     */
    public Candidate createSearchItem(@NonNull MenuChain request, SearchPlanPublicData data, int key, String picUrl, int sortIndex) {

        Candidate result = new Candidate();
        result.setBadgeVisible(false);
        result.setSource(new ItemSources.ItemSource(ItemSources.ItemSourceKind.search, data));
        result.setSortIndex(sortIndex);
        result.setKey(key);
        result.setVisible(false);
        result.setTitleSupplier(new SearchTitleSupplier(this, request, data));
        result.setPicLoader(new SearchPicLoader(this, request, picUrl));
        return result;
    }

    /**
     * Builds a notice candidate with the given key and sort index; visibility and badge are not
     * set here, and title and picture are resolved only when requested.
     */
    public Candidate createNoticeItem(@NonNull MenuChain request, @NonNull NoticeItem item, int key, String picUrl, int sortIndex) {

        Candidate result = new Candidate();
        result.setSource(new ItemSources.ItemSource(ItemSources.ItemSourceKind.notice, item));
        result.setSortIndex(sortIndex);
        result.setKey(key);
        result.setTitleSupplier(new NoticeItemTitleSupplier(this, request, item));
        result.setPicLoader(new NoticeItemPicLoader(this, request, picUrl));
        return result;
    }

    /**
     * Loads picUrl through ImageLoader and delivers the result via MenuDrawableLoadListener, which
     * tints it with the menu's colours.
     */
    public static final class NoticeImageLoader implements ImageGetterListener {
        public MenuChain request;
        public String picUrl;

        NoticeImageLoader(@NonNull MenuChain request, String picUrl) {
            this.request = request;
            this.picUrl = picUrl;
        }

        @Override
        public void loadDrawable(String key, boolean forceShow, OnIdFinishListener<AbsDrawable> listener) {

            if (listener != null) {

                Context context = this.request.getContext();
                CandidateHost host = this.request.getCandidateHost();
                // Without a candidate host the listener gets null at once; with no listener,
                // nothing is loaded at all.
                if (host == null) {
                    listener.onFinish(key, forceShow, null);
                } else {
                    ImageLoader.getWrapper().load(context, this.picUrl,
                            new MenuDrawableLoadListener(this, context, host, listener, key, forceShow));
                }
            }
        }
    }
}
