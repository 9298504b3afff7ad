/*
 * Builds the input method's menu lists and a summary of its menu notices. loadMenus asks the data
 * source's menu for items and passes a MenuLoadCallback built from this provider, the listener and
 * the menu. filterMenus copies each keyed item list, keeping an item only when isVisible allows
 * it. isVisible also sets each kept item's selected state, superscript and red point. For type 1,
 * filterMenus then inserts installed plugin items and notice items, hands the list to the
 * controller's MenuPanel, and reorders it for talkback. getNoticeState expires old menu notices
 * and reports whether any remain and whether any are unread.
 */
package app;

import android.text.TextUtils;
import android.util.SparseArray;

import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.plugin.entities.PluginData;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class MenuDataProvider implements MenuProvider
{
    /**
     * Shared controller that supplies the data source, keyboard state, config wrapper, notices and
     * the menu panel; filterMenus creates its menuPanel when none exists yet.
     */
    final InputViewController controller;
    
    MenuDataProvider(final InputViewController controller) {
        this.controller = controller;
    }
    
    /**
     * Does nothing when the listener is null or the data source has no menu, so the listener is
     * then never called; the current landscape state is passed to the menu's loader.
     */
    @Override
    public void loadMenus(final int n, final OnTypeFinishListener<MenuCategory> onTypeFinishListener) {
        if (onTypeFinishListener != null) {
            final IMenu menu = this.controller.dataSource.getMenu();
            final boolean landscape = this.controller.keyboardState.isLandscape();
            if (menu != null) {
                menu.loadMenus(n, landscape, new MenuLoadCallback(this, onTypeFinishListener, menu));
            }
        }
    }
    
    /**
     * Returns a new SparseArray with the same keys, each mapped to a new MenuItemList; the
     * MenuItem objects themselves are shared with the input and are changed in place (superscript,
     * selection, red point). The input array is not modified. With type 1, the panel is also
     * updated once per key, so when there are several keys the last key's list is the one left set
     * on the panel.
     */
    SparseArray<MenuItemList> filterMenus(final int type, final SparseArray<MenuItemList> sparseArray) {
        final SparseArray<MenuItemList> sparseArray2 = new SparseArray<MenuItemList>();
        for (int j = 0; j < sparseArray.size(); ++j) {
            final int key = sparseArray.keyAt(j);
            final MenuItemList menuItemList = sparseArray.valueAt(j);
            final MenuItemList list = new MenuItemList();
            for (final MenuItem item : menuItemList.getItems()) {
                // Short-circuit order matters: when the custom feature switch is on, items whose
                // key code is in HiddenMenuItems.keyCodes are dropped before isVisible runs, so
                // isVisible's side effects only touch items that pass that check.
                if ((!CustomFeatureSwitch.isEnabled() || !HiddenMenuItems.keyCodes.contains(item.getKeyCode())) && this.isVisible(item)) {
                    if (item.isNew()) {
                        item.setShowSuperscript(true);
                        item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                    }
                    list.addItem(item);
                }
            }
            // These flags are read afresh for each key in the input, and they drive the id-based
            // removals below; hideBiuBiu is true when the run status is anything other than 1 or
            // config "010103" is 0.
            final boolean hideBiuBiu = RunConfig.getBiuBiuStatus() != 1 || BlcConfig.getConfigValue("010103") == 0;
            final boolean hideMenu1067 = BlcConfig.getConfigValue("010106") == 0;
            final boolean hideChatBg = BlcConfig.getConfigValue("010122") == 0;
            final boolean hideNoFriend = BlcConfig.getConfigValue("010150") == 0;
            // Walked from the end, so removing an item moves none that is still to be checked.
            int k = list.getItems().size();
            while (--k >= 0) {
                // Item 1062 is kept only when customPhrase exists and reports status 1.
                if (list.getItem(k).getMenuId() == 1062) {
                    if (this.controller.customPhrase == null || this.controller.customPhrase.getCustomPhraseStatus() != 1) {
                        list.getItems().remove(k);
                    }
                }
                else if (list.getItem(k).getMenuId() == 1065) {
                    if (hideBiuBiu) {
                        list.getItems().remove(k);
                    }
                }
                else if (list.getItem(k).getMenuId() == 1067) {
                    if (hideMenu1067) {
                        list.getItems().remove(k);
                    }
                }
                else if (list.getItem(k).getMenuId() == 1069) {
                    if (hideChatBg) {
                        list.getItems().remove(k);
                    }
                }
                else if (list.getItem(k).getMenuId() == 1069) {
                    if (hideChatBg) {
                        list.getItems().remove(k);
                    }
                }
                else if (list.getItem(k).getMenuId() == 1070 && hideNoFriend) {
                    list.getItems().remove(k);
                }
            }
            // Only type 1 gets plugin and notice items, the panel update and the talkback
            // reordering; for any other type the filtered list is stored as it is.
            if (type == 1) {
                // A break out of this labeled block, used when no non-null red packet notice
                // exists, skips only the rest of the notice insertion; the panel setup that
                // follows the block still runs.
                addNoticeItems: {
                    if (this.controller.getPluginWrapper() != null) {
                        final HashMap<String, MenuItem> installPluginMenuItems = this.controller.getPluginWrapper().getInstallPluginMenuItems();
                        if (installPluginMenuItems != null && !installPluginMenuItems.isEmpty()) {
                            // Insertion works in three chained scans, each starting where the
                            // previous one stopped. So item 1039 is only found after item 1034,
                            // and item 1038 only after the music search point. Trace: for
                            // [A,1034,B,1039,C], the handwrite plugin goes to index 2, giving
                            // [A,1034,H,B,1039,C]. The music item goes to index 5, and insertAt
                            // stays 5.
                            int position = 0;
                            // These two plugin ids are removed from the returned map before any
                            // placement, so neither is inserted by the loops below.
                            if (installPluginMenuItems.containsKey("08734f88-c932-11e4-8830-0800200c9a66")) {
                                installPluginMenuItems.remove("08734f88-c932-11e4-8830-0800200c9a66");
                            }
                            if (installPluginMenuItems.containsKey("7409B1E8-E141-D99B-F6E9-B155506E2D20")) {
                                installPluginMenuItems.remove("7409B1E8-E141-D99B-F6E9-B155506E2D20");
                            }
                            // place the handwrite plugin right after item 1034
                            int afterHandwrite = 0;
                            // If 1034 is absent, the loop ends with afterHandwrite equal to the
                            // list size, so the 1039 search below does not run and insertAt is the
                            // list size; if the list is empty both stay 0.
                            while (position < list.getItems().size()) {
                                afterHandwrite = position + 1;
                                if (list.getItem(position).getMenuId() != 1034) {
                                    position++;
                                    continue;
                                }
                                // The handwrite plugin is removed from the map once placed so the
                                // catch-all loop below does not insert it a second time.
                                final MenuItem handwrite = installPluginMenuItems.get("com.iflytek.inputmethod.handwriteeffect");
                                if (handwrite != null) {
                                    list.addItem(afterHandwrite, handwrite);
                                    installPluginMenuItems.remove("com.iflytek.inputmethod.handwriteeffect");
                                }
                                break;
                            }
                            // place the music keyboard plugin right after item 1039
                            int insertAt = afterHandwrite;
                            while (afterHandwrite < list.getItems().size()) {
                                insertAt = afterHandwrite + 1;
                                if (list.getItem(afterHandwrite).getMenuId() != 1039) {
                                    afterHandwrite++;
                                    continue;
                                }
                                // As with handwrite, removal keeps the music plugin out of the
                                // catch-all insertion loop.
                                final MenuItem music = installPluginMenuItems.get("com.iflytek.inputmethod.musickeyboard");
                                if (music != null) {
                                    list.addItem(insertAt, music);
                                    installPluginMenuItems.remove("com.iflytek.inputmethod.musickeyboard");
                                }
                                break;
                            }
                            // If 1038 is never found, insertAt keeps the position from the music
                            // search, and the remaining plugins go there. That position is the
                            // index of the inserted music item, so the remaining plugins end up in
                            // front of it.
                            int searchAt = insertAt;
                            while (searchAt < list.getItems().size()) {
                                if (list.getItem(searchAt).getMenuId() != 1038) {
                                    searchAt++;
                                    continue;
                                }
                                insertAt = searchAt + 1;
                                final MenuItem plugin = installPluginMenuItems.get("7409B1E8-E141-D99B-F6E9-B155506E2D20");
                                if (plugin != null) {
                                    list.addItem(insertAt, plugin);
                                    installPluginMenuItems.remove("7409B1E8-E141-D99B-F6E9-B155506E2D20");
                                    ++insertAt;
                                }
                                // The pretend plugin is dropped from the map, but only when 1038
                                // is found; otherwise it stays and the loop below inserts it.
                                if (installPluginMenuItems.get("com.iflytek.inputmethod.pretend") != null) {
                                    installPluginMenuItems.remove("com.iflytek.inputmethod.pretend");
                                }
                                break;
                            }
                            // Remaining plugins are inserted one after another starting at
                            // insertAt, in HashMap iteration order, which Java does not define;
                            // the one excluded id is skipped and null entries are ignored.
                            for (final String s : installPluginMenuItems.keySet()) {
                                if (s != null && s.equals("e0b1bba0-922f-11e4-b4a9-0800200c9a66")) {
                                    continue;
                                }
                                final MenuItem pluginItem = installPluginMenuItems.get(s);
                                if (pluginItem != null) {
                                    list.addItem(insertAt, pluginItem);
                                    ++insertAt;
                                }
                            }
                        }
                        // Notices of type 2006 describe plugins. Each is marked notified. If its
                        // client id is an installed package, it is removed from the controller's
                        // list. If the client id is already a plugin menu item, it is skipped.
                        // Otherwise a notice item is appended at the end. Notices with an empty
                        // client id are only marked notified.
                        final ArrayList<NoticeItem> pluginNotices = this.controller.getNoticeList(2006);
                        if (pluginNotices != null && !pluginNotices.isEmpty()) {
                            for (final NoticeItem next : pluginNotices) {
                                final String mCilentId = next.mCilentId;
                                next.mNotified = true;
                                if (!TextUtils.isEmpty(mCilentId)) {
                                    boolean installed = false;
                                    if (PackageUtils.isPackageInstalled(this.controller.context, mCilentId)) {
                                        installed = true;
                                    }
                                    else if (installPluginMenuItems != null && installPluginMenuItems.get(mCilentId) != null) {
                                        continue;
                                    }
                                    if (installed) {
                                        this.controller.removeListMenuItem(next.mMsgId);
                                    }
                                    else {
                                        // The handwrite plugin notice uses its own click flag to
                                        // decide the superscript, while every other plugin notice
                                        // checks the per-client-id logo-click flag.
                                        final MenuItem noticeMenuItem = this.controller.createNoticeMenuItem(next, -49, next.mPluginIconUrl, 9999);
                                        if (mCilentId.equals("com.iflytek.inputmethod.handwriteeffect")) {
                                            if (!RunConfig.isHandWritePluginClickShowed()) {
                                                noticeMenuItem.setShowSuperscript(true);
                                                noticeMenuItem.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                                            }
                                            else {
                                                noticeMenuItem.setShowSuperscript(false);
                                            }
                                        }
                                        else if (!RunConfig.isLogoMenuKeyClicked(mCilentId)) {
                                            noticeMenuItem.setShowSuperscript(true);
                                            noticeMenuItem.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                                        }
                                        else {
                                            noticeMenuItem.setShowSuperscript(false);
                                        }
                                        // mPreviewed makes the shown-log happen once per notice
                                        // object even though filterMenus may run many times.
                                        if (!next.mPreviewed) {
                                            this.controller.logNoticeShown(next);
                                            next.mPreviewed = true;
                                        }
                                        list.addItem(noticeMenuItem);
                                    }
                                }
                            }
                        }
                        // Each picture notice is inserted at index 0, so they end up in reverse
                        // order of the notice list, ahead of everything added so far.
                        final ArrayList<NoticeItem> pictureNotices = this.controller.getNoticeList(2007);
                        if (pictureNotices != null && !pictureNotices.isEmpty()) {
                            for (final NoticeItem next2 : pictureNotices) {
                                if (next2 != null) {
                                    final MenuItem pictureItem = this.controller.createNoticeMenuItem(next2, -57, next2.mPicUrl, 9997);
                                    if (!next2.mPreviewed) {
                                        this.controller.logNoticeShown(next2);
                                        next2.mPreviewed = true;
                                    }
                                    list.addItem(0, pictureItem);
                                }
                            }
                        }
                        // Inserted at index 0 after the picture notices, so the icon notice
                        // becomes the first item; it is also marked notified.
                        final NoticeItem iconNotice = this.controller.getIconNotice();
                        if (iconNotice != null) {
                            iconNotice.mNotified = true;
                            list.addItem(0, this.controller.createNoticeMenuItem(iconNotice, -16, iconNotice.mPicUrl, 9998));
                            if (!iconNotice.mPreviewed) {
                                this.controller.logNoticeShown(iconNotice);
                                iconNotice.mPreviewed = true;
                            }
                        }
                        // The red packet item is added only when both config values are 1 and the
                        // red packet notice setting is enabled.
                        if (1 == BlcConfig.getConfigValue("110087") && 1 == BlcConfig.getConfigValue("010101") && Settings.isNoticeAdRedPacketEnable()) {
                            final ArrayList<NoticeItem> redPackets = this.controller.getNoticeList(2013);
                            // size is measured after the picture and icon notices have been
                            // inserted, so the red packet position counts them.
                            final ArrayList<MenuItem> items = list.getItems();
                            int size;
                            if (items != null) {
                                size = items.size();
                            }
                            else {
                                size = 0;
                            }
                            if (redPackets != null && !redPackets.isEmpty()) {
                                // only the first non-null red packet notice is shown
                                final Iterator<NoticeItem> iterator = redPackets.iterator();
                                NoticeItem redPacket;
                                do {
                                    if (!iterator.hasNext()) {
                                        break addNoticeItems;
                                    }
                                    redPacket = iterator.next();
                                } while (redPacket == null);
                                final MenuItem redPacketItem = this.controller.createNoticeMenuItem(redPacket, -16, redPacket.mPicUrl, 9996);
                                if (!redPacket.mPreviewed) {
                                    redPacket.mPreviewed = true;
                                    this.controller.logNoticeShown(redPacket);
                                }
                                redPacketItem.setShowSuperscript(false);
                                redPacketItem.setShowRedPoint(false);
                                // Unlike the other notice items, the red packet gets no
                                // superscript or red point and carries its own click handler built
                                // from this provider and the notice.
                                redPacketItem.setClickHandler(new NoticeClickListener(this, redPacket));
                                // mShowIndex is one-based. For example, 3 becomes index 2, while 0
                                // or a negative value becomes 0. With size 4, a value of 6 gives
                                // 5, which is greater than 4, so the item is appended; a result
                                // equal to size also lands at the end.
                                int showIndex = redPacket.mShowIndex;
                                if (showIndex > 0) {
                                    showIndex -= 1;
                                }
                                else {
                                    showIndex = 0;
                                }
                                if (showIndex > size) {
                                    list.addItem(redPacketItem);
                                }
                                else {
                                    list.addItem(showIndex, redPacketItem);
                                }
                            }
                        }
                    }
                }
                // The panel is created once with the first list it sees; later calls reuse it and
                // only replace its items, handlers, environment and style.
                if (this.controller.menuPanel == null) {
                    this.controller.menuPanel = new MenuPanel(list, this.controller.viewCallback, this.controller.context, this.controller.assistService, this.controller.dataSource);
                }
                this.controller.menuPanel.setActionHandler(this.controller.viewActionListener);
                this.controller.menuPanel.setInputEnvironment(this.controller.keyboardState);
                this.controller.menuPanel.setStyle(this.controller.isDisplayStyleOn());
                this.controller.menuPanel.setMenuItems(list);
                this.controller.menuPanel.refresh();
                // with talkback on, move the supported items to the front
                if (this.controller.accessibilityHelper != null && this.controller.accessibilityHelper.isTalkbackOn()) {
                    final int[] intArray = this.controller.context.getResources().getIntArray(ArrayResources.talkback_support_keycode);
                    if (intArray != null && intArray.length > 0) {
                        int moved = 0;
                        // Items whose key code appears in the talkback resource array are moved to
                        // the front, keeping their relative order. moved counts them. Because
                        // remove(index) and addItem(moved) with moved no greater than index only
                        // shift already-checked positions, the next index still points at an
                        // unchecked item.
                        for (int index = 0; index < list.getItems().size(); ++index) {
                            final int e = list.getItems().get(index).getKeyCode();
                            for (int m = 0; m < intArray.length; ++m) {
                                if (intArray[m] == e) {
                                    // A key code -45 item carrying PluginData is moved only when
                                    // its plugin id is the music keyboard; other plugins with that
                                    // key code stay where they are.
                                    if (e == -45 && list.getItems().get(index) != null) {
                                        final Object data = list.getItems().get(index).getAction().data;
                                        if (data != null && data instanceof PluginData) {
                                            final String pluginId = ((PluginData)data).getPluginId();
                                            if (TextUtils.isEmpty(pluginId) || !pluginId.equals("com.iflytek.inputmethod.musickeyboard")) {
                                                continue;
                                            }
                                        }
                                    }
                                    list.addItem(moved, list.getItems().remove(index));
                                    moved++;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            sparseArray2.put(key, list);
        }
        return sparseArray2;
    }
    
    /**
     * Builds a MenuNoticeState for the controller; hasNotice and hasUnread keep whatever values
     * the constructor gives them when there is no assist service, notice manager or notice data.
     */
    final MenuNoticeState getNoticeState() {
        final MenuNoticeState menuNoticeState = new MenuNoticeState(this.controller);
        if (this.controller.assistService != null) {
            final NoticeManager noticeManager = this.controller.assistService.getNoticeManager();
            if (noticeManager != null) {
                final List<NoticeItem> menuNoticeData = noticeManager.getMenuNoticeData();
                if (menuNoticeData != null && !menuNoticeData.isEmpty()) {
                    for (final NoticeItem next : menuNoticeData) {
                        final long mReachTime = next.mReachTime;
                        // drop notices older than seven days
                        if (mReachTime != 0L && System.currentTimeMillis() - mReachTime > 604800000L) {
                            noticeManager.removeListMenuItem(next.mMsgId);
                        }
                    }
                }
                // The data is fetched again because the removals above may have changed what the
                // notice manager returns.
                final List<NoticeItem> menuNoticeData2 = noticeManager.getMenuNoticeData();
                if (menuNoticeData2 != null && !menuNoticeData2.isEmpty()) {
                    menuNoticeState.hasNotice = true;
                    boolean hasUnread = false;
                    // Scans every remaining notice; hasUnread is true if at least one has not been
                    // previewed.
                    final Iterator<NoticeItem> iterator2 = menuNoticeData2.iterator();
                    while (iterator2.hasNext()) {
                        if (!iterator2.next().mPreviewed) {
                            hasUnread = true;
                        }
                    }
                    menuNoticeState.hasUnread = hasUnread;
                }
            }
        }
        return menuNoticeState;
    }
    
    @Override
    public MultiColorDrawable getMenuConvertStyle() {
        // Delegates straight to the data source's menu, with no null check on the menu.
        return this.controller.dataSource.getMenu().getMenuConvertStyle();
    }
    
    /**
     * Asks the custom key manager whether a custom key is valid for the given code; the 1021–1024
     * cases below hide their item when it is.
     */
    public boolean isCustomValid(final int n) {
        return this.controller.dataSource.getCustomKeyManager().isValidCustom(n);
    }
    
    /**
     * True only when the resource loader's match result, requested with false, exists and its
     * matched_dir equals "720"; the large-layout cases below use it.
     */
    private boolean isMatched720() {
        final ResData matchRes = this.controller.dataSource.getResourceLoader().getMatchRes(false);
        return matchRes != null && "720".equals(matchRes.matched_dir);
    }
    
    /**
     * Returns whether an item is shown and, as a side effect, sets its selected state, superscript
     * or red point. Ids not listed are always visible; cases that break out of the switch return
     * false. Selection here is only ever set to true, never cleared.
     */
    private boolean isVisible(final MenuItem item) {
        final int layoutID = RunConfig.getLayoutID();
        switch (item.getMenuId()) {
            default: {
                return true;
            }
            // Visible either way; the superscript shows only when a feedback fetch id is stored.
            case 1025: {
                if (TextUtils.isEmpty(RunConfig.getFeedbackFetchId())) {
                    item.setShowSuperscript(false);
                    return true;
                }
                item.setShowSuperscript(true);
                item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                return true;
            }
            case 1034: {
                item.setSelected(Settings.isTraditionalChinese());
                return true;
            }
            case 1035: {
                item.setSelected(Settings.isNightModeEnable());
                return true;
            }
            // Shows a superscript when the controller asks for one for 1014 or a 1014 notice
            // exists. A notice also supplies the title and icon through callbacks and is logged as
            // shown on every call, with no mPreviewed check.
            case 1049: {
                final NoticeItem notice = this.controller.findNoticeByType(1014);
                final boolean hasNotice = notice != null;
                if (this.controller.needSuperScript(1014) || hasNotice) {
                    item.setShowSuperscript(true);
                    item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                    if (hasNotice) {
                        final String mTitle = notice.mTitle;
                        if (!TextUtils.isEmpty(mTitle)) {
                            item.setTitleProvider(new NoticeTitleCallback(this, mTitle));
                        }
                        final String mPicUrl = notice.mPicUrl;
                        if (!TextUtils.isEmpty(mPicUrl)) {
                            item.setIconLoader(new NoticeIconCallback(this, mPicUrl));
                        }
                        this.controller.logNoticeShown(notice);
                    }
                }
                else {
                    item.setShowSuperscript(false);
                }
                return true;
            }
            case 1063: {
                item.setSelected(Settings.isTextTranslateOn());
                return Settings.isTextTranslateEnabled();
            }
            // Selection follows the custom feature switch, but visibility depends on whether the
            // custom feature is available.
            case 1061: {
                item.setSelected(CustomFeatureSwitch.isEnabled());
                return this.controller.dataSource.getCustomFeature().isAvailable();
            }
            case 1057: {
                item.setSelected(Settings.getSpaceSpeechMode() == 1);
                return true;
            }
            case 1066: {
                return this.controller.isConfigEnabled("010115");
            }
            // Shown when config "010073" is 1 or any font id is currently enabled.
            case 1059: {
                final boolean fontEnabled = !TextUtils.isEmpty(Settings.getCurrentEnabledFontId());
                return BlcConfig.getConfigValue("010073") == 1 || fontEnabled;
            }
            case 1056: {
                return this.controller.isConfigEnabled("010045");
            }
            // 1052 and 1053 require a large layout, a layout id other than 3 and a 720 match.
            // 1050, 1051, 1054 and 1055 also exclude layout id 2.
            case 1052: {
                if (!this.controller.isLargeLayout()) {
                    return false;
                }
                if (layoutID == 3) {
                    return false;
                }
                if (!this.isMatched720()) {
                    return false;
                }
                if (this.controller.keyboardState.getState(16) == 7) {
                    item.setSelected(true);
                }
                return true;
            }
            // 1016 and 1020 share the same gating: four configs must be enabled and the app ad
            // black list flag must be false, plus one config of their own. The red point shows
            // until the item is clicked, when a config allows it.
            case 1016: {
                if (!this.controller.isConfigEnabled("010166") || !this.controller.isConfigEnabled("110026") || RunConfig.getBoolean("key_app_ad_black_list", false) || !this.controller.isConfigEnabled("110064") || !this.controller.isConfigEnabled("110087")) {
                    return false;
                }
                if (!RunConfig.isAppRecommendClicked() && this.controller.isConfigEnabled("110013")) {
                    item.setShowRedPoint(true);
                }
                else {
                    item.setShowRedPoint(false);
                }
                if (this.controller.needSuperScript(1001)) {
                    item.setShowSuperscript(true);
                    item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                }
                else {
                    item.setShowSuperscript(false);
                }
                return true;
            }
            case 1065: {
                if (RunConfig.isBiuBiuSuperscriptShow()) {
                    item.setShowSuperscript(true);
                    item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                }
                return true;
            }
            case 1069: {
                if (RunConfig.isChatBgSuperscriptShow()) {
                    item.setShowSuperscript(true);
                    item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                }
                return true;
            }
            case 1070: {
                if (RunConfig.isNoFriendSuperscriptShow()) {
                    item.setShowSuperscript(true);
                    item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                }
                return true;
            }
            // The clipboard superscript flag is cleared as soon as it is shown, so the superscript
            // appears on one filtering pass only.
            case 1060: {
                if (RunConfig.isClipboardSuperscriptShow()) {
                    RunConfig.setIsClipboardSuperscriptShow(false);
                    item.setShowSuperscript(true);
                    item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                }
                return true;
            }
            case 1020: {
                if (!this.controller.isConfigEnabled("010166") || !this.controller.isConfigEnabled("110026") || RunConfig.getBoolean("key_app_ad_black_list", false) || !this.controller.isConfigEnabled("110054") || !this.controller.isConfigEnabled("110087")) {
                    return false;
                }
                if (!RunConfig.isAppGameClicked() && this.controller.isConfigEnabled("110055")) {
                    item.setShowRedPoint(true);
                }
                else {
                    item.setShowRedPoint(false);
                }
                if (this.controller.needSuperScript(1001)) {
                    item.setShowSuperscript(true);
                    item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                }
                else {
                    item.setShowSuperscript(false);
                }
                return true;
            }
            case 1047: {
                return this.controller.isConfigEnabled("010166") && this.controller.isConfigEnabled("110071") && this.controller.isConfigEnabled("110087");
            }
            // Hidden when config "110054" is enabled, which 1020 requires, so 1019 and 1020 are
            // never both visible.
            case 1019: {
                if (this.controller.isConfigEnabled("110054")) {
                    return false;
                }
                if (!RunConfig.isShareClicked() && this.controller.isConfigEnabled("110012")) {
                    item.setShowRedPoint(true);
                }
                else {
                    item.setShowRedPoint(false);
                }
                return true;
            }
            case 1055: {
                if (!this.controller.isLargeLayout()) {
                    return false;
                }
                if (layoutID == 2 || layoutID == 3) {
                    return false;
                }
                if (!this.isMatched720()) {
                    return false;
                }
                if (this.controller.keyboardState.getState(16) == 0 && this.controller.keyboardState.getState(4) == 1) {
                    item.setSelected(true);
                }
                return true;
            }
            case 1054: {
                if (!this.controller.isLargeLayout()) {
                    return false;
                }
                if (layoutID == 2 || layoutID == 3) {
                    return false;
                }
                if (!this.isMatched720()) {
                    return false;
                }
                if (this.controller.keyboardState.getState(16) == 6 && this.controller.keyboardState.getState(4) == 1) {
                    item.setSelected(true);
                }
                return true;
            }
            case 1050: {
                if (!this.controller.isLargeLayout()) {
                    return false;
                }
                if (layoutID == 2 || layoutID == 3) {
                    return false;
                }
                if (!this.isMatched720()) {
                    return false;
                }
                if (this.controller.keyboardState.getState(16) == 6 && this.controller.keyboardState.getState(4) == 0) {
                    item.setSelected(true);
                }
                return true;
            }
            case 1053: {
                if (!this.controller.isLargeLayout()) {
                    return false;
                }
                if (layoutID == 3) {
                    return false;
                }
                if (!this.isMatched720()) {
                    return false;
                }
                if (this.controller.keyboardState.getState(16) == 3) {
                    item.setSelected(true);
                }
                return true;
            }
            case 1051: {
                if (!this.controller.isLargeLayout()) {
                    return false;
                }
                if (layoutID == 2 || layoutID == 3) {
                    return false;
                }
                if (!this.isMatched720()) {
                    return false;
                }
                if (this.controller.keyboardState.getState(16) == 0 && this.controller.keyboardState.getState(4) == 0) {
                    item.setSelected(true);
                }
                return true;
            }
            case 1028: {
                if (this.controller.isNoticeSuperScript(NoticeData.NoticeType.PLUGIN_UPDATE)) {
                    item.setShowSuperscript(true);
                    item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                }
                else {
                    item.setShowSuperscript(false);
                }
                return true;
            }
            case 1027: {
                if (this.controller.isNoticeSuperScript(NoticeData.NoticeType.OFFLINE_SPEECH)) {
                    item.setShowSuperscript(true);
                    item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                }
                else {
                    item.setShowSuperscript(false);
                }
                return true;
            }
            // 1012 and 1013 are both hidden when mode switching is unavailable; otherwise exactly
            // one shows, depending on whether the mode switch is on.
            case 1012: {
                if (!this.controller.isModeSwitchAvailable()) {
                    return false;
                }
                return !this.controller.isModeSwitchOn();
            }
            case 1013: {
                return this.controller.isModeSwitchAvailable() && this.controller.isModeSwitchOn();
            }
            // Hidden in exactly the layouts where 1055 shows (large, layout id not 2 or 3, 720
            // match), with the same selection test. The break for layout id 2 makes it return
            // false, and 1008 takes its place there.
            case 1007: {
                if (this.controller.isLargeLayout() && layoutID != 2 && layoutID != 3) {
                    if (this.isMatched720()) {
                        return false;
                    }
                }
                if (this.controller.keyboardState.getState(16) == 0 && this.controller.keyboardState.getState(4) == 1) {
                    item.setSelected(true);
                }
                if (layoutID == 2) {
                    break;
                }
                return true;
            }
            // Visible only when layout id is 2; otherwise the break returns false.
            case 1008: {
                if (this.controller.keyboardState.getState(16) == 2 && this.controller.keyboardState.getState(4) == 1) {
                    item.setSelected(true);
                }
                if (layoutID == 2) {
                    return true;
                }
                break;
            }
            case 1009: {
                if (this.controller.keyboardState.getState(16) == 1 && this.controller.keyboardState.getState(4) == 1) {
                    item.setSelected(true);
                }
                return true;
            }
            case 1005: {
                if (this.controller.keyboardState.getState(16) == 5) {
                    item.setSelected(true);
                }
                return true;
            }
            // Hidden in the same layouts where 1053 is shown, and selected on the same state
            // value.
            case 1004: {
                if (this.controller.isLargeLayout() && layoutID != 3) {
                    if (this.isMatched720()) {
                        return false;
                    }
                }
                if (this.controller.keyboardState.getState(16) == 3) {
                    item.setSelected(true);
                }
                return true;
            }
            // Mirrors 1051: hidden where 1051 is visible, and selected under the same two state
            // values.
            case 1001: {
                if (this.controller.isLargeLayout() && layoutID != 2 && layoutID != 3) {
                    if (this.isMatched720()) {
                        return false;
                    }
                }
                if (this.controller.keyboardState.getState(16) == 0 && this.controller.keyboardState.getState(4) == 0) {
                    item.setSelected(true);
                }
                return true;
            }
            case 1006: {
                if (this.controller.keyboardState.getState(16) == 4) {
                    item.setSelected(true);
                }
                return true;
            }
            case 1003: {
                if (this.controller.keyboardState.getState(16) == 1 && this.controller.keyboardState.getState(4) == 0) {
                    item.setSelected(true);
                }
                return true;
            }
            // Like 1008, visible only for layout id 2.
            case 1002: {
                if (this.controller.keyboardState.getState(16) == 2 && this.controller.keyboardState.getState(4) == 0) {
                    item.setSelected(true);
                }
                if (layoutID == 2) {
                    return true;
                }
                break;
            }
            // Requires config "110066". A notice for key code -15 turns on the superscript, is
            // logged as shown, and replaces the item's action with a notice action.
            case 1015: {
                if (!this.controller.isConfigEnabled("110066")) {
                    return false;
                }
                if (this.controller.getNoticeByKeyCode(-15) != null || this.controller.needSuperScript(1017)) {
                    item.setShowSuperscript(true);
                    item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                    final NoticeItem keyNotice = this.controller.getNoticeByKeyCode(-15);
                    if (keyNotice != null) {
                        this.controller.logNoticeShown(keyNotice);
                        item.setAction(new MenuAction(ActionType.notice, keyNotice));
                    }
                }
                else {
                    item.setShowSuperscript(false);
                }
                return true;
            }
            case 1021: {
                return !this.isCustomValid(-1064);
            }
            case 1022: {
                return !this.isCustomValid(-1049);
            }
            case 1014: {
                if (this.controller.needSuperScript(1002)) {
                    item.setShowSuperscript(true);
                    item.setSuperscript(this.controller.configWrapper.getSuperscriptDrawable());
                }
                else {
                    item.setShowSuperscript(false);
                }
                return true;
            }
            case 1023: {
                return !this.isCustomValid(-19);
            }
            case 1024: {
                return !this.isCustomValid(-1045);
            }
        }
        // Reached only from the cases that break out of the switch (1007 with layout id 2, and
        // 1008 or 1002 with any other layout id).
        return false;
    }
}
