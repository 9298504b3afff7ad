/*
 * Tests the main bundle's skin data by calling the SkinThemeHelper service the way a client bundle
 * would, and reading what it reports back on a registered skin listener. registerListener fetches
 * the service before each test and turns each reported callback into a short string in the heard
 * queue. next() takes those strings in arrival order, so the assertions check the exact sequence
 * of callbacks. skinData() waits for the "SkinDataImpl" serial queue before it reads the
 * SkinDataImpl instance, so the state a test reads includes work queued before the call.
 * writeTheme puts theme files in the theme folder of the card's skin directory.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;
import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.sdk.thread.AsyncExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The skin data behind the main bundle's skin service, driven through that service as a client
 * bundle does; results come back on its skin listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinDataImplTest {

    private SkinThemeHelper skin;
    /**
     * Callbacks may arrive on another thread, so a blocking queue lets next() wait for them; add
     * throws once 10 unread strings are waiting.
     */
    private final BlockingQueue<String> heard = new ArrayBlockingQueue<String>(10);

    @Before
    public void registerListener() {
        skin = (SkinThemeHelper) FigiFacade.getBundleContext().getServiceSync(SkinThemeHelper.class.getName());
        // onSkinInstalled records nothing, so installs never show up in heard; the other three
        // callbacks format their arguments, e.g. "layout true 2" or "skin null false".
        skin.registerSkinListener(new ISkinOperationListener.Stub() {
            public void onSkinEnabled(String skinName, boolean restoreDefaultSkin) { heard.add("skin " + skinName + " " + restoreDefaultSkin); }
            public void onSkinInstalled(String skinName, int skinViewType, String themePath) { }
            public void onSkinUnistalled(boolean currSkinUninstalled) { heard.add("uninstalled " + currSkinUninstalled); }
            public void onLayoutEnabled(boolean restoreDefaultLayout, int layoutId) { heard.add("layout " + restoreDefaultLayout + " " + layoutId); }
        });
    }

    /**
     * The latch counts down only when the posted no-op runs on the "SkinDataImpl" queue, so work
     * queued there earlier has been taken up by then; the await result is ignored, so after 10
     * seconds the method reads the data anyway.
     */
    private SkinDataImpl skinData() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        AsyncExecutor.executeSerial(new Runnable() {
            public void run() { done.countDown(); }
        }, "SkinDataImpl");
        done.await(10, TimeUnit.SECONDS);
        // The data service is reached through the activator the helper holds, and cast to the
        // implementation so tests can read themeManager directly.
        return (SkinDataImpl) BundleActivatorImpl.getDataService(skin.activator).getSkin();
    }

    private String next() throws InterruptedException {
        // Returns null after 10 seconds without a callback, so a missing callback fails as an
        // assertEquals mismatch instead of blocking the test.
        return heard.poll(10, TimeUnit.SECONDS);
    }

    private static String writeTheme(String fileName, String text) throws Exception {
        // mkdirs creates the theme folder on the first write; the path returned is what
        // enableTheme2 is given.
        File file = new File(ThemeConstants.getSdcardSkinDir() + "theme", fileName);
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file.getPath();
    }

    @Test
    public void theSkinLoadsWithTheHostAndALayoutSetIsEnabled() throws Exception {
        SkinDataImpl data = skinData();
        // With no call made, the loaded skin already has the "standard" layout, 3 rows for
        // keyboard 0 and the default_white theme.
        assertEquals("standard", data.getLayoutInfo().getName());
        assertEquals(3, data.getLayoutData(0, 0, false).rows.size());
        assertEquals("default_white", data.themeManager.getThemeInfo().getThemeID());

        skin.enableLayout2(2);
        assertEquals("layout true 2", next());
        assertEquals(2, RunConfig.getLayoutID());
        assertEquals("keyboard type 0 becomes 2 in layout set 2", 2, Settings.getKeyboardType());
        assertEquals("1", data.getLayoutData(0, 2, false).rows.get(0)[0]);
        // Switching back to set 0 also restores keyboard type 0, so the mapping to 2 is undone as
        // well as applied.
        skin.enableLayout2(0);
        assertEquals("layout true 0", next());
        assertEquals(0, Settings.getKeyboardType());
    }

    @Test
    public void aLayoutSetWithoutTheKeyboardKeepsTheOldSet() throws Exception {
        skinData();
        // With keyboard type 16 the switch to set 2 fails: the callback reports false with id 0,
        // and the layout id and keyboard type stay unchanged.
        Settings.setKeyboardType(16);
        skin.enableLayout2(2);
        assertEquals("no keyboard 18 in set 2", "layout false 0", next());
        assertEquals(0, RunConfig.getLayoutID());
        assertEquals(16, Settings.getKeyboardType());
    }

    @Test
    public void aThemeFileIsEnabledAndUninstalled() throws Exception {
        // The theme file is plain key=value lines; text_ratio 1.2 shows up as the theme manager's
        // text ratio, compared to within 0.001.
        String path = writeTheme("ocean.it", "id=ocean\nalpha=200\ntext_ratio=1.2\n");
        skin.enableTheme2("ocean", path, true, false);
        assertEquals("skin ocean true", next());
        assertEquals("ocean", Settings.getThemeId());
        assertEquals(1.2f, skinData().themeManager.getThemeTextRatio(), 0.001f);

        // A path that does not exist still fires the callback, with a null skin name and false.
        skin.enableTheme2("reef", path + ".missing", true, false);
        assertEquals("skin null false", next());

        // Uninstalling the active theme reports true and falls back to default_white; uninstalling
        // the same id again reports false.
        skin.uninstallTheme("ocean");
        assertEquals("the current theme went", "uninstalled true", next());
        assertEquals("default_white", skinData().themeManager.getThemeInfo().getThemeID());
        skin.uninstallTheme("ocean");
        assertEquals("uninstalled false", next());
    }

    @Test
    public void aDeletedInnerThemeComesBackFromItsCopyOnTheCard() throws Exception {
        // The card copy's file name does not match the id, so only its id line can tie it to
        // default_black; alpha 128 tells it apart from the built-in theme, whose alpha the test
        // later reads as 255.
        writeTheme("black_copy.it", "id=default_black\nalpha=128\n");
        // Marking default_black as deleted from assets is what makes enableTheme2 with a null path
        // take the copy on the card.
        Settings.setDeletedAssetsThemes("default_black");
        skin.enableTheme2("default_black", null, true, false);
        assertEquals("skin default_black true", next());
        assertEquals("the copy, matched by its theme id", 128, skinData().themeManager.getThemeInfo().getThemeAlaph());

        // Enabling default_black while it is current gives no callback, so the next string read
        // belongs to default_white; the final poll, with no timeout, checks that nothing else
        // came.
        skin.enableTheme2("default_black", null, true, false);
        skin.enableTheme2("default_white", null, true, false);
        assertEquals("enabling the current theme again tells nobody", "skin default_white true", next());
        assertEquals(255, skinData().themeManager.getThemeInfo().getThemeAlaph());
        assertNull(heard.poll());
    }

    @Test
    public void anUninstalledInnerThemeComesBackWhenEnabled() throws Exception {
        skin.enableTheme2("default_black", null, true, false);
        assertEquals("skin default_black true", next());
        // Uninstalling an inner theme records its id in the deleted-assets setting; enabling it
        // again clears that setting to "".
        skin.uninstallTheme("default_black");
        assertEquals("uninstalled true", next());
        assertEquals("default_black", Settings.getDeletedAssetsThemes());
        assertEquals("default_white", skinData().themeManager.getThemeInfo().getThemeID());

        skin.enableTheme2("default_black", null, true, false);
        assertEquals("skin default_black true", next());
        assertEquals("", Settings.getDeletedAssetsThemes());
    }
}
