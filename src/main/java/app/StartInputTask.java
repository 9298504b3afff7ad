/*
 * A Runnable holding an editor's package name, input type and IME options, captured at
 * construction, so the report can be made later on whichever thread runs it.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;

/**
 * Tells the assist service that input started in an editor.
 */
public class StartInputTask implements Runnable {
    final AssistProcessService.Wrapper owner;
    final String packageName;
    final int inputType;
    final int imeOptions;

    public StartInputTask(AssistProcessService.Wrapper owner, String packageName, int inputType, int imeOptions) {
        this.owner = owner;
        this.packageName = packageName;
        this.inputType = inputType;
        this.imeOptions = imeOptions;
    }

    @Override
    public void run() {
        // Read once into a local, so the null check and the call use the same reference even if
        // the field changes meanwhile.
        IAppAssitBinder binder = owner.mResidentBinder;
        if (binder != null) {
            try {
                // A RemoteException is caught here, so run never throws it.
                binder.startInput(packageName, inputType, imeOptions);
            } catch (RemoteException e) {
            }
        }
    }
}
