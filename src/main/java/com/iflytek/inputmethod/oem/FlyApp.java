package com.iflytek.inputmethod.oem;

/**
 * 应用入口
 */
public class FlyApp extends FlyAppBase {

    @Override
    protected void initEarly() {
    }

    @Override
    protected void initComponents() {
    }

    @Override
    protected void initDeferred() {
    }
}
