/*
 * Starts EntryActivity with an extra_ime string and checks what it does next. Known values each
 * start a screen, and the tab indexes passed with it are read back with -9 as the default. An
 * unknown value shows a dialog instead, and the activity stays open until that dialog's negative
 * button is pressed.
 */
package com.iflytek.inputmethod.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.iflytek.inputmethod.setting.NewSettingTabActivity;
import com.iflytek.inputmethod.setting.apprecommend.NewAppRecommendActivity;
import com.iflytek.inputmethod.plugin.view.PluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    private static EntryActivity open(String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class).putExtra("extra_ime", extra);
        // setup() takes the activity through create, start and resume, so any activity it launches
        // is already recorded by the shadow when this returns.
        return Robolectric.buildActivity(EntryActivity.class, intent).setup().get();
    }

    @Test
    public void keyboardExtrasOpenTheirScreensAtTheirTabs() {
        EntryActivity entry = open("extra_hotword");
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(NewSettingTabActivity.class.getName(), next.getComponent().getClassName());
        // -9 matches none of the expected indexes, so a missing extra fails the check instead of
        // passing as 0.
        assertEquals(1, next.getIntExtra("extra_tab_index", -9));
        assertEquals(0, next.getIntExtra("extra_child_tab_index", -9));
        assertTrue(entry.isFinishing());

        next = shadowOf(open("extra_game")).getNextStartedActivity();
        assertEquals("switch 110026 is off", NewAppRecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("extra_child_tab_index", -9));
        assertEquals(PluginActivity.class.getName(),
                shadowOf(open("extra_plugin")).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownExtraShowsTheDialogUntilItIsCancelled() {
        EntryActivity entry = open("extra_nothing");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse("the dialog stays up", entry.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so any work the click posted runs before the dialog and the
        // activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(entry.isFinishing());
    }
}
