package com.iflytek.inputmethod.wizard;

/**
 * The screen after the wizard once the keyboard is in use: the older generation's wizard screen,
 * which shows the splash when asked, then the operation page or the finished-wizard page.
 */
public class SplashFromWizardActivity extends com.iflytek.inputmethod.oem.WizardActivity {
}
