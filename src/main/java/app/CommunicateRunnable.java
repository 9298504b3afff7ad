/*
 * Wraps one owner.communicate(callback) call as a Runnable so an executor can queue it. Catching
 * InterruptedException clears the thread's interrupt flag, so the handler sets the flag again for
 * the executor to see.
 */
package app;

import com.iflytek.inputmethod.common.ipc.AsyncBinderCallback;
import com.iflytek.inputmethod.common.ipc.BinderFucker;

/**
 * Makes an asynchronous BinderFucker call on the background executor.
 */
public class CommunicateRunnable implements Runnable {

    private final BinderFucker owner;
    private final AsyncBinderCallback callback;

    public CommunicateRunnable(BinderFucker owner, AsyncBinderCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            owner.communicate(callback);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
