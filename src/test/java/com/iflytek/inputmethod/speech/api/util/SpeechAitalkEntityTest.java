/*
 * Checks the offline engine's resource check against files written into the speech directory. A
 * library whose bytes are plain text gives an error code on a checked call, and nothing is copied.
 * An unchecked call copies the library into app files and returns 0. A null engine gives the same
 * error code even when unchecked.
 */
package com.iflytek.inputmethod.speech.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;

import app.AitalkSpeechEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The offline engine set-up: its library is copied into the app only when its MD5 is on the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechAitalkEntityTest {

    /**
     * Missing parent folders are created first, since the speech directory may not exist in a
     * fresh sandbox; try-with-resources closes the stream even if the write throws.
     */
    private static void write(String path, String content) throws IOException {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    @Test
    public void aLibraryOffTheMd5ListIsNotCopied() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The library holds plain text, so its digest cannot match a listed one.
        write(SpeechHelper.DIR_SPEECH + "libAitalk6.so", "not the engine");
        write(SpeechHelper.DIR_SPEECH + "libAitalk6_res_cnsms.so", "resource");
        AsrInput engine = AitalkSpeechEngine.create(context, null);

        assertEquals(800016, SpeechAitalkEntity.checkAitalkRes(context, engine, true));
        assertEquals(9, SpeechAitalkEntity.getAitalkType());
        // The copy target joins the files directory with the path the entity reports, so the test
        // does not fix where the library lands.
        File copied = new File(context.getFilesDir() + SpeechAitalkEntity.getDirLibAitalkSo(context));
        assertFalse(copied.exists());

        assertEquals("unchecked, it is copied and the resource checks out",
                0, SpeechAitalkEntity.checkAitalkRes(context, engine, false));
        assertTrue(copied.exists());
        // The files are unchanged, yet a null engine yields the failure code even unchecked, so
        // the result depends on the engine as well as on the files.
        assertEquals(800016, SpeechAitalkEntity.checkAitalkRes(context, null, false));
    }
}
