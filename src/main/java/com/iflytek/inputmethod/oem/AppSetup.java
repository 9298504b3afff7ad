package com.iflytek.inputmethod.oem;

import app.StrictModeHelper;

/**
 * 进程级的运行设置
 */
final class AppSetup {

    static void apply() {
        AppPlatform.resetToPhone();
        // 分享等处以 file:// 交出文件
        StrictModeHelper.disableFileUriExposure();
    }
}
