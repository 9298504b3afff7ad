/*
 * Tests under Robolectric the flow from the launcher icons through the system input method
 * settings and picker to the setup wizard, splash, settings tab and reminder notification. The
 * helpers act as the user by writing secure settings and the input method manager shadow's lists,
 * and move the paused main looper's clock forward with idle so that polling and countdowns run.
 * Robolectric records started activities without running them, so each step takes the next started
 * intent and starts that activity by hand. Each nextStarted call removes one intent, so these
 * calls must keep the order in which activities are launched.
 */
package com.iflytek.inputmethod.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.ChannelConfig;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.setting.NewSettingTabActivity;
import com.iflytek.inputmethod.setting.SettingInitializer;
import com.iflytek.inputmethod.wizard.SplashFromWizardActivity;
import com.iflytek.viafly.webapp.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherWizardTest {

    /**
     * Component id in package/.class form, written both to the enabled list and as the default
     * input method.
     */
    private static final String IME_ID = "com.iflytek.inputmethod/.oem.FlyIME";

    private final Application app = RuntimeEnvironment.getApplication();

    /** The user ticks the keyboard in the system's input method settings. */
    private void enableKeyboard() {
        // The enabled list holds this single id; the manager shadow gets the same one-entry list
        // as installed and as enabled.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, IME_ID);
        List<InputMethodInfo> list = Collections.singletonList(
                new InputMethodInfo("com.iflytek.inputmethod", "com.iflytek.inputmethod.oem.FlyIME", "输入法", null));
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setInputMethodInfoList(list);
        shadowOf(imm).setEnabledInputMethodInfoList(list);
    }

    /** The user picks the keyboard in the system picker. */
    private void selectKeyboard() {
        // Done after enableKeyboard in each test that uses both, making the keyboard the current
        // one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME_ID);
    }

    private void idle(long ms) {
        // Advances the looper clock by ms, running every delayed task that falls due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Intent nextStarted() {
        // Takes the intent off the recorded queue; null when no activity was started since the
        // last call.
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // A null intent becomes a plain explicit intent for cls; setup drives the activity through
        // create, start and resume.
        return Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent).setup();
    }

    /** The launcher's wizard, which passes a keyboard in use straight on to the splash. */
    private SplashFromWizardActivity wizardThenSplash() {
        Intent wizard = nextStarted();
        assertEquals(com.iflytek.inputmethod.wizard.WizardActivity.class.getName(), wizard.getComponent().getClassName());
        // The recorded intent is used so its extras reach the wizard; finishing at once shows that
        // it handed off, so the next intent must be the splash.
        assertTrue(start(com.iflytek.inputmethod.wizard.WizardActivity.class, wizard).get().isFinishing());
        return start(SplashFromWizardActivity.class, nextStarted()).get();
    }

    /** The second launcher icon, which opens the wizard's steps as WizardSettingActivity. */
    private ActivityController<WizardSettingActivity> settingsWizard() {
        // Only create is run, so the wizard intent must be started from onCreate.
        Robolectric.buildActivity(LauncherSettingActivity.class).create();
        Intent toWizard = nextStarted();
        assertEquals(WizardSettingActivity.class.getName(), toWizard.getComponent().getClassName());
        return start(WizardSettingActivity.class, toWizard);
    }

    private static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // Hidden views and their whole subtrees add nothing, so only text on screen is collected,
        // each TextView's text followed by a newline.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Job 1: launcher icon, system settings, polling until enabled, picker, polling until in use, wizard. */
    @Test
    public void launcherSendsUserToEnableThenPickThenOpensWizard() {
        SettingInitializer.setWizardCompleted(true);
        ActivityController<LauncherActivity> launcher = start(LauncherActivity.class, null);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted().getAction());
        // Pausing and stopping mimics leaving for system settings; polling goes on while the
        // launcher is stopped.
        launcher.pause().stop();

        // With the keyboard still disabled, 1.2 s of polling shows no toast.
        idle(1200);
        assertFalse(ShadowToast.showedToast(app.getString(com.iflytek.inputmethod.R.string.please_swith_imm)));
        enableKeyboard();
        // Within 0.9 s of enabling, the poll shows the switch prompt toast but starts no activity.
        idle(900);
        assertTrue(ShadowToast.showedToast(app.getString(com.iflytek.inputmethod.R.string.please_swith_imm)));
        assertNull(nextStarted());

        selectKeyboard();
        // Within 0.3 s of the keyboard becoming default, the launcher finishes.
        idle(300);
        assertTrue(launcher.get().isFinishing());

        String shown = screenText(wizardThenSplash());
        assertTrue(shown, shown.contains("设置完成"));
        assertTrue(SettingInitializer.isWizardCompleted());
    }

    /** Job 1: leaving the wizard halfway posts a reminder; tapping it reopens the wizard from the notification. */
    @Test
    public void leavingHalfwayPostsReminderWhoseTapReopensWizard() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Stopping the settings wizard before the keyboard is in use posts a reminder under tag
        // WizardActivity and id 625.
        settingsWizard().pause().stop();
        Notification reminder = shadowOf(nm).getNotification("WizardActivity", 625);
        assertNotNull(reminder);
        assertEquals(app.getString(com.iflytek.inputmethod.R.string.update_title),
                shadowOf(reminder).getContentTitle().toString());

        // Firing the pending intent records the activity it starts.
        reminder.contentIntent.send();
        Intent tapped = nextStarted();
        assertEquals(LauncherNotificationActivity.class.getName(), tapped.getComponent().getClassName());
        // The notification activity finishes at once and forwards to the wizard with the flag
        // extra set to true.
        assertTrue(start(LauncherNotificationActivity.class, tapped).get().isFinishing());
        Intent reopened = nextStarted();
        assertEquals(com.iflytek.inputmethod.wizard.WizardActivity.class.getName(), reopened.getComponent().getClassName());
        assertTrue(reopened.getBooleanExtra("extra_launch_from_notification", false));

        // coming back through the launcher removes the reminder; with the keyboard in use none is posted
        start(LauncherActivity.class, null);
        assertNull(shadowOf(nm).getNotification("WizardActivity", 625));
        enableKeyboard();
        selectKeyboard();
        settingsWizard().pause().stop();
        // With the keyboard enabled and default, stopping the settings wizard posts no reminder.
        assertNull(shadowOf(nm).getNotification("WizardActivity", 625));
    }

    /** Job 2: the settings icon goes through the wizard and, once the keyboard is in use, opens the settings tab. */
    @Test
    public void settingsEntryOpensSettingsTabOnceKeyboardIsInUse() {
        ActivityController<WizardSettingActivity> wizard = settingsWizard();
        assertTrue(screenText(wizard.get()).contains("第二步：切换为输入法"));
        // The start button sends the user to system input method settings.
        wizard.get().findViewById(com.iflytek.inputmethod.R.id.btn_start).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted().getAction());

        enableKeyboard();
        // Within 0.3 s of enabling, the wizard's polling relaunches WizardSettingActivity; the
        // test hands that intent to the existing instance with newIntent.
        idle(300);
        Intent relaunch = nextStarted();
        assertEquals(WizardSettingActivity.class.getName(), relaunch.getComponent().getClassName());
        wizard.newIntent(relaunch);
        selectKeyboard();
        // Regaining focus after the keyboard is picked opens the settings tab and finishes the
        // wizard.
        wizard.windowFocusChanged(true);
        Intent tab = nextStarted();
        assertEquals(NewSettingTabActivity.class.getName(), tab.getComponent().getClassName());
        // The extra defaults to 0 here, so 4 must have been set explicitly.
        assertEquals(4, tab.getIntExtra("extra_tab_index", 0));
        assertTrue(wizard.get().isFinishing());
        String page = screenText(start(NewSettingTabActivity.class, tab).get());
        // The page's first visible text line is checked through screenText's newline after each
        // text.
        assertTrue(page, page.startsWith("设置\n"));
    }

    @Test
    public void launcherStopsPollingAfter201TriesAndClosesOnceWizardIsShown() {
        SettingInitializer.setWizardCompleted(true);
        ActivityController<LauncherActivity> launcher = start(LauncherActivity.class, null);
        nextStarted();
        // 61 s of polling while the keyboard stays disabled.
        idle(61000);
        enableKeyboard();
        idle(2000);
        // No toast 2 s after enabling means polling no longer runs.
        assertFalse(ShadowToast.showedToast(app.getString(com.iflytek.inputmethod.R.string.please_swith_imm)));

        launcher.pause().stop();
        // Right after the broadcast the launcher is still open; within 3 s it finishes, so closing
        // happens after a delay.
        app.sendBroadcast(new Intent("showed_wiard_activity"));
        assertFalse(launcher.get().isFinishing());
        idle(3000);
        assertTrue(launcher.get().isFinishing());
    }

    /** Stopped, back within 3 s and stopped again: one countdown, so the reminder comes after about 300 s. */
    @Test
    public void launcherRestartedWithinTheCountdownKeepsOneCountdown() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        SettingInitializer.setWizardCompleted(true);
        ActivityController<LauncherActivity> launcher = start(LauncherActivity.class, null);
        launcher.pause().stop();
        idle(1000);
        launcher.restart().stop();
        // 201 s after the first stop and 200 s after the second, no reminder exists yet.
        idle(200000);
        assertNull(shadowOf(nm).getNotification("WizardActivity", 625));
        // By 311 s after the first stop the reminder is posted.
        idle(110000);
        assertNotNull(shadowOf(nm).getNotification("WizardActivity", 625));
    }

    /** A later run with the keyboard in use shows no wizard steps: the splash stays at least 1 s, then
     * the server flags pick the operation page or the web page. */
    @Test
    public void splashLeadsToOperationPageOrWebPage() {
        SettingInitializer.setWizardCompleted(true);
        enableKeyboard();
        selectKeyboard();
        // These two flags set to 1 lead the splash to the operation page; the third flag below
        // changes that.
        BlcConfig.setConfigValue("110043", 1);
        BlcConfig.setConfigValue("110062", 1);
        start(LauncherActivity.class, null);
        WizardActivity wizard = wizardThenSplash();
        assertFalse(screenText(wizard).contains("新手指南"));
        // At 0.9 s the splash still shows no guide text; by 1.1 s the guide page is shown.
        idle(900);
        assertFalse(screenText(wizard).contains("新手指南"));
        idle(200);
        String shown = screenText(wizard);
        assertTrue(shown, shown.contains("新手指南") && shown.contains("长按空格键说话，语音输入文字"));

        // With the third flag also set to 1, the splash starts the web page instead and finishes
        // itself.
        BlcConfig.setConfigValue("110032", 1);
        start(LauncherActivity.class, null);
        wizard = wizardThenSplash();
        idle(1100);
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }

    /** Back from settings without enabling: a prompt whose button reopens settings, shown at most twice. */
    @Test
    public void enablePromptShowsAtMostTwice() {
        ActivityController<WizardSettingActivity> wizard = settingsWizard();
        int prompts = 0;
        for (int i = 0; i < 3; i++) {
            wizard.get().findViewById(com.iflytek.inputmethod.R.id.btn_start).performClick();
            assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted().getAction());
            // Reset so the latest dialog can only come from this round.
            ShadowDialog.reset();
            // Losing and regaining focus mimics coming back from settings without enabling.
            wizard.windowFocusChanged(false).windowFocusChanged(true);
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                prompts++;
                ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                idle(0);
                assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted().getAction());
            }
        }
        // Two prompts across three rounds: the third return shows none.
        assertEquals(2, prompts);
    }

    /** On the enable page the first back only warns; a second back within 3 s leaves. */
    @Test
    public void backTwiceLeavesThePromptPage() {
        WizardActivity wizard = settingsWizard().get();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        wizard.dispatchKeyEvent(down);
        wizard.dispatchKeyEvent(up);
        // The first back only shows the exit prompt toast and keeps the page open.
        assertEquals(app.getString(com.iflytek.inputmethod.R.string.msg_exit_prompt_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(wizard.isFinishing());
        wizard.dispatchKeyEvent(down);
        wizard.dispatchKeyEvent(up);
        // The clock is not advanced, so this second back comes within 3 s and finishes the page.
        assertTrue(wizard.isFinishing());
    }

    /** After an app update the launcher first runs the upgrade check, then goes on to the wizard. */
    @Test
    public void afterAnUpdateLauncherChecksUpgradeThenOpensWizard() {
        // With the stored upgrade version code at 0, create alone does not finish the launcher;
        // the wizard starts only once posted work runs on idle(0).
        ChannelConfig.setInt("upgrade", "version_code", 0);
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).create();
        assertFalse(launcher.get().isFinishing());
        idle(0);
        assertEquals(com.iflytek.inputmethod.wizard.WizardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
    }
}
