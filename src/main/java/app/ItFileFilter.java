/*
 * Filename filter accepting only non-null names ending in ".it", used when scanning the sdcard
 * theme directory.
 */
package app;

import java.io.File;
import java.io.FilenameFilter;

class ItFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return filename != null && filename.endsWith(".it");
    }
}
