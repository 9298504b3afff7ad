package com.iflytek.inputmethod;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** The launcher of the manifest starts and its screen shows the app's name. */
    @Test
    public void startsTheLauncher() throws Exception {
        String shown = Start.run("");
        assertTrue(shown, shown.contains("started com.iflytek.inputmethod.oem.LauncherActivity\n  "
                + RuntimeEnvironment.getApplication().getString(R.string.app_name) + "\n"));
    }
}
