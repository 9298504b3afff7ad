/*
 * Wizard variant that, once the method is current, launches ProcessStarter and closes instead of
 * showing pages.
 */
package com.iflytek.inputmethod.oem;

import com.iflytek.inputmethod.process.impl.ProcessStarter;

public class WizardSettingActivity extends WizardActivity {

    @Override
    protected final void showWizard() {
        if (!redirectToNewFeature()) {
            ProcessStarter.launch(this, 4, -1);
            finish();
        }
    }
}
