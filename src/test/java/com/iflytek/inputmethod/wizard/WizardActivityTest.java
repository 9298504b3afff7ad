package com.iflytek.inputmethod.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.blc.constants.UserRemainFactor;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.FigiFacade;
import app.qe;

/**
 * The newer enable-and-select wizard, started by its Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {
    private static final String IME_ID = "com.iflytek.inputmethod/.oem.FlyIME";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> notices = new ArrayList<Object>();

    /**
     * The assist bundle is not in the build yet: its service is stood in for by one whose notice
     * manager records what it is asked.
     */
    private void publishAssistService() {
        NoticeManager noticeManager = (NoticeManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{NoticeManager.class}, (proxy, method, args) -> {
                    notices.add(method.getName() + " " + args[0] + (args.length > 1 ? " " + args[1] : ""));
                    return null;
                });
        FigiFacade.getBundleContext().publishService(AssistProcessService.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{AssistProcessService.class},
                (proxy, method, args) -> method.getName().equals("getNoticeManager") ? noticeManager : null));
    }

    @After
    public void removeAssistService() {
        FigiFacade.getBundleContext().removeService(AssistProcessService.class.getName());
    }

    private void enableKeyboard() {
        List<InputMethodInfo> list = Collections.singletonList(
                new InputMethodInfo("com.iflytek.inputmethod", "com.iflytek.inputmethod.oem.FlyIME", "讯飞输入法", null));
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(list);
    }

    private static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ActivityController<WizardActivity> start() {
        ActivityController<WizardActivity> controller =
                Robolectric.buildActivity(WizardActivity.class, new Intent(app, WizardActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction();
    }

    @Test
    public void enableThenSelectOpensTheSplash() throws Exception {
        ActivityController<WizardActivity> controller = start();
        WizardActivity wizard = controller.get();
        wizard.findViewById(R.id.text_step1).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted());
        enableKeyboard();
        waitMillis(300);
        assertEquals("the poll sees it enabled and brings the wizard back", ".wizard.WizardActivity", nextStarted());
        controller.pause().resume();
        assertTrue(wizard.findViewById(R.id.text_step2).isEnabled());
        assertFalse(wizard.findViewById(R.id.text_step1).isEnabled());
        waitMillis(300); // the picker opens by itself (FT01006 below)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME_ID);
        wizard.onWindowFocusChanged(false);
        wizard.onWindowFocusChanged(true);
        assertTrue(wizard.isFinishing());
        assertEquals(".wizard.SplashFromWizardActivity", shadowOf(wizard).peekNextStartedActivity().getComponent().getShortClassName());
        // without the assist service the op logs travel to the splash
        Intent splash = shadowOf(wizard).getNextStartedActivity();
        assertEquals("[{opcode=FT01001}, {opcode=FT01002}, {opcode=FT01003}, {opcode=FT01005}, {opcode=FT01006}, {opcode=FT01008}]",
                String.valueOf(splash.getSerializableExtra("extra_wizard_log_pool")));
    }

    @Test
    public void notEnabledAfterSettingsShowsTheFailDialogTwiceAtMost() {
        ActivityController<WizardActivity> controller = start();
        WizardActivity wizard = controller.get();
        for (int round = 0; round < 3; round++) {
            wizard.findViewById(R.id.text_step1).performClick();
            controller.pause().resume();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.wizardactivity_step1_fail_title), shadowOf(dialog).getTitle().toString());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        shadowOf(app).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("its button opens the settings again", Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted());
    }

    @Test
    public void leavingUnfinishedPostsAReminderThatBringsTheUserBack() {
        publishAssistService();
        ActivityController<WizardActivity> controller = start();
        notices.clear();
        controller.pause().stop();
        assertEquals(1, notices.size());
        String posted = notices.get(0).toString();
        assertTrue(posted, posted.startsWith("postNotification 2 Intent { flg=0x34000000 cmp=com.iflytek.inputmethod/.wizard.WizardActivity"));
        controller.restart().resume();
        assertEquals("shown again, the reminder goes", "cancelNotification 2", notices.get(notices.size() - 1));
        enableKeyboard();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME_ID);
        notices.clear();
        controller.pause().stop();
        assertTrue("no reminder once set up", notices.isEmpty());
    }

    @Test
    public void retentionCaseThreeOpensTheInputGuide() {
        qe.c(BlcConfig.CH_BLC_CONFIG, "110187_str", "3a3");
        publishAssistService();
        ActivityController<WizardActivity> controller = start();
        enableKeyboard();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME_ID);
        controller.pause().resume();
        assertEquals(3, UserRemainFactor.getUserRemainTestCase());
        assertEquals(".wizard.InputGuideActivity", nextStarted());
    }
}
