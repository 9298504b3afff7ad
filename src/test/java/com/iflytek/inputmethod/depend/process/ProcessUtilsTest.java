/*
 * Checks how ProcessUtils classifies the current process by its name. inProcess makes the shadow
 * activity manager list one process with the given name and this process's pid, so the code under
 * test sees that name as its own. Names with a GreenPlugin part, whether a numbered plugin or the
 * manager, count as plug-in processes and the bare package does not; the assist process must match
 * its name exactly.
 */
package com.iflytek.inputmethod.depend.process;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProcessUtilsTest {

    private Context inProcess(String name) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        // The entry carries this process's pid, so it describes the process the check is running
        // in.
        info.pid = Process.myPid();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
        return context;
    }

    @Test
    public void greenPlugProcessesAreTheOnesNamingItsManagerOrPlugin() {
        assertTrue(ProcessUtils.isGreenPluginProcess(inProcess("com.iflytek.inputmethod:GreenPlugin.P1")));
        assertTrue(ProcessUtils.isGreenPluginProcess(inProcess("com.iflytek.inputmethod:GreenPlugin.Manager")));
        assertFalse(ProcessUtils.isGreenPluginProcess(inProcess("com.iflytek.inputmethod")));
    }

    @Test
    public void assistProcessIsMatchedExactly() {
        assertTrue(ProcessUtils.isAssistProcess(inProcess("com.iflytek.inputmethod.assist")));
        // Any suffix after the assist name, even a colon part, makes the check fail.
        assertFalse(ProcessUtils.isAssistProcess(inProcess("com.iflytek.inputmethod.assist:x")));
    }
}
