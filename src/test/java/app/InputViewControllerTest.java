package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.util.SparseArray;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The input-view host's rules: which messages reach its panel manager, the search service it
 * takes, and the menu entries it hides.
 */
@RunWith(RobolectricTestRunner.class)
public class InputViewControllerTest {
    private final InputViewController host = new InputViewController(RuntimeEnvironment.getApplication());
    private final List<String> messages = new ArrayList<String>();

    private void recordMessages() {
        host.setPanelManager((DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{DataProvider.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendMessage")) {
                        Object obj = args[1];
                        messages.add(args[0] + ":" + (obj instanceof Bundle ? "pos=" + ((Bundle) obj).getInt("pos", -1) : obj));
                    }
                    return null;
                }));
    }

    @Test
    public void messagesNeedAnIdAndAPanelManager() {
        host.sendMessage(5, "dropped");
        recordMessages();
        host.sendMessage(0, "dropped");
        host.onDecodeChanged(0x4001, null);
        host.onDecodeChanged(2, null);
        host.onSpeechDataChanged(7, null);
        assertEquals("[16385:pos=0, 2:null, 7:null]", messages.toString());
    }

    @Test
    public void searchServiceIsTakenOnlyFromAPlainConnection() {
        recordMessages();
        final List<Object> notified = new ArrayList<Object>();
        ISearchSugManager manager = notified::add;
        host.onServiceConnected(ISearchSugManager.class.getName(), manager, 1);
        assertNull(host.getSearchSugManager());
        host.onServiceConnected(ISearchSugManager.class.getName(), manager, 0);
        assertSame(manager, host.getSearchSugManager());
        assertEquals("[33554432:null]", messages.toString());
        assertEquals(1, notified.size());
        host.onServiceDisconnected(ISearchSugManager.class.getName(), 0);
        assertNull(host.getSearchSugManager());
    }

    @Test
    public void hiddenMenuEntriesGoEvenSideBySide() {
        SparseArray<MenuItemList> menus = new SparseArray<MenuItemList>();
        MenuItemList list = new MenuItemList();
        for (int id : new int[]{1062, 1065, 1067, 1100}) {
            MenuItem item = new MenuItem();
            item.setMenuId(id);
            list.addItem(item);
        }
        menus.put(0, list);
        MenuDataProvider provider = new MenuDataProvider(host);
        assertEquals("[1100]", ids(provider.filterMenus(2, menus).get(0)));
        host.setCustomPhrase(() -> 1);
        assertEquals("custom phrases on keep their entry", "[1062, 1100]", ids(provider.filterMenus(2, menus).get(0)));
    }

    private static String ids(MenuItemList list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (MenuItem item : list.getItems()) {
            ids.add(item.getMenuId());
        }
        return ids.toString();
    }
}
