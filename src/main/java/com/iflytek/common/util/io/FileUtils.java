/*
 * File-system helpers built on java.io.File: recursive delete, recursive copy and move, an asset
 * reader, and quiet stream closing. The recursive helpers descend into folders and handle the
 * children before the folder, or instead of it. Copying and asset reading share the private close,
 * so an error while closing never replaces their result. Failures come back as false or null;
 * IOException is never thrown to the caller.
 */
package com.iflytek.common.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes the file, or the folder with all it holds; true when nothing is left at the path.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        // listFiles is null for a plain file or an unreadable folder, so a file skips the loop and
        // is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The children's results are ignored; if a child stays behind, the folder's delete
                // fails and the final check reports it.
                deleteFile(child);
            }
        }
        // Also true when the path never existed, so deleting a missing file counts as done.
        return file.delete() || !file.exists();
    }

    /**
     * An asset's whole text (UTF-8), or null when it cannot be read.
     */
    public static String readStringFromAssetsFile(android.content.Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // All bytes are gathered before decoding, so a multibyte character split across two
            // buffer reads stays whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on both success and failure; in is still null when open threw.
            close(in);
        }
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Copies a file, or a folder with all it holds; an existing target is kept unless overwrite.
     */
    public static boolean copyFile(String src, String dst, boolean overwrite) {
        File from = new File(src);
        File to = new File(dst);
        // For a folder, the target folder is made first and each entry is copied by this same
        // method. The loop stops at the first failure and leaves what was copied so far.
        if (from.isDirectory()) {
            to.mkdirs();
            String[] names = from.list();
            // list is null when the folder cannot be read, and then the copy fails.
            boolean ok = names != null;
            for (int i = 0; ok && i < names.length; i++) {
                ok = copyFile(new File(from, names[i]).getPath(), new File(to, names[i]).getPath(), overwrite);
            }
            return ok;
        }
        // A source that is neither folder nor file, such as a missing path, fails here, as does an
        // existing target when overwrite is off.
        if (!from.isFile() || (to.exists() && !overwrite)) {
            return false;
        }
        // getParentFile is null for a bare name such as "out.txt", which then lands in the working
        // folder.
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Closes quietly: null is allowed, and an IOException from close is dropped.
     */
    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Moves a file or folder into dst (its contents, when both are folders).
     */
    public static boolean renameFile(String src, String dst, boolean overwrite) {
        File from = new File(src);
        File to = new File(dst);
        // When both are folders, the contents are moved one by one and the source folder itself
        // stays; otherwise the whole item is renamed in one step.
        if (from.isDirectory() && to.isDirectory()) {
            String[] names = from.list();
            boolean ok = names != null;
            for (int i = 0; ok && i < names.length; i++) {
                ok = renameFile(new File(from, names[i]).getPath(), new File(to, names[i]).getPath(), overwrite);
            }
            return ok;
        }
        if (to.exists() && !overwrite) {
            return false;
        }
        // Removing the target first lets renameTo proceed when the target exists and overwrite is
        // set; a folder target can only be removed this way if it is empty.
        to.delete();
        return from.renameTo(to);
    }

    /**
     * Deletes what a folder holds, keeping the folder.
     */
    public static void deleteChildFile(String path) {
        // listFiles is null when the path is missing or not a folder, and then nothing happens.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }
}
