/*
 * Checks what the application's onCreate starts, depending on the name given to the current
 * process. That name is set by handing the ActivityManager shadow a process list in which this pid
 * carries it. The helpers count receivers registered for CONNECTIVITY_ACTION and look for a
 * broadcast with the assist kill action among those the application has sent. The first test
 * relies on the start Robolectric ran when it created the application; the others call onCreate
 * again after changing the list, so receivers and broadcasts pile up over those calls.
 */
package com.iflytek.inputmethod.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;

import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.logcollection.LogCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlyAppTest {

    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.pid = pid;
        return info;
    }

    private static void runningProcesses(Application app, ActivityManager.RunningAppProcessInfo... infos) {
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            list.add(info);
        }
        // Replaces the whole process list held by the ActivityManager shadow; each call drops the
        // list from the call before.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
    }

    private static int connectivityReceivers(Application app) {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Counts every registered receiver whose filter has the connectivity action, so a
            // second registration would give 2.
            if (w.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                n++;
            }
        }
        return n;
    }

    private static boolean assistKillSent(Application app) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.iflytek.inputmethod.assist.kill".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainProcessRunsTheFullStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FlyApp);
        ImeProcessManager env = ImeProcessManager.getInstance();
        // The user agent must end with a bar, the absolute screen width, a star and the height,
        // for example |1080*1920 for a 1080 by 1920 screen.
        assertTrue(env.getUserAgent(), env.getUserAgent().endsWith("|" + env.getAbsScreenWidth() + "*" + env.getAbsScreenHeight()));
        assertEquals(1, connectivityReceivers(app));
        assertFalse(assistKillSent(app));

        // the log collector was started with the app's callback: a flush lands in the app's files
        LogCollector.getInstance().logEvent(3, "1028", 2L);
        LogCollector.getInstance().logEvent(3, "1028", 1L);
        LogCollector.getInstance().flush();
        String saved = new String(Files.readAllBytes(new File(app.getFilesDir(), "collected_logs").toPath()));
        // The two events share type 3 and id 1028 and carry 2 and 1, so the saved text is expected
        // to hold one line with the sum 3.
        assertTrue(saved, saved.contains("3|1028|3"));
    }

    @Test
    public void mainProcessTellsARunningAssistProcessToQuit() {
        Application app = RuntimeEnvironment.getApplication();
        // This pid carries the app's own package name and the next pid carries the assist name, so
        // onCreate runs as the main process and finds the assist process running.
        runningProcesses(app, process(app.getPackageName(), Process.myPid()),
                process("com.iflytek.inputmethod.assist", Process.myPid() + 1));
        app.onCreate();
        assertTrue(assistKillSent(app));
    }

    @Test
    public void otherProcessesStartTheirSmallerSets() {
        Application app = RuntimeEnvironment.getApplication();
        // Each name is tried in turn with the assist process present, to show that neither of
        // these processes sends the kill broadcast.
        for (String name : new String[] {"com.iflytek.inputmethod.web", "com.iflytek.inputmethod.settings"}) {
            runningProcesses(app, process(name, Process.myPid()),
                    process("com.iflytek.inputmethod.assist", Process.myPid() + 1));
            app.onCreate();
            assertNotNull(name, ImeProcessManager.getInstance().getConfig());
        }
        // neither branch listens for connectivity nor tells the assist process to quit
        assertEquals(1, connectivityReceivers(app));
        assertFalse(assistKillSent(app));
    }
}
