/*
 * Sends calls to a layout binder in another process. Each interface method writes the descriptor
 * token into a pooled Parcel and transacts its fixed code on the remote IBinder. Any exception the
 * remote side wrote into the reply is then thrown again here.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.depend.mainapp.ILayoutBinder;

/**
 * Client of a layout binder in another process: codes 1 and 2 as ILayoutBinder$Stub reads them.
 */
public class LayoutBinderProxy implements ILayoutBinder {

    private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.ILayoutBinder";

    private final IBinder mRemote;

    public LayoutBinderProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void switchToSpeech() throws RemoteException {
        call(1);
    }

    @Override
    public void hideSoftKeyboard() throws RemoteException {
        call(2);
    }

    private void call(int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Flag 0 makes the call wait for the reply, so readException sees the remote result.
            mRemote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            // The finally block returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
