/*
 * When run, reads the owner's resident binder at that moment and asks it to finish the input view.
 * It does nothing if no binder is set, and drops a failed remote call.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;

/**
 * Tells the assist service that the input view was closed.
 */
public class FinishInputViewTask implements Runnable {
    final AssistProcessService.Wrapper owner;

    public FinishInputViewTask(AssistProcessService.Wrapper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IAppAssitBinder binder = owner.mResidentBinder;
        if (binder != null) {
            try {
                binder.finishInputView();
            } catch (RemoteException e) {
            }
        }
    }
}
