/*
 * Checks WkLogProcessor through WakeUp, a subclass with a 2 second check delay that logs d_succ
 * from isSucceed. After startRecord names a woken app, the processor watches later onStartInput
 * calls, and once the delay has passed it writes one line to the collected log. That line has
 * d_succ=1 if the woken app started input and d_succ=0 if only another app did. collected flushes
 * the collector and reads the log file, giving no lines when no file exists yet.
 */
package com.iflytek.inputmethod.depend.wk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.logcollection.LogCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WkLogProcessorTest {

    /** A wake-up of one app: succeeded when that app then asked for input. */
    static class WakeUp extends WkLogProcessor {
        @Override
        protected Map<String, String> getLog() {
            // The map holds only d_succ; the test also expects oplog_settle in the first line, so
            // the processor adds more than this map to each line.
            return Collections.singletonMap("d_succ", isSucceed() ? "1" : "0");
        }

        @Override
        protected int getDelayCheckTime() {
            return 2;
        }
    }

    private static List<String> collected() throws Exception {
        LogCollector.getInstance().flush();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "collected_logs");
        return file.exists() ? Files.readAllLines(file.toPath()) : Collections.<String>emptyList();
    }

    @Test
    public void oneLogAfterTheDelayTellsWhetherTheWokenAppStartedInput() throws Exception {
        WakeUp first = new WakeUp();
        first.onStartInput("com.woken");
        first.startRecord("com.woken");
        first.onStartInput("com.other");
        first.onStartInput("com.woken");
        // One second into the two second delay, nothing has been logged yet.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, collected().size());
        // The second second completes the delay, so the first processor writes its line.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        WakeUp second = new WakeUp();
        second.startRecord("com.woken");
        second.onStartInput("com.other");
        // Five seconds is well past the delay, so the second processor's line is written too.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        List<String> lines = collected();
        // One line per processor, in the order they were written.
        assertEquals(2, lines.size());
        assertTrue(lines.get(0), lines.get(0).contains("d_succ=1") && lines.get(0).contains("oplog_settle"));
        assertTrue(lines.get(1), lines.get(1).contains("d_succ=0"));
    }
}
