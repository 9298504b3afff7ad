/*
 * Tests UserRemainFactor.startTest, which reads the list of cases stored under BLC config key
 * "110187", keeps the case it draws and reports the draw through LogCollector. serverConfig writes
 * the config value through ChannelConfig. collectedLogs flushes the collector and reads the
 * collected_logs file from the app's files directory, returning "" when the file does not exist.
 */
package com.iflytek.inputmethod.blc.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.ChannelConfig;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.logcollection.LogCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserRemainFactorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void serverConfig(String cases) {
        ChannelConfig.setString(BlcConfig.CH_BLC_CONFIG, "110187", cases);
    }

    private String collectedLogs() throws Exception {
        LogCollector.getInstance().flush();
        File file = new File(app.getFilesDir(), "collected_logs");
        // Returning "" for a missing file keeps the contains and substring checks below valid
        // before anything has been logged.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "utf-8") : "";
    }

    /** Cases are separated by the letter a; the first case drawn sticks and is logged once. */
    @Test
    public void firstDrawnCaseSticksAndIsLogged() throws Exception {
        // "3a3" holds two cases that are both 3, so the draw gives 3 whichever case is picked.
        serverConfig("3a3");
        UserRemainFactor.startTest();
        assertEquals(3, UserRemainFactor.getUserRemainTestCase());
        String log = collectedLogs();
        assertTrue(log, log.contains("opcode=FT11701") && log.contains("d_type=3"));

        serverConfig("4");
        UserRemainFactor.startTest();
        // The config now offers only case 4, yet the case drawn earlier is kept.
        assertEquals(3, UserRemainFactor.getUserRemainTestCase());
        // Only the text added after the first read is checked, so a second FT11701 entry would
        // fail this assertion.
        assertTrue(!collectedLogs().substring(log.length()).contains("FT11701"));
    }

    /** No config or a bad entry closes the test, even for a user who had a case. */
    @Test
    public void missingOrBadConfigClosesTheTest() {
        // No value has been stored under the key yet, so the test is closed.
        UserRemainFactor.startTest();
        assertEquals(UserRemainFactor.TEST_CASE_CLOSE, UserRemainFactor.getUserRemainTestCase());
        serverConfig("2");
        UserRemainFactor.startTest();
        assertEquals(2, UserRemainFactor.getUserRemainTestCase());
        // "x" is not a valid case, so the test closes even though this user already held case 2.
        serverConfig("x");
        UserRemainFactor.startTest();
        assertEquals(UserRemainFactor.TEST_CASE_CLOSE, UserRemainFactor.getUserRemainTestCase());
    }

    /** A config stored as a number is read as its text. */
    @Test
    public void numericConfigIsReadAsText() {
        // The value 1 is stored as an int and is read as the text "1", giving case 1.
        BlcConfig.setConfigValue("110187", 1);
        UserRemainFactor.startTest();
        assertEquals(1, UserRemainFactor.getUserRemainTestCase());
    }
}
