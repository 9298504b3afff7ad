/*
 * Robolectric tests for the skin try screen, run against a local LoopbackServer that is started
 * before and stopped after each test. open() builds the activity from a try type and a
 * BaseSkinData extra. The try button queries the server, and codePopup() waits until the result
 * dialog replaces the progress dialog. The tests cover which layout shows for the theme in use,
 * how server data and local data are merged into the shown code, and how the screen closes when
 * the input view finishes.
 */
package com.iflytek.inputmethod.setting.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.Start;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.oem.FlyIME;
import com.iflytek.inputmethod.setting.skin.manager.data.BaseSkinData;
import com.iflytek.inputmethod.stubs.server.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SkinTryActivityTest {
    private LoopbackServer server;

    @Before
    public void startServer() throws Exception {
        server = Start.servers();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The type extra is left out when null, to test the no-type path, while the skin extra is
     * always put, even when it is null.
     */
    private static ActivityController<SkinTryActivity> open(String type, BaseSkinData skin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinTryActivity.class);
        if (type != null) {
            intent.putExtra("try_skin_type", type);
        }
        intent.putExtra("theme_try_intent_curent_theme_info", skin);
        return Robolectric.buildActivity(SkinTryActivity.class, intent).setup();
    }

    /** Waits for the server's answer to reach the screen. */
    private static String codePopup() throws InterruptedException {
        // Polls up to 100 times with 20 ms sleeps, about two seconds, idling the main looper each
        // time so the posted server result can swap the dialog. On timeout the progress dialog's
        // own message is returned, which fails the caller's assertions.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void tryingAThemeWhileTheKeyboardRunsAsksTheServerAndShowsTheSkinCode() throws Exception {
        // The server answer's name "Sea" differs from the local "Local sea", so the popup shows
        // which source won.
        server.put("skin/s1", ("{\"items\":[{\"id\":\"s1\",\"name\":\"Sea\",\"author\":\"Ann\","
                + "\"jumpUrl\":\"https://ime.example/s1\"}]}").getBytes(StandardCharsets.UTF_8));
        // Creating FlyIME makes the keyboard service exist for the screen's checks.
        Robolectric.buildService(FlyIME.class).create();
        // With panda as the current theme, the screen shows the panda layout and hides the try
        // layout, whatever skin is being tried.
        Settings.setTheme("panda", null);
        SkinTryActivity activity = open("try_skin_type_theme", new BaseSkinData("s1", "Local sea", "Bo", 0, ".png")).get();
        assertEquals("the panda theme in use offers itself", View.VISIBLE, activity.findViewById(R.id.panda_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.try_layout).getVisibility());

        // Once the tried skin is itself the current theme, the try layout appears.
        Settings.setTheme("s1", null);
        activity = open("try_skin_type_theme", new BaseSkinData("s1", "Local sea", "Bo", 0, ".png")).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.try_layout).getVisibility());
        activity.findViewById(R.id.btn_try).performClick();
        String code = codePopup();
        // The code is JSON-like text; the test checks the title taken from the server and type
        // 257, and the whole text is passed as the failure message.
        assertTrue(code, code.contains("\"title\":\"Sea\"") && code.contains("\"type\":257"));
        assertTrue(code, code.contains("下载地址：https://ime.example/s1"));
    }

    @Test
    public void aJumpUrlWithPercentEscapesIsShownAsGiven() throws Exception {
        server.put("skin/s4", ("{\"items\":[{\"id\":\"s4\",\"name\":\"Snow\","
                + "\"jumpUrl\":\"https://ime.example/%E9%9B%AA\"}]}").getBytes(StandardCharsets.UTF_8));
        SkinTryActivity activity = open("try_skin_type_theme", new BaseSkinData("s4", "Snow", "Bo", 0, ".png")).get();
        activity.findViewById(R.id.btn_try).performClick();
        String code = codePopup();
        // The percent-escaped path must appear byte for byte, not decoded into its characters.
        assertTrue(code, code.startsWith("皮肤“Snow”的下载地址：https://ime.example/%E9%9B%AA"));
    }

    @Test
    public void anUnknownSkinFallsBackToItsOwnDataAndFlagSkinsNeedNoServer() throws Exception {
        // No "skin/s2" entry is put on the server, so the code falls back to the skin's own name
        // "Moon".
        SkinTryActivity activity = open("try_skin_type_theme", new BaseSkinData("s2", "Moon", "Bo", 0, ".png")).get();
        activity.findViewById(R.id.btn_try).performClick();
        String code = codePopup();
        assertTrue(code, code.contains("\"title\":\"Moon\"") && code.contains("\"type\":257"));

        activity = open("try_skin_type_theme", new BaseSkinData("s3", "Car", "Bo", 0x800, ".png")).get();
        activity.findViewById(R.id.btn_try).performClick();
        // Read directly, without codePopup, because this skin's popup is shown at once with no
        // server round trip.
        code = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The site prefix is server.url("/website/"), so the link follows the loopback server's
        // address.
        assertTrue(code, code.startsWith("手机皮肤可以在 " + server.url("/website/") + " 下载"));
        assertTrue(code, code.contains("\"author\":\"小朋友们\"") && code.contains("\"id\":\"0100\""));
    }

    @Test
    public void layoutTriesHaveNoTryButtonAndTheScreenClosesWithTheKeyboard() {
        ActivityController<SkinTryActivity> controller = open("try_skin_type_layout", null);
        SkinTryActivity activity = controller.get();
        // The layout type sets its own title and has no try layout.
        assertEquals("试用布局", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.try_layout).getVisibility());
        // Broadcasting this action, then idling the looper so the receiver runs, must finish the
        // screen.
        activity.sendBroadcast(new Intent("com.iflytek.inputmethod.action.on.finish.inputview"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        activity = open(null, null).get();
        // An intent with neither extra must still open without finishing.
        assertFalse("no try type is no crash", activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.try_layout).getVisibility());
    }
}
