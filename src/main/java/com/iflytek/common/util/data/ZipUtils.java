/*
 * Extracts a zip archive entry by entry into a destination folder, streaming each file through one
 * shared 8 KB buffer. It returns the top folder name of the first entry that has one. Entries
 * whose resolved path falls outside the destination are passed over. Any I/O failure ends the
 * whole run with null and leaves files already written in place.
 */
package com.iflytek.common.util.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip helpers.
 */
public class ZipUtils {

    /**
     * Extracts the zip into the folder and returns the name of the folder its entries lie in
     * (the first entry's top folder); null when it cannot be read or holds no folder.
     */
    public static String unZip(String zipFile, String destDir) {
        String topDir = null;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                String name = entry.getName();
                // The top folder comes from the first entry whose name holds a '/' after at least
                // one character, so "pack/a.txt" gives "pack". A root-level "a.txt" or a name
                // starting with '/' leaves it unset. It is taken even from an entry that is then
                // skipped.
                int slash = name.indexOf('/');
                if (topDir == null && slash > 0) {
                    topDir = name.substring(0, slash);
                }
                File target = new File(destDir, name);
                // Both paths are canonical, and the separator is appended so that a sibling such
                // as "/dest-old" does not pass as inside "/dest"; an entry like "../x" resolves
                // outside and is not written.
                String destPath = new File(destDir).getCanonicalPath() + File.separator;
                if (!target.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry may come before its folder entry, so the parent chain is created
                // here.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out, buffer);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return topDir;
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
