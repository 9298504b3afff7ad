/*
 * Runs the FlyIME input method service under Robolectric against an EditText in a plain activity.
 * Before each test, bindServices makes bindService return Robolectric-built adapter, smart-decode,
 * speech-decode, plugin and download services and starts the bundles again. start creates a new
 * IME, connects it to a new field through a window token set by reflection and startInput, shows
 * the window, and keeps its decor view as the keyboard plus a candidates view. type clicks keys
 * found by their label, press sends hard key down and up pairs, and text reads the field. The
 * tests cover composing and committing, remote control over binders, prompts, key sounds, themes,
 * engine settings, speech input and downloads.
 */
package com.iflytek.inputmethod.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.download.DownloadInfo;
import com.iflytek.download.DownloadService;
import com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener;
import com.iflytek.depend.mainapp.IAppImeBinder;
import com.iflytek.depend.mainapp.IImeLifeCycleBinder;
import com.iflytek.inputmethod.adapter.ImeAdapterService;
import com.iflytek.inputmethod.common.ipc.RemoteBinder;
import com.iflytek.inputmethod.stubs.server.LoopbackServer;
import com.iflytek.depend.mainapp.ILayoutBinder;
import com.iflytek.inputmethod.depend.main.services.IRemoteIme;
import com.iflytek.inputmethod.depend.main.services.ime.IImeLifeCycle;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.plugin.service.PluginService;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.process.SmartDecodeService;
import com.iflytek.inputmethod.process.SpeechDecodeService;
import com.iflytek.inputmethod.process.userphrase.view.UserPhraseTabView;
import com.iflytek.inputmethod.setting.SettingInitializer;
import com.iflytek.inputmethod.setting.view.TabButton;
import com.iflytek.inputmethod.sound.SoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import app.FigiFacade;
import app.SpeechDecoder;
import com.iflytek.inputmethod.business.inputdecode.impl.asr.engine.SpeechDecodeEngine;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import app.SoundPoolPlayer;
import app.LayoutBinderProxy;
import app.SkinThemeHelper;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;
import com.iflytek.sdk.thread.AsyncExecutor;
import app.ChannelConfig;

/**
 * The keyboard as the system hosts it: the IME service with the services it binds, an input
 * connection to a real EditText, keys from its soft keyboard and from a hard keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyIMETest {
    private Application app;
    private ServiceController<? extends FlyIME> controller;
    /**
     * The FlyIME subclass that start builds; a test assigns it before calling start.
     */
    private Class<? extends FlyIME> imeClass = FlyIME.class;

    /** The keyboard, telling what it asks of the system that Robolectric does not carry out. */
    public static class HideRecordingIme extends FlyIME {
        /**
         * Raised before each call to the superclass, so it counts every hide request whatever the
         * system then does with it.
         */
        int hideRequests;

        @Override
        public void requestHideSelf(int flags) {
            hideRequests++;
            super.requestHideSelf(flags);
        }
    }
    private FlyIME ime;
    private View keyboard;
    private View candidates;
    private EditText field;

    /**
     * Runs before each test, and a test can call it again to bind newly built services and start
     * the bundles over.
     */
    @Before
    public void bindServices() {
        app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> cls : new Class[]{ImeAdapterService.class, SmartDecodeService.class,
                SpeechDecodeService.class, PluginService.class, DownloadService.class}) {
            Intent intent = new Intent(app, cls);
            // Each service is built once here, and bindService for this intent then returns this
            // instance's binder.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                    Robolectric.buildService(cls).create().get().onBind(intent));
        }
        // The host started the bundles with the application, before these services could be bound
        FigiFacade.getBundleManager().reinitialize();
    }

    @After
    public void destroy() {
        if (controller != null) {
            // Runs the IME's onDestroy; a test that already destroyed it sets controller to null,
            // so it is not destroyed twice.
            controller.destroy();
        }
    }

    /** Creates the IME (after destroying the last one), then starts and shows input on a new field. */
    private void start(int inputType) {
        // Only one IME lives at a time: the previous one is destroyed before the next is built, so
        // a test can call start more than once.
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildService(imeClass).create();
        ime = controller.get();
        // Idled after create so work posted during onCreate has run before input starts.
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        field.setId(1);
        field.setInputType(inputType);
        activity.setContentView(field);
        EditorInfo info = new EditorInfo();
        // The EditText fills info while creating the connection, so startInput below sees the
        // field's input type.
        InputConnection ic = field.onCreateInputConnection(info);
        // What InputMethod.attachToken does, short of the display-area attach Robolectric lacks
        Binder token = new Binder();
        ReflectionHelpers.setField(InputMethodService.class, ime, "mToken", token);
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(ime, "mWindow"), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, token));
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(ic, info);
        ime.showWindow(true);
        // Idled after showWindow so the input view is built and laid out before its decor view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        keyboard = ime.getWindow().getWindow().getDecorView();
        // The candidates view the tests search comes from this direct call.
        candidates = ime.onCreateCandidatesView();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null;
     * tests use null to show a label is absent.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Splits on single spaces, so each token is one full key label; a label not found makes find
     * return null and the click fails.
     */
    private void type(String keys) {
        for (String key : keys.split(" ")) {
            // The main looper is idled after each key, so a key's posted work has run before the
            // next one is clicked.
            find(keyboard, key).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void press(int... keyCodes) {
        for (int keyCode : keyCodes) {
            // Each key gets a down then an up event built from only the action and the key code.
            ime.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            ime.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    private String text() {
        return field.getText().toString();
    }

    /** A life-cycle listener of another process, as the remote-IME wrapper and as a binder. */
    static class HeardSteps extends IImeLifeCycleListener.Stub implements IImeLifeCycle {
        /**
         * Only startInputView, with the input type, and finishInputView are recorded; the other
         * callbacks do nothing.
         */
        final java.util.List<String> steps = new java.util.ArrayList<>();
        public void onCreate() { }
        public void onCreateInputView() { }
        public void onCreateCandidatesView() { }
        public void onStartInput(EditorInfo info) { }
        public void onStartInputView(EditorInfo info) { steps.add("startInputView " + info.inputType); }
        public void onFinishInputView() { steps.add("finishInputView"); }
        public void onFinishInput() { }
        public void onWindowHidden() { }
        public void onDestroy() { }
    }

    @Test
    public void anotherProcessDrivesTheKeyboardAndHearsItsLifeCycle() throws Exception {
        imeClass = HideRecordingIme.class;
        start(InputType.TYPE_CLASS_TEXT);
        // The binder is read from the published IRemoteIme service by reflection and wrapped in
        // RemoteBinder, so the wrapper below makes its calls through that binder.
        IBinder imeBinder = new RemoteBinder((IBinder) ReflectionHelpers.getField(
                FigiFacade.getBundleContext().getServiceSync(IRemoteIme.class.getName()), "mBinder"));
        IRemoteIme remote = new IRemoteIme.Wrapper(imeBinder, IRemoteIme.class.getName());
        remote.commitText("你好");
        assertEquals("你好", text());
        HeardSteps heard = new HeardSteps();
        // The same listener is registered twice, once through the wrapper and once through the
        // life-cycle binder as a proxy, so each step is expected twice; 1 is TYPE_CLASS_TEXT.
        remote.addImeLifeCycle(heard);
        IImeLifeCycleBinder.Stub.asInterface(new RemoteBinder(IAppImeBinder.Stub.asInterface(imeBinder)
                .getImeLifeCycleBinder().asBinder())).regesterImeLifeCycleCallback(
                IImeLifeCycleListener.Stub.asInterface(new RemoteBinder(heard)));
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), true);
        ime.onFinishInputView(true);
        assertEquals("the wrapper's listener, then the one through Parcels",
                "[startInputView 1, startInputView 1, finishInputView, finishInputView]", heard.steps.toString());
        ILayoutBinder layout = (ILayoutBinder) FigiFacade.getBundleContext().getServiceSync(ILayoutBinder.class.getName());
        new LayoutBinderProxy(layout.asBinder()).hideSoftKeyboard();
        remote.hideSoftWindow();
        // One hide through the layout binder proxy and one through the remote wrapper give two
        // requestHideSelf calls.
        assertEquals(2, ((HideRecordingIme) ime).hideRequests);
        controller.destroy();
        // Cleared so the @After method does not destroy this IME again; after destroy the
        // IRemoteIme service is expected to be gone from the bundle context.
        controller = null;
        assertNull(FigiFacade.getBundleContext().getServiceSync(IRemoteIme.class.getName()));
    }

    @Test
    public void softKeysComposeAndCandidatesCommit() {
        start(InputType.TYPE_CLASS_TEXT);
        type("n i");
        assertEquals("ni", text());
        find(candidates, "ni").performClick();
        assertNull("chosen candidate leaves the bar", find(candidates, "ni"));
        // Trace: h a o composes hao, delete leaves ha, space commits ha and the comma key gives a
        // full-width comma, so the field reads niha, then the comma.
        type("h a o 删除 空格 ,");
        assertEquals("niha，", text());
        // The two deletes remove the comma and then the a, leaving nih.
        type("删除 删除");
        assertEquals("nih", text());
    }

    @Test
    public void hardKeysComposeAndDigitsChooseCandidates() {
        start(InputType.TYPE_CLASS_TEXT);
        press(KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_I);
        assertNotNull(find(candidates, "ni"));
        // 1 chooses the first candidate and commits ni, h starts a new composition, delete removes
        // it, and the comma commits a full-width comma.
        press(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_COMMA);
        assertEquals("ni，", text());
    }

    @Test
    public void userWordsSavedInTheDictionaryAreOfferedAfterTheEngineRestarts() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        com.iflytek.depend.common.smartdecode.interfaces.IRemoteSmart smart = (com.iflytek.depend.common.smartdecode.interfaces.IRemoteSmart)
                FigiFacade.getBundleContext().getServiceSync(com.iflytek.depend.common.smartdecode.interfaces.IRemoteSmart.class.getName());
        java.io.File words = new java.io.File(app.getFilesDir(), "words.txt");
        java.nio.file.Files.write(words.toPath(), "hello\nworld\n".getBytes("UTF-8"));
        // hello and world are imported and then saved; wonder is imported afterwards but never
        // saved before the services are bound again.
        smart.importUserWords(words.getPath(), 1);
        smart.saveUserWordsToDictionary();
        java.nio.file.Files.write(words.toPath(), "wonder\n".getBytes("UTF-8"));
        smart.importUserWords(words.getPath(), 1);
        // New services are bound and the bundles started again before the IME starts, so the
        // engine must read the words back from what was saved.
        bindServices();
        start(InputType.TYPE_CLASS_TEXT);
        type("h e");
        find(candidates, "hello").performClick();
        type("w o");
        assertNotNull(find(candidates, "world"));
        assertNull("a word never saved", find(candidates, "wonder"));
        // hello was committed by its candidate and wo is still composing, so the field reads
        // hellowo.
        assertEquals("hellowo", text());
    }

    @Test
    public void movingTheCursorOrBackLeavesTheTypedKeys() {
        start(InputType.TYPE_CLASS_TEXT);
        type("n i");
        // Reports the cursor moving from 2 to 0 while the composing span is still 0 to 2; ni stays
        // in the field and the next key starts a new input.
        ime.onUpdateSelection(2, 2, 0, 0, 0, 2);
        type("a");
        assertNotNull("a new input starts", find(candidates, "a"));
        assertEquals("nia", text());
        press(KeyEvent.KEYCODE_BACK);
        // Back drops the a still being composed and leaves the ni committed before it.
        assertEquals("back drops the keys being typed", "ni", text());
        assertNull(find(candidates, "a"));
    }

    @Test
    public void hiddenPhoneFieldsGetHardKeysFromTheSystem() {
        // Left Alt down with the shift meta state set.
        KeyEvent altShift = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ALT_LEFT, 0, KeyEvent.META_SHIFT_ON);
        start(InputType.TYPE_CLASS_PHONE);
        ime.hideWindow();
        // For a phone field with the window hidden, onKeyDown returns false, which leaves the key
        // to the system.
        assertFalse(ime.onKeyDown(KeyEvent.KEYCODE_ALT_LEFT, altShift));
        start(InputType.TYPE_CLASS_TEXT);
        ime.hideWindow();
        assertTrue("Alt+Shift switches a text field to the hard keyboard",
                ime.onKeyDown(KeyEvent.KEYCODE_ALT_LEFT, altShift));
    }

    @Test
    public void switchKeyAndFieldTypeChooseTheLanguage() {
        start(InputType.TYPE_CLASS_TEXT);
        type("中 o k");
        assertNull("English letters are not composed", find(candidates, "ok"));
        // After the 中 key, letters go into the field as typed; after the 英 key the period comes
        // out as 。 and space adds a plain space, so the field reads ok。 and a space.
        type("英 . 空格");
        assertEquals("ok。 ", text());

        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        type("a b");
        // A password field gets no candidates either: the letters go straight into the field.
        assertNull(find(candidates, "ab"));
        assertEquals("ab", text());

        start(InputType.TYPE_CLASS_NUMBER);
        assertNull("number fields get the digit keys", find(keyboard, "q"));
        type("4 2");
        assertEquals("42", text());
    }

    @Test
    public void unfinishedSetupIsPromptedOnceAndOpensTheLauncher() {
        // The static flag is cleared so this test sees a first prompt even if an earlier test in
        // the same process already showed one.
        ReflectionHelpers.setStaticField(AppSetup.class, "setupPrompted", false);
        start(InputType.TYPE_CLASS_TEXT);
        PopupWindow prompt = shadowOf(app).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        find(prompt.getContentView(), app.getString(com.iflytek.inputmethod.R.string.setup_button)).performClick();
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        start(InputType.TYPE_CLASS_TEXT);
        // The second start shows no new popup, so the latest popup is still the first one.
        assertSame("prompted once a process", prompt, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void enterCommitsTheKeysThenRunsTheFieldAction() {
        start(InputType.TYPE_CLASS_TEXT);
        // A one-element array lets the listener lambda store the action it receives.
        final int[] action = {0};
        field.setOnEditorActionListener((v, actionId, event) -> {
            action[0] = actionId;
            return true;
        });
        type("w o 换行");
        assertEquals("wo", text());
        // The first enter only commits the composing wo, so the listener has not run yet and
        // action stays 0.
        assertEquals(0, action[0]);
        type("换行");
        // With nothing composing, the second enter runs the field's action, here IME_ACTION_DONE.
        assertEquals(EditorInfo.IME_ACTION_DONE, action[0]);
    }

    @Test
    public void updateDialogForAnInstallOnExternalStorage() {
        // The app's package is marked as installed on external storage, which brings up the update
        // dialog when the IME starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        start(InputType.TYPE_CLASS_TEXT);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());

        start(InputType.TYPE_CLASS_TEXT);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) find(dialog.getWindow().getDecorView(), app.getString(com.iflytek.inputmethod.R.string.dont_show_again))).setChecked(true);
        ime.hideWindow();
        assertFalse("hiding the window closes the dialog", dialog.isShowing());
        assertTrue(SettingInitializer.isUpdateDialogShown());
        // Cleared so the check after the next start only sees dialogs created by that start.
        ShadowDialog.reset();
        start(InputType.TYPE_CLASS_TEXT);
        assertFalse("not shown again", ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void rotationStoresTheNewConfiguration() {
        start(InputType.TYPE_CLASS_TEXT);
        assertFalse(ImeProcessManager.getInstance().isScreenLandscape());
        // Appends the landscape qualifier; Robolectric does not call onConfigurationChanged by
        // itself, so the test passes the new configuration in by hand.
        RuntimeEnvironment.setQualifiers("+land");
        ime.onConfigurationChanged(app.getResources().getConfiguration());
        assertTrue(ImeProcessManager.getInstance().isScreenLandscape());
        type("n i 空格");
        assertEquals("ni", text());
    }

    private static View parentOfType(View view, Class<?> type) {
        while (!type.isInstance(view)) {
            // Climbs parents until one is an instance of type, so the view must have such an
            // ancestor.
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void phraseMenuCommitsPhrasesAndCloses() {
        start(InputType.TYPE_CLASS_TEXT);
        // The 常用语 key opens the phrase menu as the latest popup window.
        type("常用语");
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        View content = menu.getContentView();
        find(content, "马上到").performClick();
        assertEquals("马上到", text());
        // The greetings phrases are not in the menu until their tab is clicked.
        assertNull("the greetings page loads when its tab is chosen", find(content, "生日快乐！"));
        TabButton greetingsTab = (TabButton) parentOfType(find(content, "祝福语"), TabButton.class);
        greetingsTab.performClick();
        assertTrue("the chosen tab reads as selected", greetingsTab.isTabSelected());
        find(content, "生日快乐！").performClick();
        assertEquals("马上到生日快乐！", text());
        ViewGroup tabView = (ViewGroup) parentOfType(find(content, "祝福语"), UserPhraseTabView.class);
        ((ViewGroup) tabView.getChildAt(0)).getChildAt(0).performClick();
        assertFalse(menu.isShowing());
    }

    /** The skin's sound player behind the key sound, once a key has asked for it. */
    private static SoundPoolPlayer keySoundPlayer() {
        // Reads the private keySound and its player by reflection, then idles the player's own
        // thread so loads and plays queued there have run before the checks.
        Object keySound = ReflectionHelpers.getField(SoundManager.getInstance(RuntimeEnvironment.getApplication()), "keySound");
        SoundPoolPlayer player = ReflectionHelpers.getField(keySound, "mPlayer");
        shadowOf(player.mThread.getLooper()).idle();
        return player;
    }

    @Test
    public void aKeyPlaysTheKeySoundOnTheStreamTheHeadsetPicks() {
        // A setting of 60 is expected to play at left volume 0.6, that is, the setting divided by
        // 100.
        ChannelConfig.setInt(Settings.CH_SETTINGS, "key_sound_volume", 60);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        start(InputType.TYPE_CLASS_TEXT);
        type("a");
        SoundPoolPlayer player = keySoundPlayer();
        String path = new java.io.File(app.getFilesDir(), "key_sound.wav").getPath();
        assertEquals(364, new java.io.File(path).length());
        assertEquals(AudioManager.STREAM_RING, player.getStreamType());
        ShadowSoundPool pool = shadowOf(player.mSoundPool);
        assertFalse("the first key only loads the sound", pool.wasPathPlayed(path));
        // Robolectric's SoundPool does not report a load by itself, so the test reports it loaded;
        // only the next key plays.
        pool.notifyPathLoaded(path, true);
        type("b");
        keySoundPlayer();
        assertEquals(0.6f, pool.getPathPlaybacks(path).get(0).leftVolume, 0.001f);

        // A headset plug broadcast with state 1 is expected to give a new player on the music
        // stream, whose load the test must report again.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        player = keySoundPlayer();
        assertEquals("a headset moves the sound to the music stream", AudioManager.STREAM_MUSIC, player.getStreamType());
        shadowOf(player.mSoundPool).notifyPathLoaded(path, true);
        type("c");
        assertTrue("the new player reloaded the sound", shadowOf(keySoundPlayer().mSoundPool).wasPathPlayed(path));
    }

    @Test
    public void keySoundIsSilentWhenOffOrItsStreamIsMuted() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        start(InputType.TYPE_CLASS_TEXT);
        type("a");
        // With no volume setting keySound stays null; after setting 60, a muted ring stream also
        // keeps it null.
        assertNull("off by default", ReflectionHelpers.getField(SoundManager.getInstance(app), "keySound"));
        ChannelConfig.setInt(Settings.CH_SETTINGS, "key_sound_volume", 60);
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        type("b");
        assertNull(ReflectionHelpers.getField(SoundManager.getInstance(app), "keySound"));
    }

    @Test
    public void aSoundStillLoadingIsRetriedFourTimesThenReported() {
        ChannelConfig.setInt(Settings.CH_SETTINGS, "key_sound_volume", 60);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        start(InputType.TYPE_CLASS_TEXT);
        type("a");
        SoundPoolPlayer player = keySoundPlayer();
        String path = new java.io.File(app.getFilesDir(), "key_sound.wav").getPath();
        shadowOf(player.mSoundPool).notifyPathLoaded(path, false);
        // Each key after a failed load raises mRetryLoadCount by one, 1 through 5; after the fifth
        // failure no load is pending and the path is in errorPaths.
        for (int i = 1; i <= 5; i++) {
            type("b");
            keySoundPlayer();
            assertEquals(i, player.mRetryLoadCount);
            shadowOf(player.mSoundPool).notifyPathLoaded(path, false);
        }
        assertFalse("the fifth miss reports and loads no more", player.hasPendingLoads());
        assertTrue(player.errorPaths.contains(path));
    }

    @Test
    public void engineParametersFromTheSettingsReachTheEngine() {
        start(InputType.TYPE_CLASS_TEXT);
        // A broadcast carrying type 2 and value 7 is expected to set engine parameter 2 to 7 once
        // the main looper runs it.
        app.sendBroadcast(new Intent(FlyIME.ACTION_ENGINE_PARAM_CHANGED)
                .putExtra("extra_engine_param_type", 2).putExtra("extra_engine_param_value", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, ime.smartDecodeEngine.getParam(2));
    }

    @Test
    public void aChangedSettingTurnsADictionaryOnOnlyAtExactlyOne() {
        start(InputType.TYPE_CLASS_TEXT);
        // Value 1 turns dictionary 1 on, while 2 leaves dictionary 2 off; the last broadcast sent
        // after these changes is action_recover_all.
        ChannelConfig.setInt(Settings.CH_SETTINGS, "settings_emoji_input_key", 1);
        ChannelConfig.setInt(Settings.CH_SETTINGS, "settings_emoji_associate_key", 2);
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("action_recover_all", sent.get(sent.size() - 1).getAction());
        assertTrue(ime.smartDecodeEngine.isDictEnabled(1));
        assertFalse(ime.smartDecodeEngine.isDictEnabled(2));
    }

    @Test
    public void speechKeyRecognizesThroughTheSpeechBundleAndCommitsTheResult() {
        start(InputType.TYPE_CLASS_TEXT);
        // The first record key starts recording with status 1; the data fed in and the second key
        // press stop it and commit 你好.
        press(KeyEvent.KEYCODE_MEDIA_RECORD);
        Object decoder = FigiFacade.getBundleContext().getServiceSync(SpeechDecode.class.getName());
        assertTrue("the speechengine bundle publishes the decoder", decoder instanceof SpeechDecoder);
        SpeechDecodeEngine engine = ReflectionHelpers.getField(decoder, "speechEngine");
        assertEquals("recording, nothing heard", 1, engine.getSpeechStatus());
        // The input controller's speech session and the view controller's speech data are expected
        // to be the same object.
        assertSame(ime.inputController.getSpeechSession(), ime.inputViewController.getSpeechData());
        byte[] heard = "你好".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        engine.putRecordData(heard, heard.length);
        press(KeyEvent.KEYCODE_MEDIA_RECORD);
        assertEquals("你好", text());
        assertEquals(0, engine.getSpeechStatus());
        // A start and a stop with no data in between leave the field unchanged.
        press(KeyEvent.KEYCODE_MEDIA_RECORD, KeyEvent.KEYCODE_MEDIA_RECORD);
        assertEquals("nothing heard, nothing committed", "你好", text());
    }

    /** Enables a theme through the main bundle's skin service, as the theme detail screen does. */
    private void enableTheme(String themeId, String path) throws Exception {
        ((SkinThemeHelper) FigiFacade.getBundleContext().getServiceSync(SkinThemeHelper.class.getName()))
                .enableTheme2(themeId, path, true, false);
        // A countdown queued on the SkinDataImpl serial queue, waited on for at most 10 seconds,
        // then a main looper idle so the redraw posted there runs.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        AsyncExecutor.executeSerial(done::countDown, "SkinDataImpl");
        done.await(10, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String keyLook() {
        TextView key = find(keyboard, "q");
        // The q key's background alpha and its parent's layout height, as one string such as 255
        // and the key height.
        return key.getBackground().getAlpha() + " " + ((View) key.getParent()).getLayoutParams().height;
    }

    @Test
    public void anEnabledThemeRedrawsTheKeyboardWithItsAlphaAndRatio() throws Exception {
        start(InputType.TYPE_CLASS_TEXT);
        String before = keyLook();
        int height = app.getResources().getDimensionPixelSize(com.iflytek.inputmethod.R.dimen.ime_key_height);
        assertEquals("255 " + height, before);
        java.io.File file = new java.io.File(ThemeConstants.getSdcardSkinDir() + "theme", "glass.it");
        file.getParentFile().mkdirs();
        // alpha 128 and text_ratio 1.3: for a key height of 100 the expected look is 128 130, as
        // the product is cast to int.
        java.nio.file.Files.write(file.toPath(), "id=glass\nalpha=128\ntext_ratio=1.3\n".getBytes());
        enableTheme("glass", file.getPath());
        assertEquals("128 " + (int) (height * 1.3f), keyLook());
        enableTheme("nothing", file.getPath() + ".missing");
        assertEquals("an unknown theme changes nothing", "128 " + (int) (height * 1.3f), keyLook());
        // default_white with a null path is expected to restore the look read before any theme.
        enableTheme("default_white", null);
        assertEquals(before, keyLook());
    }

    /** A server whose /slow answer sends one of its two bytes, then waits for sent. */
    private static LoopbackServer slowServer(java.util.concurrent.CountDownLatch sent) throws Exception {
        return new LoopbackServer().handle("/slow", exchange -> {
            // Declares two bytes but writes one and flushes, so the client keeps waiting for the
            // second byte until sent is counted down.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write(1);
            exchange.getResponseBody().flush();
            try {
                sent.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
    }

    @Test
    public void theKeyboardsDownloadPausesWhenItHides() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.util.concurrent.CountDownLatch sent = new java.util.concurrent.CountDownLatch(1);
        LoopbackServer server = slowServer(sent);
        try {
            start(InputType.TYPE_CLASS_TEXT);
            DownloadInfo info = new DownloadInfo();
            info.setUrl(server.url("/slow"));
            info.setFilePath(app.getCacheDir() + "/");
            ime.downloadManager.addDownload(info);
            // Busy-waits for at most 10000 ms for status 3, since the download runs on another
            // thread.
            for (long t = System.currentTimeMillis(); info.getStatus() != 3 && System.currentTimeMillis() - t < 10000; ) {
                Thread.yield();
            }
            assertEquals("downloading", 3, info.getStatus());
            ime.hideWindow();
            // Checked right after hideWindow with no idle, so the pause must take effect inside
            // that call.
            assertEquals("paused", 5, info.getStatus());
        } finally {
            // Released in finally so the server handler returns and stop can finish even when an
            // assertion fails.
            sent.countDown();
            server.stop();
        }
    }

    @Test
    public void aDownloadPausedBeforeTheServiceConnectsStaysPaused() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.util.concurrent.CountDownLatch sent = new java.util.concurrent.CountDownLatch(1);
        LoopbackServer server = slowServer(sent);
        try {
            // A DownloadManager of its own, paused right after addDownload, before the main looper
            // has run the service connection.
            com.iflytek.download.DownloadManager manager = new com.iflytek.download.DownloadManager(app);
            manager.setEnvironment(ImeProcessManager.getInstance());
            DownloadInfo info = new DownloadInfo();
            info.setUrl(server.url("/slow"));
            info.setFilePath(app.getCacheDir() + "/");
            manager.addDownload(info);
            manager.pause();
            // Idles the main looper for at most 5000 ms so the connection can complete, then
            // checks that the status is still 5.
            for (long t = System.currentTimeMillis(); info.getStatus() != 5 && System.currentTimeMillis() - t < 5000; Thread.yield()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("paused", 5, info.getStatus());
        } finally {
            sent.countDown();
            server.stop();
        }
    }
}
