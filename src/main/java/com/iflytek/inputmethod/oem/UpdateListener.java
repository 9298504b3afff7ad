/*
 * Runnable that, when run, asks the launcher activity to start the wizard if needed.
 */
package com.iflytek.inputmethod.oem;

/**
 * 升级检查完成后继续启动向导
 */
final class UpdateListener implements Runnable {

    private final LauncherActivity activity;

    UpdateListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startWizardIfNeeded();
    }
}
