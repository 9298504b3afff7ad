/*
 * Robolectric tests for the plug-in screens as a user reaches them from the keyboard.
 * openFromKeyboard goes through EntryActivity, takes the intent it starts and builds
 * PluginActivity from that intent, so the tests follow the real routing instead of launching
 * PluginActivity directly. The list test then follows a row into MainPluginDetailActivity and its
 * button into the settings tabs. Two further tests check that PluginServiceListener rejects a
 * callback made off the main thread, and that a detail screen for a package with no plug-in
 * finishes itself.
 */
package com.iflytek.inputmethod.plugin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.inputmethod.oem.EntryActivity;
import com.iflytek.inputmethod.setting.NewSettingTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.PluginServiceListener;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {

    /** The keyboard's plug-in key opens EntryActivity with extra_plugin; it opens the plug-in screen. */
    private static PluginActivity openFromKeyboard() {
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class).putExtra("extra_ime", "extra_plugin");
        // The next intent started by EntryActivity is the one the keyboard would trigger; if
        // routing changes, this is null and building PluginActivity fails.
        Intent next = shadowOf(Robolectric.buildActivity(EntryActivity.class, entry).setup().get()).getNextStartedActivity();
        PluginActivity screen = Robolectric.buildActivity(PluginActivity.class, next).setup().get();
        // The plug-in list may be filled by work posted to the main looper, so it is drained
        // before the caller reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static View content(Activity activity) {
        // Returns the first view the activity placed in its content frame; the callers cast it to
        // the ListView or LinearLayout the screens build in code.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theKeyboardOpensThePluginListAndADetailLeadsToSettings() {
        PluginActivity screen = openFromKeyboard();
        ListView list = (ListView) content(screen);
        assertEquals("插件", screen.getTitle().toString());
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add(list.getItemAtPosition(i));
        }
        // Exactly four rows; the containsAll check then pins two of them by their "name 版本
        // version" text without fixing their order.
        assertEquals(4, shown.size());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("main 版本 1", "speechengine 版本 1")));

        int assist = shown.indexOf("assist 版本 1");
        // A null view is enough for the item-click listener here; the row position and id come
        // from the position of "assist" found above.
        list.performItemClick(null, assist, assist);
        Intent detailIntent = shadowOf(screen).getNextStartedActivity();
        MainPluginDetailActivity detail = Robolectric.buildActivity(MainPluginDetailActivity.class, detailIntent).setup().get();
        LinearLayout layout = (LinearLayout) content(detail);
        // The detail's first child joins name, package, version and status with newlines, and the
        // test compares the whole string at once.
        assertEquals("assist\ncom.iflytek.inputmethod.bundleassist\n版本 1\n已启用", ((TextView) layout.getChildAt(0)).getText().toString());

        ((Button) layout.getChildAt(1)).performClick();
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewSettingTabActivity.class.getName(), settings.getComponent().getClassName());
        // The default of -9 cannot be confused with a real tab, so a missing extra fails the
        // check; 4 is the tab index the settings-tab tests open as settings.
        assertEquals(4, settings.getIntExtra("extra_tab_index", -9));
    }

    @Test
    public void onlyTheUiThreadConnectsTheAssistService() throws Exception {
        final PluginServiceListener listener = new PluginServiceListener(openFromKeyboard());
        // A one-element array lets the worker thread hand its exception back, since an anonymous
        // class cannot assign a local variable.
        final Throwable[] thrown = new Throwable[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onServiceConnected("assist", null, 0);
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            }
        });
        worker.start();
        // join() both waits for the worker and makes its write to thrown[0] visible to this
        // thread. If nothing was thrown, thrown[0] stays null and instanceof is false, so the test
        // fails.
        worker.join();
        assertTrue(thrown[0] instanceof IllegalThreadStateException);
    }

    @Test
    public void aDetailOfAnUnknownPluginCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPluginDetailActivity.class)
                .putExtra("extra_plugin_package", "com.example.none");
        // The package extra names no installed plug-in, so the screen is expected to be finishing
        // right after setup.
        assertTrue(Robolectric.buildActivity(MainPluginDetailActivity.class, intent).setup().get().isFinishing());
    }
}
