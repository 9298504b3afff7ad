/*
 * Keeps a running flag that stop switches off.
 */
package com.iflytek.inputmethod.pretest;

/**
 * 输入法测试：窗口收起时停止
 */
public class PreTestHelper {
    private boolean running;

    public void stop() {
        running = false;
    }
}
