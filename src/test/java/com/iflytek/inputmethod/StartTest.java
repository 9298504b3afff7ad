package com.iflytek.inputmethod;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsTheProgram() throws Exception {
        String shown = Start.run("");
        assertTrue(shown, shown.startsWith("application "));
    }
}
