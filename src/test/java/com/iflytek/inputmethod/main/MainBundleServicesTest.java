/*
 * Looks up services the main bundle publishes, by class name through the plug-in host as a client
 * bundle does, and checks each one through its own calls. Remote listeners are binder stubs that
 * only record what they hear, so the tests compare the order and content of callbacks. Font
 * installs are served by a LoopbackServer and emoji packs come from a temporary file. Points
 * tasks, user status, the privacy cache and custom symbols are written and then read back. Uploads
 * through UserDataHelper depend on the speech decoder being set up and signed in.
 */
package com.iflytek.inputmethod.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiPictureOperationListener;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontDataObserver;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontLoadCallback;
import com.iflytek.inputmethod.oem.FlyIME;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.inputmethod.stubs.server.LoopbackServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.CustomSymbolManager;
import app.EmojiOperator;
import app.FigiFacade;
import app.FontManager;
import app.ImeLifeCycleRegistry;
import app.IntegralManager;
import app.SkinThemeHelper;
import app.UserDataHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The services the main bundle publishes for other processes, looked up through the plug-in host
 * the way a client bundle does.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBundleServicesTest {

    /**
     * Looks the service up by the class's full name; each test then casts the result to that
     * class, so the published object must be of that type.
     */
    private static Object service(Class<?> cls) {
        return FigiFacade.getBundleContext().getServiceSync(cls.getName());
    }

    @Test
    public void aRemoteListenerHearsTheRunningKeyboardsLifeCycle() {
        final List<String> heard = new ArrayList<String>();
        ImeLifeCycleRegistry registry = (ImeLifeCycleRegistry) service(ImeLifeCycleRegistry.class);
        // Every lifecycle callback is implemented, so any call the keyboard makes is recorded and
        // the expected list shows exactly which ones happened.
        IImeLifeCycleListener listener = new IImeLifeCycleListener.Stub() {
            public void onCreate() { heard.add("create"); }
            public void onCreateInputView() { heard.add("inputView"); }
            public void onCreateCandidatesView() { heard.add("candidatesView"); }
            public void onStartInput(EditorInfo info) { heard.add("startInput " + info.packageName); }
            public void onStartInputView(EditorInfo info) { heard.add("startInputView"); }
            public void onFinishInputView() { heard.add("finishInputView"); }
            public void onFinishInput() { heard.add("finishInput"); }
            public void onWindowHidden() { heard.add("hidden"); }
            public void onDestroy() { heard.add("destroy"); }
        };
        // Registered before the keyboard service exists, so its onCreate is heard.
        registry.registerLifeCycleListener(listener);

        // create runs the service's onCreate, and idling delivers anything the registry posted to
        // the main looper.
        ServiceController<FlyIME> controller = Robolectric.buildService(FlyIME.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        EditorInfo info = new EditorInfo();
        info.packageName = "com.example.chat";
        // The false argument is the restarting flag of InputMethodService.onStartInput; the
        // package name is recorded with the event.
        controller.get().onStartInput(info, false);
        controller.get().onFinishInput();
        // Unregistered before destroy, so the expected list ends at finishInput and has no
        // destroy.
        registry.unregisterLifeCycleListener(listener);
        controller.destroy();

        // Only the calls the test made are heard; no input view callbacks run, since none were
        // driven.
        assertEquals(Arrays.asList("create", "startInput com.example.chat", "finishInput"), heard);
    }

    @Test
    public void aFontInstalledFromAUrlIsListedEnabledAndToldToObservers() throws Exception {
        LoopbackServer server = new LoopbackServer();
        final BlockingQueue<String> events = new ArrayBlockingQueue<String>(10);
        FontManager fonts = (FontManager) service(FontManager.class);
        // Each observer event is added to a queue so the test can take them one at a time in the
        // order they came.
        fonts.registerFontObserver(new IFontDataObserver.Stub() {
            public void onFontInstalled(LocalFontItem item) { events.add("installed " + item.getName()); }
            public void onFontUninstalled(List<LocalFontItem> items) { events.add("uninstalled " + items.size()); }
            public void onFontEnabled(LocalFontItem item) { events.add("enabled " + item.getName()); }
            public void onFontDisabled(LocalFontItem item) { events.add("disabled " + item.getName()); }
            public void onSystemFontEnabled() { events.add("system"); }
        });
        final BlockingQueue<String> results = new ArrayBlockingQueue<String>(10);
        IImeInstallResultListener result = new IImeInstallResultListener.Stub() {
            public void onImeInstallFinish(int requestType, String itemFileId, String localPath, int installResult) {
                results.add(itemFileId + " " + installResult);
            }
        };

        // server.put serves the three bytes and gives their URL; the install reports the file name
        // with result 0 for success.
        fonts.installFont(server.put("kai.ttf", new byte[]{1, 2, 3}), result);
        // The install finishes asynchronously, so this poll waits up to 10 seconds; the observer
        // event is expected to be queued already by then.
        assertEquals("kai.ttf 0", results.poll(10, TimeUnit.SECONDS));
        assertEquals("installed kai.ttf", events.poll());
        assertTrue(fonts.isFontInstalled("kai.ttf"));

        final List<LocalFontItem> listed = new ArrayList<LocalFontItem>();
        // The size is checked right after loadFonts, so the callback is expected to run before
        // loadFonts returns.
        fonts.loadFonts(new IFontLoadCallback.Stub() {
            public void onLoadSuccess(List<LocalFontItem> list, boolean hasMore) { listed.addAll(list); }
            public void onLoadFail() { }
        });
        assertEquals(1, listed.size());
        // A font is enabled by the path that the listed item reports.
        fonts.enableFont(listed.get(0).getPath());
        assertEquals("enabled kai.ttf", events.poll());
        assertEquals("kai.ttf", fonts.getCurrentFont().getName());

        // Nothing is served at this path, so the install reports -1 and nothing is recorded as
        // installed.
        fonts.installFont(server.url("/store/missing.ttf"), result);
        assertEquals("missing.ttf -1", results.poll(10, TimeUnit.SECONDS));
        assertFalse(fonts.isFontInstalled("missing.ttf"));

        // Removing the enabled font gives two events in order: the count removed, then the switch
        // back to the system font.
        fonts.uninstallFont(Arrays.asList("kai.ttf"));
        assertEquals("uninstalled 1", events.poll());
        assertEquals("the enabled font gone, the system font is back", "system", events.poll());
        assertNull(fonts.getCurrentFont());
        server.stop();
    }

    @Test
    public void emojiAndPictureInstallsReachRemoteListeners() throws Exception {
        final List<String> heard = new ArrayList<String>();
        // EmojiOperator carries both the emoji pack listeners and the picture listeners.
        EmojiOperator emoji = (EmojiOperator) service(EmojiOperator.class);
        // A picture listener may register before the broadcaster is attached
        emoji.registerPictureListener(new IEmojiPictureOperationListener.Stub() {
            public void onExpPictureAdd(ExpPictureData data) { heard.add("picture " + data.getId()); }
            public void onExpPictureDelete(List<ExpPictureData> data, int result) { heard.add("picture gone " + result); }
            public void onExpPictureLoadFinish(List<ExpPictureData> data) { }
        });
        emoji.registerEmojiListener(new IEmojiOperationListener.Stub() {
            public void onEmojiDelete(String id, int result) { heard.add("delete " + id + " " + result); }
            public void onEmojiAdd(EmojiConfigItem item) { heard.add("add " + item.getId()); }
            public void onEmojiUpdate(EmojiConfigItem item) { heard.add("update " + item.getId()); }
            public void onLoadFinish() { heard.add("loaded"); }
        });
        // The listeners are attached only after both have registered; the picture listener
        // registered earlier must still hear its events.
        emoji.attachEmojiListener();
        emoji.attachPictureListener();
        // A two-byte temporary zip stands as the pack; its id is the file name without .zip.
        File pack = File.createTempFile("cats", ".zip");
        FileOutputStream out = new FileOutputStream(pack);
        out.write(new byte[]{1, 2});
        out.close();
        String id = pack.getName().replace(".zip", "");

        // The synchronous install returns true and the pack is then reported as installed.
        assertTrue(emoji.syncInstallEmoji(pack.getPath()));
        assertTrue(emoji.isEmojiInstalled(id));
        // Only the installed pack gives an update event; the id none is not installed and gives
        // none.
        emoji.updateEmojis(new ArrayList<EmojiConfigItem>(Arrays.asList(new EmojiConfigItem(id), new EmojiConfigItem("none"))));
        emoji.uninstallEmoji(id);
        // Uninstalling the same pack a second time reports -1 instead of 0.
        emoji.uninstallEmoji(id);
        // Installs a picture from the same file under the id smile.gif, with no callback.
        emoji.installEmojiPicture("smile.gif", pack.getPath(), null);
        emoji.uninstallEmojiPictures(Arrays.asList(new ExpPictureData("smile.gif")));

        assertFalse(emoji.isEmojiInstalled(id));
        // A path with no file behind it returns false and adds no event.
        assertFalse("a missing file installs nothing", emoji.syncInstallEmoji(pack.getPath() + ".none"));
        // The expected list fixes the whole order: add, update, delete with 0, delete with -1,
        // then the picture add and delete.
        assertEquals(Arrays.asList("add " + id, "update " + id, "delete " + id + " 0", "delete " + id + " -1",
                "picture smile.gif", "picture gone 0"), heard);
    }

    @Test
    public void pointsTasksAndUserStatusAreStoredAndReadBack() {
        // The points store reports success as booleans and keeps one row for each task type.
        IntegralManager integral = (IntegralManager) service(IntegralManager.class);
        assertTrue(integral.addIntegralTask("t1", 3, 10, "send", 0, "20261201", "20261231", 0, "u1", ""));
        // A second add of type 3 is refused because a row for that type already exists.
        assertFalse("one row a task type", integral.addIntegralTask("t1", 3, 10, "send", 0, "20261201", "20261231", 0, "u1", ""));
        // Updating the existing type 3 row sets its status to 1, which getTaskStatus(3) reads
        // back.
        assertTrue(integral.updateIntegralTask("t1", 3, 10, "send", 1, "20261201", "20261231", 1, "u1", ""));
        assertFalse("no task of type 4 to update", integral.updateIntegralTask("t2", 4, 5, "x", 1, "", "", 1, "u1", ""));
        assertEquals(1, integral.getTaskStatus(3));
        // A type with no row reads as status 0.
        assertEquals(0, integral.getTaskStatus(4));
        // getUserParams gives a JSON text that includes the stored task name.
        assertTrue(integral.getUserParams().contains("\"task_name\":\"send\""));

        // No status has been stored for u1 yet, so the map is null rather than empty.
        assertNull(integral.getUserStatusMap("u1"));
        assertTrue(integral.updateUserStatus(1, "u1", "120", 1, "20261217", 0, ""));
        Map status = integral.getUserStatusMap("u1");
        assertEquals("120", status.get("integral"));
        // The map keeps the types passed in: integral and sign_date come back as strings and
        // sign_status as an integer.
        assertEquals(1, status.get("sign_status"));
        assertEquals("20261217", status.get("sign_date"));
    }

    @Test
    public void privacyCacheKeepsEachContentOnceInOrder() {
        UserDataHelper userData = (UserDataHelper) service(UserDataHelper.class);
        userData.insertCachedContent("13800000000");
        userData.insertCachedContent("home");
        // A content that is already cached is not added again and keeps its first position.
        userData.insertCachedContent("13800000000");
        assertEquals(Arrays.asList("13800000000", "home"), userData.getCachedContents());
    }

    @Test
    public void contactsAndUserWordsAreUploadedThroughTheSpeechDecoder() {
        UserDataHelper userData = (UserDataHelper) service(UserDataHelper.class);
        // Before the speech decoder is set up, nothing is uploaded and false is returned.
        assertFalse("speech not set up: nothing is sent", userData.uploadContacts(new String[]{"张三"}));
        SpeechDecode speech = (SpeechDecode) service(SpeechDecode.class);
        speech.init(FigiFacade.getBundleContext(), null);
        // After init but before updateAuthInfo2, uploads are still refused.
        assertFalse("not signed in to the speech cloud", userData.uploadUserWord2("1", new String[]{"word"}));
        userData.updateAuthInfo2();
        assertTrue(userData.uploadContacts(new String[]{"张三", "李四"}));
        // Contacts from separate uploads add up instead of replacing each other.
        assertTrue(userData.uploadContacts(new String[]{"王五"}));
        assertTrue(userData.uploadUserWord2("1", new String[]{"你好"}));
        assertTrue(userData.uploadUserWord2("1", new String[]{"世界"}));
        // Reads private fields of the speech engine by name, so renaming speechEngine, contacts or
        // userWords there breaks this test.
        Object engine = ReflectionHelpers.getField(speech, "speechEngine");
        assertEquals(Arrays.asList("张三", "李四", "王五"), ReflectionHelpers.getField(engine, "contacts"));
        // User words are grouped under the key passed with them, in upload order.
        assertEquals("{1=[你好, 世界]}", ReflectionHelpers.getField(engine, "userWords").toString());
    }

    @Test
    public void contactsAreNotSentOnceTheSpeechBundleStops() throws Exception {
        UserDataHelper userData = (UserDataHelper) service(UserDataHelper.class);
        // Stops the speech engine bundle, after which uploads through the helper must fail.
        FigiFacade.getBundle(0, "speechengine").stop();
        assertFalse(userData.uploadContacts(new String[]{"张三"}));
    }

    @Test
    public void savedSymbolsStayAfterARestart() throws Exception {
        CustomSymbolManager symbols = (CustomSymbolManager) service(CustomSymbolManager.class);
        symbols.saveCustomSymbol("math", "pi", "π");
        symbols.saveCustomSymbol("face", "smile", ":)");
        // Reinitialising the bundle manager acts as a restart, so the service is looked up again
        // afterwards.
        FigiFacade.getBundleManager().reinitialize();
        symbols = (CustomSymbolManager) service(CustomSymbolManager.class);
        // Saving after the restart must add to the symbols saved before it, not replace them.
        symbols.saveCustomSymbol("math", "e", "e");
        symbols.recoverCustomSymbols();
        // A null group stores nothing; the stored JSON below has no entry for it.
        symbols.saveCustomSymbol(null, "none", "x");
        JSONObject stored = new JSONObject(RuntimeEnvironment.getApplication()
                .getSharedPreferences("custom_symbol", 0).getString("symbols", "{}"));
        // The stored JSON groups symbols by name: math holds pi and e, and face holds smile.
        assertEquals("{\"math\":{\"pi\":\"π\",\"e\":\"e\"},\"face\":{\"smile\":\":)\"}}", stored.toString());
    }

    @Test
    public void keyFontSizeAndCapitalChangesAreBroadcast() {
        SkinThemeHelper skin = (SkinThemeHelper) service(SkinThemeHelper.class);
        skin.sendKeyFontSizeUpdate();
        skin.sendKeyCapitalUpdate();
        List<String> actions = new ArrayList<String>();
        // Collects the actions of every broadcast sent so far; containsAll means other broadcasts
        // may be present too.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(sent.getAction());
        }
        assertTrue(actions.containsAll(Arrays.asList("action_update_key_font_size", "action_update_key_capital")));
        // No carousel data has been set, so the carousel reads as off.
        assertFalse("no carousel data: carousel off", skin.isCarouselEnabled());
    }
}
