package com.iflytek.inputmethod.wizard;

/**
 * The typing guide after the wizard (retention test cases 3 and 4): the older generation's
 * finished-wizard page, where the user tries the keyboard in an edit box.
 */
public class InputGuideActivity extends com.iflytek.inputmethod.oem.WizardActivity {
}
