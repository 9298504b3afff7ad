/*
 * Offers the same operations as IRemoteSmart, with identical parameters and results, as a Binder
 * interface in which every method can throw RemoteException when the call cannot reach the
 * engine's process or that process fails.
 */
package com.iflytek.depend.mainapp;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.depend.common.smartdecode.entities.ClassDictInfo;

import java.util.List;

/**
 * The smart decoding engine as other processes reach it: contacts, user words and associations,
 * shuangpin and fuzzy settings, class dictionaries.
 */
public interface ISmartEngineBinder extends IInterface {
    int smartAddContactToEngine(String[] contacts) throws RemoteException;

    void saveUserWordsToDictionary() throws RemoteException;

    boolean deleteUserWords(int wordType) throws RemoteException;

    boolean saveUserWords(String path, int wordType) throws RemoteException;

    int importUserWords(String path, int wordType) throws RemoteException;

    boolean loadUserDictionary() throws RemoteException;

    void setShuangPinType(int shuangpinID) throws RemoteException;

    void setFuzzyRules(int rule) throws RemoteException;

    void updateDictStatus(int language, boolean state) throws RemoteException;

    List<ClassDictInfo> getLoadedClassDictList() throws RemoteException;

    ClassDictInfo loadClassDict(String filePath, boolean auto) throws RemoteException;

    boolean unloadClassDict(String filePath) throws RemoteException;

    ClassDictInfo getClassDictInfo(String dictName, boolean isPlugin) throws RemoteException;

    boolean deleteUserAssociate() throws RemoteException;

    boolean loadOrSaveUserAssociate(String association, int code) throws RemoteException;
}
