/*
 * Each method marshals one remote call the same way: obtain a data and a reply Parcel, write
 * DESCRIPTOR as the interface token, write the arguments in parameter order, call transact with a
 * fixed code and flags 0, then call readException before reading any result. The codes run from 1
 * to 15 in the order the methods appear. Both parcels are recycled in a finally block whether the
 * call returns or throws, and booleans cross as ints, 1 or 0, in both directions.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.depend.common.smartdecode.entities.ClassDictInfo;
import com.iflytek.depend.mainapp.ISmartEngineBinder;

import java.util.List;

/**
 * Client of a smart engine binder in another process: writes each call with the transaction code
 * and argument order that ISmartEngineBinder$Stub reads.
 */
public class SmartEngineBinderProxy implements ISmartEngineBinder {

    /**
     * Written first into every request so the receiving side can check that the parcel was meant
     * for this interface; it has to match the name the remote side expects.
     */
    private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.ISmartEngineBinder";

    /**
     * Every transact goes through this binder, and asBinder returns it unchanged.
     */
    private final IBinder mRemote;

    public SmartEngineBinderProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    /**
     * Code 1. writeStringArray accepts null by writing a -1 length, so a null array still reaches
     * the remote side; the reply int is returned as read.
     */
    @Override
    public int smartAddContactToEngine(String[] contacts) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStringArray(contacts);
            // Flags 0 make this a blocking call that returns only after the remote side has filled
            // reply.
            mRemote.transact(1, data, reply, 0);
            // The reply starts with an exception header; this rethrows an exception raised
            // remotely, and skipping it would make readInt read that header instead of the result.
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 2, with no arguments and no result, but the reply is still checked for a remote
     * exception.
     */
    @Override
    public void saveUserWordsToDictionary() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 3; any nonzero reply int counts as true, so 2 would also read as true.
     */
    @Override
    public boolean deleteUserWords(int wordType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(wordType);
            mRemote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 4; path is written before wordType, the order the remote side must read them in.
     */
    @Override
    public boolean saveUserWords(String path, int wordType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(path);
            data.writeInt(wordType);
            mRemote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 5; same argument layout as saveUserWords, but the raw int is returned.
     */
    @Override
    public int importUserWords(String path, int wordType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(path);
            data.writeInt(wordType);
            mRemote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 6, no arguments; a nonzero reply means true.
     */
    @Override
    public boolean loadUserDictionary() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 7, one int in and nothing out.
     */
    @Override
    public void setShuangPinType(int shuangpinID) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(shuangpinID);
            mRemote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 8, the same shape as setShuangPinType.
     */
    @Override
    public void setFuzzyRules(int rule) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(rule);
            mRemote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 9; for example updateDictStatus(2, true) writes the token, then 2, then 1.
     */
    @Override
    public void updateDictStatus(int language, boolean state) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(language);
            data.writeInt(state ? 1 : 0);
            mRemote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 10; createTypedArrayList yields null when the remote side wrote a null list.
     */
    @Override
    public List<ClassDictInfo> getLoadedClassDictList() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(10, data, reply, 0);
            reply.readException();
            return reply.createTypedArrayList(ClassDictInfo.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 11; auto goes as 1 or 0 after filePath.
     */
    @Override
    public ClassDictInfo loadClassDict(String filePath, boolean auto) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(filePath);
            data.writeInt(auto ? 1 : 0);
            mRemote.transact(11, data, reply, 0);
            reply.readException();
            // The reply carries a presence flag before the object: 0 means the remote side
            // returned null, and anything else means a ClassDictInfo follows and is built from the
            // same parcel.
            return reply.readInt() != 0 ? ClassDictInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean unloadClassDict(String filePath) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(filePath);
            mRemote.transact(12, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 13; the result is read with the same presence flag as loadClassDict.
     */
    @Override
    public ClassDictInfo getClassDictInfo(String dictName, boolean isPlugin) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(dictName);
            data.writeInt(isPlugin ? 1 : 0);
            mRemote.transact(13, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? ClassDictInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 14, no arguments.
     */
    @Override
    public boolean deleteUserAssociate() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(14, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 15, the last; association is written before code, and the result is nonzero-is-true.
     */
    @Override
    public boolean loadOrSaveUserAssociate(String association, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(association);
            data.writeInt(code);
            mRemote.transact(15, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
