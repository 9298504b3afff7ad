/*
 * Keeps a single flag that startImport sets and stopImport clears; neither method does any other
 * work.
 */
package com.iflytek.inputmethod.dictimport;

/**
 * 词库导入：输入视图显示时进行，结束时停下
 */
public class DictImportManager {
    private boolean importing;

    public void startImport() {
        importing = true;
    }

    public void stopImport() {
        importing = false;
    }
}
