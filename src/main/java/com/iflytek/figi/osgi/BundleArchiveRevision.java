/*
 * Turns a bundle archive file into a loaded DexFile held in the dexFile field and loads classes
 * from it. The optimized output path is dexDir plus the bundle name with ".dex" appended.
 * findClass first runs optDexFile when that output file does not exist, then loads the dex if it
 * is still missing. loadDex is synchronized and checks for null, so the first successful load is
 * shared by optDexFile, getDexFile and findClass. Failures are logged or swallowed and leave
 * dexFile null, so getDexFile and findClass then return null.
 */
package com.iflytek.figi.osgi;

import android.content.Context;
import android.os.Build;

import app.DebugLogger;
import app.DexFileGuard;
import app.LogSink;
import app.PluginManager;

import dalvik.system.DexFile;

import java.io.File;

import org.acdd.dexopt.InitExecutor;

public class BundleArchiveRevision {
    private String dexDir;
    private File bundleFile;
    /**
     * Bundle name plus ".dex", for example "foo" gives "foo.dex"; joined with dexDir to form the
     * optimized output file.
     */
    private String dexFileName;
    /**
     * Null until loadDex succeeds; once set it is never replaced or cleared in this class.
     */
    private DexFile dexFile;
    private Context context;

    public BundleArchiveRevision(Context context, String dexDir, File bundleFile, String bundleName) {
        this.context = context;
        this.dexDir = dexDir;
        this.bundleFile = bundleFile;
        this.dexFileName = bundleName + ".dex";
    }

    /**
     * Synchronized on this instance, so calls on one revision run one at a time; the DexFileGuard
     * lock on the output file is taken separately.
     */
    public synchronized void optDexFile() {
        File file = new File(dexDir, dexFileName);

        String parentDir = file.getParent();
        // The output directory is created first because the dex output cannot be written into a
        // missing directory; the result of mkdirs is ignored, so a failure surfaces later as an
        // exception from loadDex.
        if (parentDir != null) {
            File parent = new File(parentDir);
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }

        try {
            LogSink logger = PluginManager.getInstance().getLogSink();
            DexFileGuard.getInstance().lock(file);

            // Only below Lollipop (API 21) are the bundle path and output path first handed to
            // InitExecutor.a; on newer releases the dex is loaded directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                logger.log("BundleArchiveRevision","optDexFile begin, mBundleFile path:" + bundleFile.getAbsolutePath()
                        + ", mBundleFile.exists:" + bundleFile.exists() + ", optDexFile path:" + file.getAbsolutePath());
                InitExecutor.a(bundleFile.getAbsolutePath(), file.getAbsolutePath());
            }
            // Does nothing if a DexFile is already cached on this instance.
            loadDex(file);
            DexFileGuard.getInstance().unlock(file);
        } catch (Exception ex) {
            LogSink logger = PluginManager.getInstance().getLogSink();
            logger.log("BundleArchiveRevision", "load dex error, mBundleFile path:" + bundleFile.getAbsolutePath()
                    + ", mBundleFile.exists:" + bundleFile.exists() + ", optDexFile path:" + file.getAbsolutePath());
            logger.logException(ex);
        } finally {
            DexFileGuard.getInstance().unlock(file);
        }
    }

    /**
     * Checks only that the output file exists, not that it is complete or that the dex has been
     * loaded.
     */
    public boolean isOptDexed() {
        return new File(dexDir, dexFileName).exists();
    }

    private synchronized void loadDex(File file) throws Exception {
        if (dexFile == null) {
            // DexFile.loadDex opens the bundle at its absolute path and uses the given file as the
            // optimized output, with flags 0.
            dexFile = DexFile.loadDex(bundleFile.getAbsolutePath(), file.getAbsolutePath(), 0);
        }
    }

    /**
     * Loads on demand without running optDexFile first; an exception is swallowed and null is
     * returned.
     */
    public DexFile getDexFile() {
        if (dexFile == null) {
            try {
                loadDex(new File(dexDir, dexFileName));
            } catch (Exception e) {
                // dexFile stays null
            }
        }
        return dexFile;
    }

    public Class<?> findClass(String className, ClassLoader loader) {
        // A missing output file triggers optDexFile, which may already load the dex.
        if (!isOptDexed()) {
            optDexFile();
        }

        // Second attempt, covering a failed optDexFile or an output file that already existed so
        // optDexFile was skipped.
        if (dexFile == null) {
            try {
                loadDex(new File(dexDir, dexFileName));
            } catch (Exception exc) {
                if (DebugLogger.isDebug()) {
                    DebugLogger.logError("BundleArchiveRevision", "findClass failed :" + exc + " mBundleFile: " + bundleFile.getAbsolutePath());
                }
            }
        }

        return dexFile == null ? null : dexFile.loadClass(className, loader);
    }
}
