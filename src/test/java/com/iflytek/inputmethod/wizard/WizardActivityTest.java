/*
 * Walks the first-run setup wizard under Robolectric. The launcher hands off to the wizard.
 * Helpers fake enabling and selecting the keyboard, and the main looper is advanced by hand so the
 * wizard's delayed work runs. Each test follows one path: enable then select leading to the
 * splash, the fail dialog after returning without enabling, the double back press, the reminder
 * notification, and a retention case taken from channel config. Op codes that the log collector
 * writes to a file are read back to check which wizard events were recorded and in what order.
 */
package com.iflytek.inputmethod.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.blc.constants.UserRemainFactor;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.oem.LauncherActivity;
import com.iflytek.logcollection.LogCollector;

import app.ChannelConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {

    /**
     * Component ID written into secure settings; it must match the package and service class in
     * the InputMethodInfo that enableKeyboard builds.
     */
    private static final String IME_ID = "com.iflytek.inputmethod/.oem.FlyIME";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets both the secure setting and the service's full and enabled lists, so the keyboard shows
     * as enabled whichever source is asked.
     */
    private void enableKeyboard() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, IME_ID);
        List<InputMethodInfo> list = Collections.singletonList(
                new InputMethodInfo("com.iflytek.inputmethod", "com.iflytek.inputmethod.oem.FlyIME", "输入法", null));
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setInputMethodInfoList(list);
        shadowOf(imm).setEnabledInputMethodInfoList(list);
    }

    /**
     * Selecting is kept apart from enabling, so a test can have the keyboard enabled but not yet
     * the default.
     */
    private void selectKeyboard() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME_ID);
    }

    /**
     * Runs main-looper tasks due within the given time; the wizard's polling and delayed toasts
     * only run this way.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Removes one recorded activity start per call and returns null once none remain.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** First run: the launcher opens the wizard. */
    private ActivityController<WizardActivity> start() {
        // On first run the launcher must finish right after starting the wizard.
        assertTrue(Robolectric.buildActivity(LauncherActivity.class).create().get().isFinishing());
        Intent toWizard = nextStarted();
        assertEquals(WizardActivity.class.getName(), toWizard.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so its views can be
        // clicked straight away.
        return Robolectric.buildActivity(WizardActivity.class, toWizard).setup();
    }

    /** The wizard's op codes as the log collector saved them. */
    private List<String> opcodes() throws Exception {
        // Flushed first so that entries still held in memory reach the file before it is read.
        LogCollector.getInstance().flush();
        File file = new File(app.getFilesDir(), "collected_logs");
        List<String> codes = new ArrayList<String>();
        if (file.exists()) {
            // Only codes of the form FT010 plus two digits are taken, in file order; a missing
            // file gives an empty list.
            Matcher m = Pattern.compile("opcode=(FT010\\d\\d)").matcher(new String(Files.readAllBytes(file.toPath()), "utf-8"));
            while (m.find()) {
                codes.add(m.group(1));
            }
        }
        return codes;
    }

    /** Job 1: step 1 opens the system settings, the poll brings the wizard back, step 2 opens the picker, then the splash. */
    @Test
    public void stepsEnableThenSelectThenOpenSplash() throws Exception {
        // The file may already hold codes from earlier runs, so only codes after this count are
        // compared at the end.
        int earlier = opcodes().size();
        ActivityController<WizardActivity> wizard = start();
        WizardActivity activity = wizard.get();
        assertTrue(activity.findViewById(R.id.text_step1).isEnabled());
        assertFalse(activity.findViewById(R.id.text_step2).isEnabled());

        activity.findViewById(R.id.text_step1).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted().getAction());
        // The wizard is stopped while the settings are open; 600 ms with the keyboard still off
        // must start nothing.
        wizard.pause().stop();
        idle(600);
        assertNull(nextStarted());

        enableKeyboard();
        // Once the keyboard is enabled, the poll brings the wizard back within 300 ms with
        // single-top, so the existing instance receives the intent.
        idle(300);
        Intent back = nextStarted();
        assertEquals(WizardActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // The intent goes to the same controller, so the step views are read from the same
        // instance.
        wizard.newIntent(back).restart().resume();
        assertFalse(activity.findViewById(R.id.text_step1).isEnabled());
        assertTrue(activity.findViewById(R.id.text_step2).isEnabled());

        // after enabling, the wizard opens the picker by itself
        idle(300);
        // The idle just above and the one inside nextToast let 600 ms pass before the toast is
        // read.
        assertEquals(app.getString(R.string.wizard_toast_update), nextToast());
        selectKeyboard();
        // A focus loss and regain makes the wizard check the selection again, and it starts the
        // splash without another click.
        wizard.windowFocusChanged(false).windowFocusChanged(true);

        Intent splash = nextStarted();
        assertEquals(SplashFromWizardActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        List<String> codes = opcodes();
        // The expected op codes for this path, in order; FT01004 and FT01007 must not be logged
        // here.
        assertEquals(List.of("FT01001", "FT01002", "FT01003", "FT01005", "FT01006", "FT01008"),
                codes.subList(earlier, codes.size()));
        SplashFromWizardActivity next = Robolectric.buildActivity(SplashFromWizardActivity.class, splash).setup().get();
        // Four seconds of main-looper time run before the finish button is checked as shown.
        idle(4000);
        assertTrue(next.findViewById(R.id.btn_finish).isShown());

    }

    /** Job 1: coming back from the settings without enabling shows the fail dialog, whose button opens the settings again; at most twice. */
    @Test
    public void failDialogAtMostTwiceItsButtonOpensSettings() {
        ActivityController<WizardActivity> wizard = start();
        WizardActivity activity = wizard.get();
        // Counts dialogs over three failed returns; the expected 2 means the third return shows
        // none.
        int shown = 0;
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.text_step1).performClick();
            assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted().getAction());
            wizard.pause().stop().restart().resume();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The latest dialog may be one already dismissed in an earlier round, so it counts
            // only while showing.
            if (dialog != null && dialog.isShowing()) {
                shown++;
                assertEquals(app.getString(R.string.wizardactivity_step1_fail_button),
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // A short idle lets the click's posted work run, so the dialog closes and the
                // settings start is recorded.
                idle(10);
                assertFalse(dialog.isShowing());
                assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted().getAction());
                wizard.pause().stop().restart().resume();
            }
        }
        assertEquals(2, shown);
    }

    /** Job 1: the first back press only shows a hint; a second one within three seconds leaves. */
    @Test
    public void backNeedsTwoPressesWithinThreeSeconds() {
        WizardActivity activity = start().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        android.view.View root = activity.findViewById(R.id.text_step1).getRootView();
        // The first press returns true, so it is consumed; the hint toast appears once the looper
        // runs.
        assertTrue(activity.onKey(root, KeyEvent.KEYCODE_BACK, back));
        idle(10);
        assertEquals(app.getString(R.string.wizard_toast_reclick_back), ShadowToast.getTextOfLatestToast());
        // The second press within the window returns false, leaving the key to the default back
        // handling.
        assertFalse(activity.onKey(root, KeyEvent.KEYCODE_BACK, back));
    }

    /** Job 1: leaving before the keyboard is in use posts reminder 2, whose tap brings the wizard back, which takes it down. */
    @Test
    public void leavingPostsReminderWhoseTapReopensWizard() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityController<WizardActivity> wizard = start();
        wizard.pause().stop();
        // Stopping while the keyboard is neither enabled nor selected posts notification id 2.
        Notification reminder = shadowOf(nm).getNotification(2);
        assertEquals(app.getString(R.string.wizardactivity_notification_title), shadowOf(reminder).getContentTitle().toString());

        reminder.contentIntent.send();
        Intent tapped = nextStarted();
        assertEquals(WizardActivity.class.getName(), tapped.getComponent().getClassName());
        // The tap's intent carries launch_view_type 0x200; handling it must remove notification 2.
        assertEquals(0x200, tapped.getIntExtra("launch_view_type", 0));
        wizard.newIntent(tapped).restart().resume();
        assertNull(shadowOf(nm).getNotification(2));

        enableKeyboard();
        selectKeyboard();
        // With the keyboard enabled and selected, stopping again must not post the reminder.
        wizard.pause().stop();
        assertNull(shadowOf(nm).getNotification(2));
    }

    /** Job 2: a wizard that found the keyboard off starts the retention test; case 4 opens the typing guide with the speech guide. */
    @Test
    public void retentionCaseFourOpensInputGuide() {
        // Channel config value 4 under key 110187 selects the retention case, which is read back
        // below as case 4.
        ChannelConfig.setString(BlcConfig.CH_BLC_CONFIG, "110187", "4");
        ActivityController<WizardActivity> wizard = start();
        enableKeyboard();
        selectKeyboard();
        wizard.windowFocusChanged(false).windowFocusChanged(true);
        assertEquals(4, UserRemainFactor.getUserRemainTestCase());
        Intent guide = nextStarted();
        assertEquals(InputGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The read uses true as its default, so the check passes only if false was actually
        // stored.
        assertFalse(RunConfig.getBoolean("speech_use_guide_shown", true));
        assertTrue(wizard.get().isFinishing());
    }

    /**
     * Runs 300 ms first, so a toast posted by delayed work is the latest one read.
     */
    private String nextToast() {
        idle(300);
        return ShadowToast.getTextOfLatestToast();
    }
}
