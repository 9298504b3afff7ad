/*
 * Runs the real keyboard service under Robolectric with an EditText as its input target, and
 * exercises the clipboard candidate through copy, find and tap. startKeyboard binds the helper
 * services to in-process instances and gives the input method a window token. It then starts input
 * on the field and shows the window before taking the candidates view. Copies go through the
 * system ClipboardManager, and each helper idles the main looper afterwards so the keyboard's
 * reaction is visible to the next find. Settings and RunConfig are read to check the close count,
 * the on/off switch and the history sum.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.adapter.ImeAdapterService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.input.view.display.clipboard.ClipBoardManagerActivity;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.Start;
import com.iflytek.inputmethod.stubs.server.LoopbackServer;
import com.iflytek.inputmethod.oem.FlyIME;
import com.iflytek.inputmethod.plugin.service.PluginService;
import com.iflytek.inputmethod.process.SmartDecodeService;
import com.iflytek.inputmethod.process.SpeechDecodeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/**
 * Copied text in the keyboard's candidate bar: shown, committed, closed, and off after three
 * closes in a row.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipBoardCandidateManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ServiceController<FlyIME> controller;
    private FlyIME ime;
    private View candidates;
    private EditText field;

    @Before
    public void startKeyboard() {
        // Each helper service is created here and its binder registered for its intent, so the
        // keyboard's bindService calls reach these instances.
        for (Class<? extends Service> cls : new Class[]{ImeAdapterService.class, SmartDecodeService.class,
                SpeechDecodeService.class, PluginService.class}) {
            Intent intent = new Intent(app, cls);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, cls), Robolectric.buildService(cls).create().get().onBind(intent));
        }
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.iflytek.inputmethod.oem.AppSetup"), "setupPrompted", true);
        controller = Robolectric.buildService(FlyIME.class).create();
        ime = controller.get();
        idle(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        activity.setContentView(field);
        EditorInfo info = new EditorInfo();
        Binder token = new Binder();
        // The service's mToken and its window share one Binder as token, set before input starts
        // and the window is shown.
        ReflectionHelpers.setField(InputMethodService.class, ime, "mToken", token);
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(ime, "mWindow"), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, token));
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        ime.showWindow(true);
        idle(100);
        // Taken after the window is shown; this is the root that find and tap search.
        candidates = ime.onCreateCandidatesView();
    }

    @After
    public void destroy() {
        controller.destroy();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void copy(String text) throws InterruptedException {
        // Checks within 100 ms of the last one are turned down
        Thread.sleep(110);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        // 200 ms of looper time lets the work the clipboard change posts reach the candidate bar.
        idle(200);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null. It is static and takes any root, so it also searches a popup's content.
     */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void tap(String label) {
        // A missing label makes find return null and performClick throw, failing the test at the
        // tap.
        find(candidates, label).performClick();
        idle(200);
    }

    @Test
    public void copiedTextShowsInTheBarAndATapCommitsIt() throws InterruptedException {
        copy("你好");
        assertNotNull("titled as the clipboard", find(candidates, app.getString(StringRes.clipboard_candidate_title)));
        assertNull("Chinese is not offered a translation", find(candidates, app.getString(com.iflytek.inputmethod.R.string.clipboard_candidate_translate_key)));
        // Tapping the copied text commits it into the field and removes it from the bar.
        tap("你好");
        assertEquals("你好", field.getText().toString());
        assertNull(find(candidates, "你好"));
        // copy still waits past the 100 ms limit, so this counts as a new change that is turned
        // away because its text is the same.
        copy("你好");
        assertNull("the same text copied again is not offered again", find(candidates, "你好"));
    }

    @Test
    public void thirdCloseInARowTurnsTheCandidateOff() throws InterruptedException {
        copy("one");
        assertNotNull("English is offered a translation", find(candidates, app.getString(com.iflytek.inputmethod.R.string.clipboard_candidate_translate_key)));
        tap("×");
        assertNull(find(candidates, "one"));
        copy("two");
        // Using a candidate resets the close count, so counting restarts from here. "three" makes
        // it 1, "four" makes it 2, and "five" makes it 3, which turns the candidate off.
        tap("two");
        copy("three");
        tap("×");
        copy("four");
        tap("×");
        assertEquals("a use restarts the count", 2, Settings.getInt("key_clip_cand_close_times", 0));
        copy("five");
        tap("×");
        assertFalse(Settings.isClipBoardCandidateShow());
        copy("six");
        // Once the candidate is off, a new copy is not shown at all.
        assertNull(find(candidates, "six"));
    }

    /** Waits for the translation request's answer to reach the main looper. */
    private void awaitAnswer(java.util.function.BooleanSupplier answered) throws InterruptedException {
        // Polls up to 50 times, each round sleeping 50 ms of real time and idling 10 ms of looper
        // time, about 2.5 seconds in all, because the answer comes from another thread.
        for (int i = 0; i < 50 && !answered.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(10);
        }
    }

    @Test
    public void translationOfferedForEnglishIsShownAndItsPanelCommitsIt() throws Exception {
        // These servers give the answer that makes "你好" appear for "hello".
        LoopbackServer server = Start.servers();
        try {
            copy("hello");
            tap(app.getString(com.iflytek.inputmethod.R.string.clipboard_candidate_translate_key));
            awaitAnswer(() -> find(candidates, "你好") != null);
            // Tapping the translation title opens a popup panel, and the latest popup window is
            // that panel.
            tap(app.getString(StringRes.clipboard_candidate_translate_title));
            assertNull("the panel takes the bar's place", find(candidates, "你好"));
            PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals(app.getString(StringRes.en_to_zh), ((TextView) panel.getContentView()
                    .findViewById(IdRes.clipboard_cand_trans_title)).getText().toString());
            // A tap on the translation inside the panel closes the panel and commits the text into
            // the field.
            find(panel.getContentView(), "你好").performClick();
            assertFalse(panel.isShowing());
            assertEquals("你好", field.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedTranslationToastsAndOffersItAgain() throws Exception {
        // a server without the request server's commands
        LoopbackServer server = new LoopbackServer();
        // The settings server address points at this bare server, so the translation request gets
        // no usable answer and a toast reports the error.
        ChannelConfig.setString(Settings.CH_SETTINGS, UrlAddresses.SETTING_SERVER_ADDRESS, server.url("/"));
        String translate = app.getString(com.iflytek.inputmethod.R.string.clipboard_candidate_translate_key);
        try {
            copy("hello");
            tap(translate);
            awaitAnswer(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(app.getString(StringRes.text_translate_error_occurred), ShadowToast.getTextOfLatestToast());
            // The copied text stays in the bar, so the translation can be asked for again.
            assertNotNull(find(candidates, "hello"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void copiesAreKeptInTheHistoryNewestFirst() throws InterruptedException {
        // A new cache made before the copies still lists them, newest first.
        ClipboardCache history = new ClipboardCache();
        copy("first");
        copy("second");
        assertEquals(Arrays.asList("second", "first"), history.getTexts());
        copy("first");
        assertEquals("a text copied again moves to the top", Arrays.asList("first", "second"), history.getTexts());
        // Removing a text that is not in the history changes nothing. Removing both kept texts
        // leaves the query sum at 0 and the list empty.
        history.removeText("gone");
        history.removeText("second");
        history.removeText("first");
        assertEquals("a text that was not kept counts for nothing", 0, RunConfig.getClipboardQuerySum());
        assertEquals(Arrays.asList(), history.getTexts());
        // replaceText on an empty history leaves exactly that one text.
        history.replaceText("only");
        assertEquals(Arrays.asList("only"), history.getTexts());
    }

    @Test
    public void managerScreenListsTheKeptCopies() throws InterruptedException {
        copy("older");
        copy("newer");
        // The screen's first content child is its ListView, and item 0 is the newest copy.
        Activity manager = Robolectric.buildActivity(ClipBoardManagerActivity.class).setup().get();
        ListView shown = (ListView) ((ViewGroup) manager.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, shown.getAdapter().getCount());
        assertEquals("newer", ((TextView) shown.getAdapter().getView(0, null, shown)
                .findViewById(IdRes.clipboard_list_child_item_content)).getText().toString());
    }
}
