package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Rethrows the RuntimeException carried by a message on the handler's thread.
 */
public class ExceptionThrowHandler extends Handler {

    public ExceptionThrowHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof RuntimeException) {
            throw (RuntimeException) msg.obj;
        }
    }
}
