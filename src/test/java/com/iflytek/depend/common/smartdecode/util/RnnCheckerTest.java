/*
 * Tests RnnChecker, which is given the path of an RNN engine zip and reports on its listener a
 * status, path, md5 and two version numbers. The listener flattens each report to one string in
 * results, so a test compares every report in order. zip() builds archives holding rnn/info.ini,
 * which can be left out, and rnn/rnn.so. The RNN_ENGINE_MD5 list decides which library builds are
 * accepted.
 */
package com.iflytek.depend.common.smartdecode.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.depend.common.smartdecode.interfaces.ICheckerListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The RNN engine package check: the library must be one of the known builds and match its
 * info.ini; the unpacked folder is removed whatever the result.
 */
@RunWith(RobolectricTestRunner.class)
public class RnnCheckerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> results = new ArrayList<>();
    private final RnnChecker checker = new RnnChecker().setCheckListener(new ICheckerListener() {
        @Override
        public void onResult(int status, String path, String md5, int subVersion, int minVersion) {
            results.add(status + " " + path + " " + md5 + " " + subVersion + " " + minVersion);
        }
    });

    /**
     * With a null ini the archive holds only the library; both entries sit under rnn/, the folder
     * the first test checks is gone.
     */
    private File zip(String ini, byte[] so) throws Exception {
        File zip = folder.newFile("rnn.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            if (ini != null) {
                out.putNextEntry(new ZipEntry("rnn/info.ini"));
                out.write(ini.getBytes(StandardCharsets.UTF_8));
            }
            out.putNextEntry(new ZipEntry("rnn/rnn.so"));
            out.write(so);
        }
        return zip;
    }

    @Test
    public void aLibraryThatIsNoKnownBuildIsRefusedAndTheFolderRemoved() throws Exception {
        // The info.ini md5 is computed from the same bytes as the library, so the refusal, -1 with
        // null and zero fields, comes only from the library missing from RNN_ENGINE_MD5, as the
        // last assertion confirms.
        byte[] so = "engine".getBytes(StandardCharsets.UTF_8);
        File soFile = folder.newFile("rnn.so");
        try (FileOutputStream out = new FileOutputStream(soFile)) {
            out.write(so);
        }
        String md5 = Md5Utils.md5EncodeFile(soFile);
        File zip = zip("[INFO]\nmd5=" + md5 + "\nver=3.7\n", so);
        checker.check(zip.getPath());
        assertEquals("[-1 null null 0 0]", results.toString());
        assertFalse(new File(folder.getRoot(), "rnn").exists());
        assertFalse(EngineUtils.checkSoFileMd5(soFile.getPath(), EngineUtils.RNN_ENGINE_MD5));
    }

    @Test
    public void brokenPackagesReportTheirStatus() throws Exception {
        // Three packages in turn: an empty path, a file that is not a zip, and a zip whose
        // info.ini has no md5 line; they report -3, -2 and -3, each with null and zero fields.
        checker.check("");
        File notZip = folder.newFile("bad.zip");
        try (FileOutputStream out = new FileOutputStream(notZip)) {
            out.write("not a zip".getBytes(StandardCharsets.UTF_8));
        }
        checker.check(notZip.getPath());
        checker.check(zip("[INFO]\nver=3.7\n", new byte[] {1}).getPath());
        assertEquals("[-3 null null 0 0, -2 null null 0 0, -3 null null 0 0]", results.toString());
    }

    @Test
    public void md5WhitelistIgnoresCaseAndRefusesNull() {
        // A lower-cased list entry still matches, so the check ignores case; a null md5 gives
        // false instead of throwing.
        assertTrue(EngineUtils.checkSoMD5(EngineUtils.RNN_ENGINE_MD5[0].toLowerCase(), EngineUtils.RNN_ENGINE_MD5));
        assertFalse(EngineUtils.checkSoMD5(null, EngineUtils.RNN_ENGINE_MD5));
    }
}
