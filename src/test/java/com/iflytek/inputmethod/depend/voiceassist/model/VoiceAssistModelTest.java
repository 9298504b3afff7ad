/*
 * Both models load their word tables in the background, so the test polls with waitFor before
 * asserting. The emoji model maps a spoken word to a list of emoji and gives null for an unknown
 * word. The symbol model gives nothing before init, then maps a spoken name to a full-width or
 * half-width mark by its flag, and tells marks from words.
 */
package com.iflytek.inputmethod.depend.voiceassist.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Spoken words to emoji and punctuation, from the voice-assist assets.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistModelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void waitFor(java.util.function.BooleanSupplier loaded) throws InterruptedException {
        // Up to 100 checks 20 ms apart, about two seconds in all. It returns quietly on timeout,
        // so the assertion that follows reports the failure.
        for (int i = 0; i < 100 && !loaded.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void spokenWordsGiveEmojiAndPunctuation() throws InterruptedException {
        VoiceAssistEmojiModel emoji = new VoiceAssistEmojiModel(context);
        // Returns as soon as the table holds the word, or after the wait runs out.
        waitFor(() -> emoji.getEmoji("开心") != null);
        assertEquals(Arrays.asList("😄", "😊"), emoji.getEmoji("开心"));
        assertNull("a word with no emoji", emoji.getEmoji("桌子"));

        VoiceAssistSymbolModel symbols = new VoiceAssistSymbolModel(context);
        // Before init nothing is loaded, so even a known name gives null.
        assertNull("nothing before init", symbols.getSymbol("逗号", true));
        symbols.init();
        // Waits for the load by testing a mark the table should contain.
        waitFor(() -> symbols.isSymbol("，"));
        assertEquals("，", symbols.getSymbol("逗号", true));
        // The false flag picks the half-width comma for the same spoken name.
        assertEquals(",", symbols.getSymbol("逗号", false));
        assertTrue(symbols.isSymbol("?"));
        // isSymbol recognises marks only; a spoken name is not itself a mark.
        assertFalse(symbols.isSymbol("逗号"));
        assertNull(symbols.getSymbol("桌子", true));
    }
}
