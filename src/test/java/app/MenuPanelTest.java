package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.SparseArray;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The keyboard's menu panel as the input-view host builds it from the skin's menu, the installed
 * plug-ins and the notices, and the badges on its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPanelTest {
    private final InputViewController host = new InputViewController(RuntimeEnvironment.getApplication());
    /** What the notice manager answers, by method name (and argument). */
    private final Map<String, Object> notices = new HashMap<String, Object>();
    private final HashMap<String, MenuItem> plugins = new HashMap<String, MenuItem>();
    private boolean menuLoaded = true;
    private int refreshes;
    private MenuCategory shown;

    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(MenuPanelTest.class.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            Object answer = answers.get(method.getName() + (args == null ? "" : ":" + args[0]));
            if (answer == null) {
                answer = answers.get(method.getName());
            }
            return answer == null && method.getReturnType() == boolean.class ? false
                    : answer == null && method.getReturnType() == int.class ? 0 : answer;
        });
    }

    @Before
    public void startHost() {
        Map<String, Object> assist = new HashMap<String, Object>();
        assist.put("getNoticeManager", answering(NoticeManager.class, notices));
        host.setDataSource(new DataSource() {
            @Override
            public IMenu getMenu() {
                return new IMenu() {
                    @Override
                    public void loadMenus(int type, boolean landscape, OnTypeFinishListener<SparseArray<MenuItemList>> listener) {
                        SparseArray<MenuItemList> menus = new SparseArray<MenuItemList>();
                        menus.put(0, list(item(1034), item(1065), item(1100)));
                        listener.onFinish(type, menuLoaded, menus);
                    }

                    @Override
                    public MultiColorDrawable getMenuConvertStyle() {
                        return null;
                    }
                };
            }

            @Override
            public IPluginWrapper getPluginWrapper() {
                return () -> new HashMap<String, MenuItem>(plugins);
            }
        });
        host.setAssistService(answering(AssistProcessService.class, assist));
        host.setKeyboardState(answering(InputState.class, new HashMap<String, Object>()));
        host.setViewCallback(() -> refreshes++);
    }

    private static MenuItem item(int id) {
        MenuItem item = new MenuItem();
        item.setMenuId(id);
        return item;
    }

    private static MenuItemList list(MenuItem... items) {
        MenuItemList list = new MenuItemList();
        for (MenuItem item : items) {
            list.addItem(item);
        }
        return list;
    }

    private static NoticeItem notice(String title, String picUrl) {
        NoticeItem notice = new NoticeItem();
        notice.mTitle = title;
        notice.mPicUrl = picUrl;
        return notice;
    }

    private void open(int type) {
        shown = null;
        host.getPanelKeyListener().loadMenus(type, (t, success, category) -> shown = category);
    }

    /** Each entry by its notice title, or by its menu id. */
    private List<String> entries() {
        List<String> entries = new ArrayList<String>();
        for (MenuItem item : shown.getMenus().get(0).getItems()) {
            MenuAction action = item.getAction();
            entries.add(action != null ? ((NoticeItem) action.data).mTitle : String.valueOf(item.getMenuId()));
        }
        return entries;
    }

    @Test
    public void mainMenuShowsIconNoticeThenPictureNoticesThenEntriesAndPlugins() {
        NoticeItem icon = notice("icon", "i.png");
        notices.put("getIconNoticeData", icon);
        notices.put("getNoticeData:2007", new ArrayList<NoticeItem>(Arrays.asList(notice("first", "1.png"), notice("second", "2.png"))));
        plugins.put("some.plugin", item(2000));
        open(1);
        assertEquals("[icon, second, first, 1034, 1100, 2000]", entries().toString());
        assertNotNull(host.menuPanel);
        assertEquals(1, refreshes);
        assertTrue("a notice is logged as shown once", icon.mPreviewed && icon.mNotified);
    }

    @Test
    public void otherMenusAreOnlyFilteredAndAFailedLoadGivesNothing() {
        notices.put("getIconNoticeData", notice("icon", "i.png"));
        open(2);
        assertEquals("[1034, 1100]", entries().toString());
        assertNull("only the main menu fills the panel", host.menuPanel);
        menuLoaded = false;
        open(1);
        assertNull(shown);
    }

    @Test
    public void badgePictureComesWithATypeTenTwentyNoticeAndRedrawsTheView() throws Exception {
        File picture = File.createTempFile("badge", ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NoticeItem other = notice("other", picture.getPath());
        other.mTypeId = 1014;
        host.setTranslationItem(other);
        NoticeItem badge = notice("badge", picture.getPath());
        badge.mTypeId = 1020;
        host.setTranslationItem(badge);
        for (int i = 0; i < 50 && refreshes == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        assertEquals("only the type-1020 notice loads a picture", 1, refreshes);

        PanelConfigWrapper badges = host.configWrapper;
        AbsDrawable picked = badges.noticeDrawable;
        assertNotNull(picked);
        assertSame("a superscript notice without a picture shows the plain badge", badges.getSuperscriptDrawable(), badges.getIcon(512));
        notices.put("getSuperscriptNoticeData", badge);
        assertSame(picked, badges.getIcon(512));
        assertSame(badges.getSuperscriptDrawable(), badges.getIcon(1));
    }

    @Test
    public void badgeFlagsFollowHighlightAndSpeechSwitch() {
        PanelConfigWrapper badges = host.configWrapper;
        assertFalse(badges.hasIcon(512));
        notices.put("isLogoHasHighLight", true);
        assertTrue(badges.hasIcon(512));
        assertFalse("the speech badge is off while its config is off", badges.hasIcon(524288));
        assertFalse(badges.hasIcon(1));
    }
}
