/*
 * Handles the wizard dialog's button clicks: whichever button was pressed, it records an op log,
 * starts keyboard activation through the wizard, then closes the dialog.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.wizard.WizardActivity;

public class WizardDialogClickListener implements DialogInterface.OnClickListener {
    final WizardActivity wizardActivity;

    public WizardDialogClickListener(WizardActivity wizardActivity) {
        this.wizardActivity = wizardActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        WizardActivity.runCollectOpLog(this.wizardActivity, "FT01002");
        WizardActivity.runActivateIme(this.wizardActivity);
        // The dialog is closed only after both wizard calls return.
        dialogInterface.dismiss();
    }
}
