/*
 * Checks that starting with an empty component name brings up the launcher activity and that the
 * launcher then starts the wizard activity. It does this by draining, through the application's
 * shadow, every activity the application launched and collecting their component names.
 */
package com.iflytek.inputmethod;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** The launcher of the manifest starts and, on a first start, hands on to the wizard. */
    @Test
    public void startsTheLauncher() throws Exception {
        String shown = Start.run("");
        // The trailing newline ties the match to the exact class name, so a longer name with the
        // same prefix does not pass.
        assertTrue(shown, shown.contains("started com.iflytek.inputmethod.oem.LauncherActivity\n"));
        Application app = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<String>();
        // getNextStartedActivity removes each recorded intent in turn, and the loop stops when it
        // returns null.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(String.valueOf(i.getComponent()));
        }
        assertTrue(started.toString(), started.contains(String.valueOf(
                new android.content.ComponentName(app, com.iflytek.inputmethod.wizard.WizardActivity.class))));
    }
}
