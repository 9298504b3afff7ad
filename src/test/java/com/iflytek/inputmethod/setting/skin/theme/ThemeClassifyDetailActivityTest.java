/*
 * Robolectric tests for the theme detail screen. It is fed either a theme id, which it resolves
 * through the server, or a ready NetSkinData, and its apply and app buttons download through
 * DownloadService and SettingSkinDataService. Before each test, start() mounts external storage
 * and binds both services to real in-process binders, so the downloads run for real against the
 * LoopbackServer. theme() and install() stage a theme on the server or on the sdcard skin dir
 * using the same "id=…\nversion=…" text. await() polls while idling the main looper, because
 * results arrive on background threads and are posted back.
 */
package com.iflytek.inputmethod.setting.skin.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.iflytek.business.operation.entity.NetworkSkinItem;
import com.iflytek.download.DownloadService;
import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.Start;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;
import com.iflytek.inputmethod.setting.skin.SkinTryActivity;
import com.iflytek.inputmethod.setting.skin.manager.data.NetSkinData;
import com.iflytek.inputmethod.setting.skin.manager.impl.SettingSkinDataService;
import com.iflytek.inputmethod.stubs.server.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ThemeClassifyDetailActivityTest {
    private LoopbackServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = Start.servers();
        // The sdcard skin dir used by themeFile and install is only usable while external storage
        // reads as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // Each service is created in process and its binder is registered for its intent, so
        // bindService from the activity connects without a real system.
        for (Class<? extends Service> cls : new Class[]{DownloadService.class, SettingSkinDataService.class}) {
            Intent intent = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                    Robolectric.buildService(cls).create().get().onBind(intent));
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, idling the main looper each round; the
        // final assert reports a timeout as a test failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ThemeClassifyDetailActivity open(Intent intent) {
        ThemeClassifyDetailActivity activity = Robolectric.buildActivity(ThemeClassifyDetailActivity.class, intent)
                .setup().get();
        // Drains work the screen posts during setup, such as filling in the passed theme.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(ThemeClassifyDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The data URL points at "/store/theme/<id>.it", while the file is registered under
     * "theme/<id>.it", following the same pairing the other tests use; the version is written into
     * both the item and the file.
     */
    private NetSkinData theme(String id, float version) {
        NetworkSkinItem item = new NetworkSkinItem();
        item.setId(id);
        item.setName("Sea");
        item.setVersion(version);
        item.setDataUrl(server.url("/store/theme/" + id + ".it"));
        server.put("theme/" + id + ".it", ("id=" + id + "\nversion=" + version).getBytes(StandardCharsets.UTF_8));
        return new NetSkinData(item, 0);
    }

    private static File themeFile(String id) {
        // The same path that the apply step is expected to write to, so isFile() after apply
        // proves that the download landed.
        return new File(ThemeConstants.getSdcardSkinDir() + "theme", id + ".it");
    }

    /**
     * Writes the theme file directly so the screen sees the theme as already installed at the
     * given version.
     */
    private static void install(String id, float version) throws Exception {
        themeFile(id).getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(themeFile(id))) {
            writer.write("id=" + id + "\nversion=" + version);
        }
    }

    private Intent detailsOf(NetSkinData theme) {
        return new Intent(app, ThemeClassifyDetailActivity.class).putExtra("DetailsThemeInfo", theme);
    }

    @Test
    public void eachThemeIdShowsTheServersDetailsThenDownloadsAndTriesIt() throws Exception {
        // Both ids are staged before either screen opens, so the second screen has to select its
        // own entry by id.
        for (String id : new String[]{"t1", "t2"}) {
            server.put("theme/" + id + ".it", ("id=" + id + "\nversion=1").getBytes(StandardCharsets.UTF_8));
            server.put("skin/" + id, ("{\"items\":[{\"id\":\"" + id + "\",\"name\":\"Sea " + id + "\",\"author\":\"Ann\","
                    + "\"description\":\"Blue keys\",\"updateTime\":0,\"downloadCount\":12345,"
                    + "\"website\":\"ime.example\",\"dataUrl\":\"" + server.url("/store/theme/" + id + ".it") + "\"}]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        for (String id : new String[]{"t1", "t2"}) {
            ThemeClassifyDetailActivity activity = open(new Intent(app, ThemeClassifyDetailActivity.class)
                    .putExtra("ThemeId", id));
            // Only the id is passed, so the content layout stays hidden until the server's details
            // come back.
            await(() -> activity.findViewById(R.id.detail_content_layout).getVisibility() == View.VISIBLE);
            assertEquals("Sea " + id, text(activity, R.id.title_text));
            assertEquals("Ann", text(activity, R.id.theme_detail_author));
            assertEquals("Blue keys", text(activity, R.id.theme_detail_description));
            // The download count 12345 is shown in units of ten thousand with one decimal, "1.2万".
            assertEquals("1.2万", text(activity, R.id.theme_detail_size));
            assertEquals("ime.example", text(activity, R.id.theme_detail_website));
            assertEquals("下载并应用", text(activity, R.id.theme_detail_apply));
            // This item offers no app, so the app download button is hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.theme_app_download).getVisibility());
            activity.findViewById(R.id.theme_detail_apply).performClick();
            // The label changes to "已应用" only after the file is downloaded and applied; the file,
            // the keyboard theme id and the try intent are checked afterwards.
            await(() -> "已应用".equals(text(activity, R.id.theme_detail_apply)));
            assertTrue(themeFile(id).isFile());
            assertEquals("the keyboard's theme", id, Settings.getThemeId());
            Intent tried = shadowOf(activity).getNextStartedActivity();
            assertEquals(SkinTryActivity.class.getName(), tried.getComponent().getClassName());
            assertEquals(id, ((NetSkinData) tried.getParcelableExtra("theme_try_intent_curent_theme_info")).getId());
            // The false default means a missing extra fails the check.
            assertTrue("its preview is looked up under the MD5 key", tried.getBooleanExtra("local_image_use_md5", false));
        }
    }

    @Test
    public void anUnknownThemeIdShowsTheRetry() throws Exception {
        ThemeClassifyDetailActivity activity = open(new Intent(app, ThemeClassifyDetailActivity.class)
                .putExtra("ThemeId", "none"));
        // The id "none" is not on the server, so the details fail to load and the retry text
        // appears while the content stays hidden.
        await(() -> "加载失败，点击重试".equals(text(activity, R.id.retry_text)));
        assertEquals(View.GONE, activity.findViewById(R.id.detail_content_layout).getVisibility());

        // An intent with neither a theme id nor details finishes at once.
        assertTrue("nothing to show closes the screen",
                open(new Intent(app, ThemeClassifyDetailActivity.class)).isFinishing());
    }

    @Test
    public void aThemeFileThatCannotBeFetchedClosesTheWaitAndSaysSo() throws Exception {
        NetworkSkinItem item = new NetworkSkinItem();
        item.setId("t7");
        // No file is put at this URL, so the download fails.
        item.setDataUrl(server.url("/store/theme/t7.it"));
        ThemeClassifyDetailActivity activity = open(detailsOf(new NetSkinData(item, 0)));
        activity.findViewById(R.id.theme_detail_apply).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        // The wait dialog is captured while it is showing, so await can then watch that same
        // dialog close.
        assertTrue(wait.isShowing());
        await(() -> !wait.isShowing());
        assertEquals("主题下载失败", ShadowToast.getTextOfLatestToast());
        // After the failure the button returns to "下载并应用", and no try screen is started.
        assertEquals("下载并应用", text(activity, R.id.theme_detail_apply));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anInstalledThemeIsAppliedWithoutDownload() throws Exception {
        install("t3", 1f);
        // The server is stopped before the screen opens, so any download attempt would fail;
        // success therefore proves the installed copy was used.
        server.stop();
        ThemeClassifyDetailActivity activity = open(detailsOf(theme("t3", 1f)));
        Button apply = activity.findViewById(R.id.theme_detail_apply);
        assertEquals("应用", apply.getText().toString());
        apply.performClick();
        await(() -> "已应用".equals(apply.getText().toString()));
        // After applying, the button is disabled as well as relabelled.
        assertFalse(apply.isEnabled());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // Installed and offered versions are both 1, so no update broadcast may be sent.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(i -> "theme_details_activity_theme_update".equals(i.getAction())));
    }

    @Test
    public void aNewerVersionOnTheServerAppliesTheInstalledOneAndTellsOfTheUpdate() throws Exception {
        install("t4", 1f);
        ThemeClassifyDetailActivity activity = open(detailsOf(theme("t4", 2f)));
        Button apply = activity.findViewById(R.id.theme_detail_apply);
        // The server offers version 2 over the installed version 1, so the label notes a newer
        // version.
        assertEquals("应用（有新版本）", apply.getText().toString());
        apply.performClick();
        // findFirst().get() throws if no update broadcast was sent, which fails the test.
        Intent update = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "theme_details_activity_theme_update".equals(i.getAction())).findFirst().get();
        assertEquals("t4", update.getStringExtra("theme_id"));
        assertEquals(server.url("/store/theme/t4.it"), update.getStringExtra("url"));
    }

    @Test
    public void theOfferedAppIsDownloadedThroughTheDownloadService() throws Exception {
        NetworkSkinItem item = new NetworkSkinItem();
        item.setId("t6");
        item.setAppName("Moon app");
        // put returns the URL under which the three bytes are served.
        item.setAppDownloadUrl(server.put("moon.apk", new byte[]{1, 2, 3}));
        ThemeClassifyDetailActivity activity = open(detailsOf(new NetSkinData(item, 0)));
        assertEquals("Moon app", text(activity, R.id.theme_app_name));
        activity.findViewById(R.id.theme_app_download).performClick();
        File apk = new File(app.getFilesDir(), "download/moon.apk");
        // The download goes through the bound DownloadService into files/download, and a length of
        // 3 means the whole file arrived.
        await(() -> apk.length() == 3);
    }

    @Test
    public void shareSendsTheThemeAndItsPage() throws Exception {
        NetworkSkinItem item = new NetworkSkinItem();
        item.setId("t5");
        item.setName("Sea");
        ThemeClassifyDetailActivity activity = open(detailsOf(new NetSkinData(item, 0)));
        // Clicking theme_detail_try starts a chooser that wraps the send intent in EXTRA_INTENT.
        activity.findViewById(R.id.theme_detail_try).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("推荐主题“Sea”给你，快来试试吧！ " + server.url("/website/"), send.getStringExtra(Intent.EXTRA_TEXT));
        // Text only: no stream is attached.
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
