/*
 * Server side of the smart engine Binder interface. onTransact maps transaction codes 1 to 15 onto
 * the abstract engine methods. Each case reads its arguments from the request parcel in a fixed
 * order, then writes a no-exception header followed by any result. Booleans cross the parcel as
 * the ints 1 and 0, and a ClassDictInfo result is preceded by a 1/0 presence flag. asInterface
 * returns the local object in-process or wraps a remote binder in SmartEngineBinderProxy, whose
 * read and write order has to match this class.
 */
package com.iflytek.depend.mainapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.SmartEngineBinderProxy;

import com.iflytek.depend.common.smartdecode.entities.ClassDictInfo;

import java.util.List;

/**
 * 智能引擎的远程绑定接口。
 *
 */
public abstract class ISmartEngineBinder$Stub extends Binder implements ISmartEngineBinder {

    /**
     * The TRANSACTION_ constants mirror the case labels below, but the switch uses literals, so
     * changing a constant alone does not change dispatch.
     */
    private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.ISmartEngineBinder";
    static final int TRANSACTION_deleteUserAssociate = 14;
    static final int TRANSACTION_deleteUserWords = 3;
    static final int TRANSACTION_getClassDictInfo = 13;
    static final int TRANSACTION_getLoadedClassDictList = 10;
    static final int TRANSACTION_importUserWords = 5;
    static final int TRANSACTION_loadClassDict = 11;
    static final int TRANSACTION_loadOrSaveUserAssociate = 15;
    static final int TRANSACTION_loadUserDictionary = 6;
    static final int TRANSACTION_saveUserWords = 4;
    static final int TRANSACTION_saveUserWordsToDictionary = 2;
    static final int TRANSACTION_setFuzzyRules = 8;
    static final int TRANSACTION_setShuangPinType = 7;
    static final int TRANSACTION_smartAddContactToEngine = 1;
    static final int TRANSACTION_unloadClassDict = 12;
    static final int TRANSACTION_updateDictStatus = 9;

    public ISmartEngineBinder$Stub()
    {
        // Registers the descriptor so that lookups in the same process receive this object instead
        // of a proxy.
        attachInterface(this, "com.iflytek.depend.mainapp.ISmartEngineBinder");
    }


    public static ISmartEngineBinder asInterface(IBinder iBinder)
    {
        ISmartEngineBinder binder;
        if (iBinder == null)
        {
            binder = null;
        } else
        {
            IInterface iInterface = iBinder.queryLocalInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            if (iInterface != null && (iInterface instanceof ISmartEngineBinder))
            {
                binder = (ISmartEngineBinder)iInterface;
            } else
            {
                binder = new SmartEngineBinderProxy(iBinder);
            }
        }
        return binder;
    }


    public IBinder asBinder()
    {
        return this;
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        // flag is the return value and stays true unless the default branch defers to Binder.
        // flag1 starts false and flag2 true, and the cases below reuse both as scratch booleans.
        boolean flag;
        boolean flag1;
        boolean flag2;
        flag = true;
        flag1 = false;
        flag2 = true;
        switch (i)
        {
        // Binder's INTERFACE_TRANSACTION: the reply holds only the descriptor.
        case 1598968902:
            parcel1.writeString("com.iflytek.depend.mainapp.ISmartEngineBinder");
            break;
        // 向引擎添加联系人
        case 1: 
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            // The int result reuses the code variable i, which is no longer needed once the case
            // has been chosen.
            i = smartAddContactToEngine(parcel.createStringArray());
            parcel1.writeNoException();
            parcel1.writeInt(i);
            break;
        // 将用户词写入词库
        case 2:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            saveUserWordsToDictionary();
            parcel1.writeNoException();
            break;
        // 删除用户词
        case 3:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            // flag1 is still false here, so the reply is 1 only when deleteUserWords returned
            // true.
            flag2 = deleteUserWords(parcel.readInt());
            parcel1.writeNoException();
            if (flag2)
                flag1 = true;
            parcel1.writeInt(flag1 ? 1 : 0);
            break;
        // 向用户词库添加特定的词汇
        case 4:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            // Reads the string first, then the int. The reply uses flag, which is true in every
            // listed case, so true becomes 1 and false becomes 0.
            flag2 = saveUserWords(parcel.readString(), parcel.readInt());
            parcel1.writeNoException();
            parcel1 = parcel1;
            if (flag2)
            {
                j = ((flag) ? 1 : 0);
            } else
            {
                j = 0;
            }
            parcel1.writeInt(j);
            break;
        // 导入用户词库
        case 5:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            i = importUserWords(parcel.readString(), parcel.readInt());
            parcel1.writeNoException();
            parcel1.writeInt(i);
            break;
        // 加载用户词库
        case 6:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            flag2 = loadUserDictionary();
            parcel1.writeNoException();
            // Starts from flag1, still false, and is raised to 1 on success, giving the usual 1/0
            // encoding.
            i = ((flag1) ? 1 : 0);
            if (flag2)
                i = 1;
            parcel1.writeInt(i);
            break;
        // 设置双拼模式的类型
        case 7:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            setShuangPinType(parcel.readInt());
            parcel1.writeNoException();
            break;
        // 设置模糊音
        case 8:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            setFuzzyRules(parcel.readInt());
            parcel1.writeNoException();
            break;
        // 启用/禁用词库
        case 9:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            // Reads the first int, then a flag. Any nonzero flag becomes true, because flag2 is
            // still true at this point, and zero becomes false.
            i = parcel.readInt();
            if(parcel.readInt() != 0){
                j = 1;
            }else{
                j = 0;
            }
            updateDictStatus(i, j == 1 ? flag2 : false);
            parcel1.writeNoException();
            break;
        // 获取所有已经加载的词库
        case 10:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            List dictList = getLoadedClassDictList();
            parcel1.writeNoException();
            // writeTypedList writes the list size, or -1 for a null list, followed by each element
            // with its own presence marker.
            parcel1.writeTypedList(dictList);
            break;
        // 加载类别词库
        case 11:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            // The boolean argument arrives as an int, and any nonzero value means true.
            ClassDictInfo loadedInfo = loadClassDict(parcel.readString(), parcel.readInt()!=0);
            parcel1.writeNoException();
            // A 1 precedes the parcelled object and a lone 0 stands for null, so the reader must
            // check this flag before unparcelling.
            if (loadedInfo != null)
            {
                parcel1.writeInt(1);
                // The flag value 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object
                // as a call result.
                loadedInfo.writeToParcel(parcel1, 1);
            } else
            {
                parcel1.writeInt(0);
            }
            break;
        // 卸载类别词库
        case 12:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            // Reads one string and replies 1 or 0, with the same encoding as case 4.
            flag2 = unloadClassDict(parcel.readString());
            parcel1.writeNoException();
            parcel1 = parcel1;
            if (flag2)
            {
                j = ((flag) ? 1 : 0);
            } else
            {
                j = 0;
            }
            parcel1.writeInt(j);
            break;
            // 获取类别词库信息
        case 13:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            // Same request and reply layout as case 11: a string, then an int used as a boolean,
            // then a presence flag ahead of the object.
            ClassDictInfo dictInfo = getClassDictInfo(parcel.readString(), parcel.readInt()!=0);
            parcel1.writeNoException();
            if (dictInfo != null)
            {
                parcel1.writeInt(1);
                dictInfo.writeToParcel(parcel1, 1);
            } else
            {
                parcel1.writeInt(0);
            }
            break;
            // 删除用户关联词
        case 14:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            // No arguments are read; the reply is 1 or 0.
            flag2 = deleteUserAssociate();
            parcel1.writeNoException();
            parcel1 = parcel1;
            if (flag2)
            {
                j = ((flag) ? 1 : 0);
            } else
            {
                j = 0;
            }
            parcel1.writeInt(j);
            break;
         // 加载/保存用户关联词
        case 15:
            parcel.enforceInterface("com.iflytek.depend.mainapp.ISmartEngineBinder");
            // Reads a string and then an int, in that order, before replying 1 or 0.
            flag2 = loadOrSaveUserAssociate(parcel.readString(), parcel.readInt());
            parcel1.writeNoException();
            parcel1 = parcel1;
            if (flag2)
            {
                j = ((flag) ? 1 : 0);
            } else
            {
                j = 0;
            }
            parcel1.writeInt(j);
            break;

        default:
            // Codes not handled above go to Binder's default handling, whose result becomes the
            // return value.
            flag = super.onTransact(i, parcel, parcel1, j);
            break;
        }
        return flag;
    }
}
