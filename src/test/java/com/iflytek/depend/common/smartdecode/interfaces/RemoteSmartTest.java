/*
 * Tests the IRemoteSmart service that the main bundle publishes once SmartDecodeService is
 * connected. connectEngine builds that service under Robolectric and registers its binder as the
 * answer to bind requests for the component. It then reinitialises the bundle manager, so the
 * bundle binds again and publishes, and idles the main looper so the connection callbacks run.
 * Tests then drive the engine either through IRemoteSmart or directly through the
 * SmartDecodeEngine returned. One test checks that the wrapper returns defaults once it has been
 * destroyed.
 */
package com.iflytek.depend.common.smartdecode.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.iflytek.depend.common.smartdecode.entities.ClassDictInfo;
import com.iflytek.inputmethod.business.inputdecode.engine.SmartDecodeEngine;
import com.iflytek.inputmethod.process.SmartDecodeService;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.FigiFacade;
import app.UserDataHelper;

/**
 * The decoding engine reached through IRemoteSmart, which the main bundle publishes once the
 * engine is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSmartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SmartDecodeEngine connectEngine() {
        Intent intent = new Intent(app, SmartDecodeService.class);
        // onBind is called directly on the created service so that this same binder can be handed
        // to the shadow application below.
        IBinder binder = Robolectric.buildService(SmartDecodeService.class).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, SmartDecodeService.class), binder);
        // The binder has to be registered before this reinitialisation, so the bind the bundle
        // makes finds it; idle() then delivers the connection, which Robolectric posts to the main
        // looper.
        FigiFacade.getBundleManager().reinitialize();
        shadowOf(Looper.getMainLooper()).idle();
        // Maps the binder back to the engine behind it, so a test can type keys and read
        // candidates without going through IRemoteSmart.
        return SmartDecodeService.getEngine(binder);
    }

    private File file(String name, String text) throws Exception {
        // Files go in the app's files directory, written as UTF-8 to match the bytes that saved
        // files are compared against.
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void callerDrivesTheEngineAndGetsDefaultsOnceItIsGone() throws Exception {
        connectEngine();
        IRemoteSmart smart = (IRemoteSmart) FigiFacade.getBundleContext().getServiceSync(IRemoteSmart.class.getName());

        // Import returns the count of words taken, 2 for two lines, and save writes them back one
        // per line; three contact names with one repeat count as 2.
        assertEquals(2, smart.importUserWords(file("words.txt", "你好\n世界\n").getPath(), 1));
        File saved = new File(app.getFilesDir(), "saved.txt");
        assertTrue(smart.saveUserWords(saved.getPath(), 1));
        assertEquals("你好\n世界\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals(2, smart.smartAddContactToEngine(new String[] {"张三", "李四", "张三"}));
        // Loaded from city.bin, the dictionary is then found under the id "city", and the loaded
        // list holds just that one.
        ClassDictInfo dict = smart.loadClassDict(file("city.bin", "dict").getPath(), false);
        assertTrue(dict.isLoaded());
        assertEquals("city", smart.getClassDictInfo("city", false).getDictId());
        assertEquals(1, smart.getLoadedClassDictList().size());

        // Shutdown unpublishes the service; the wrapper the caller still holds is then destroyed
        // by hand, and afterwards its calls give 0, false or null.
        FigiFacade.getBundleManager().shutdown();
        assertNull(FigiFacade.getBundleContext().getServiceSync(IRemoteSmart.class.getName()));
        ((IRemoteSmart$Wrapper) smart).performDestroy();
        assertEquals(0, smart.importUserWords(saved.getPath(), 1));
        assertFalse(smart.saveUserWords(saved.getPath(), 1));
        assertNull(smart.getClassDictInfo("city", false));
        assertNull(smart.getLoadedClassDictList());
    }

    private static List<String> candidates(SmartDecodeEngine engine) {
        // Reads the candidates of the engine's current result in order; each call re-reads, so it
        // shows changes made without new keys.
        DecodeResult result = engine.getSmartDecodeResult();
        List<String> candidates = new ArrayList<>();
        for (int i = 0; i < result.getCandidateCount(); i++) {
            candidates.add(result.getCandidate(i));
        }
        return candidates;
    }

    @Test
    public void importedContactsAreOfferedByTheDecoderUntilDeleted() {
        SmartDecodeEngine engine = connectEngine();
        UserDataHelper userData = (UserDataHelper) FigiFacade.getBundleContext().getServiceSync(UserDataHelper.class.getName());
        // With false the second batch adds to the first; after typing a and n the raw input "an"
        // comes first, then matching contacts in import order, while Bob and the empty name add
        // nothing.
        userData.saveImportContacts(new String[] {"Anna", "Bob"}, false);
        userData.saveImportContacts(new String[] {"Andy", ""}, false);
        engine.process('a');
        engine.process('n');
        assertEquals(Arrays.asList("an", "Anna", "Andy"), candidates(engine));
        // With true the earlier contacts are replaced, so only Anne matches; deleteImportContacts
        // then leaves only the raw input.
        userData.saveImportContacts(new String[] {"Anne"}, true);
        assertEquals("a new import over the last", Arrays.asList("an", "Anne"), candidates(engine));
        userData.deleteImportContacts(false);
        assertEquals(Arrays.asList("an"), candidates(engine));
    }

    @Test
    public void userWordsSavedToTheDictionaryLoadAgainAfterARestart() throws Exception {
        connectEngine();
        IRemoteSmart smart = (IRemoteSmart) FigiFacade.getBundleContext().getServiceSync(IRemoteSmart.class.getName());
        // Before any save, loading the user dictionary reports false.
        assertFalse("nothing saved yet", smart.loadUserDictionary());
        smart.importUserWords(file("words.txt", "你好\n世界\n").getPath(), 1);
        smart.saveUserWordsToDictionary();

        // A second connect builds a new service and engine, so the words can come back only from
        // the saved dictionary; smart must be fetched again because the service was published
        // anew.
        connectEngine();
        smart = (IRemoteSmart) FigiFacade.getBundleContext().getServiceSync(IRemoteSmart.class.getName());
        assertTrue(smart.loadUserDictionary());
        File saved = new File(app.getFilesDir(), "saved.txt");
        assertTrue(smart.saveUserWords(saved.getPath(), 1));
        assertEquals("你好\n世界\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }
}
