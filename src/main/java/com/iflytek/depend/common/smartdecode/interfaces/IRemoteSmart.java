/*
 * Lists the engine operations callers use: adding contacts, saving, deleting, importing and
 * loading user words and associations, choosing shuangpin and fuzzy rules, switching a language's
 * dictionary state, and loading, unloading and describing class dictionaries. The signatures match
 * ISmartEngineBinder's but declare no RemoteException.
 */
package com.iflytek.depend.common.smartdecode.interfaces;

import com.iflytek.depend.common.smartdecode.entities.ClassDictInfo;

import java.util.List;

/**
 * The smart decoding engine service; callers get it as IRemoteSmart$Wrapper over the engine's
 * binder.
 */
public interface IRemoteSmart {
    int smartAddContactToEngine(String[] contacts);

    void saveUserWordsToDictionary();

    boolean deleteUserWords(int wordType);

    boolean saveUserWords(String path, int wordType);

    int importUserWords(String path, int wordType);

    boolean loadUserDictionary();

    void setShuangPinType(int shuangpinID);

    void setFuzzyRules(int rule);

    void updateDictStatus(int language, boolean state);

    List<ClassDictInfo> getLoadedClassDictList();

    ClassDictInfo loadClassDict(String filePath, boolean auto);

    boolean unloadClassDict(String filePath);

    ClassDictInfo getClassDictInfo(String dictName, boolean isPlugin);

    boolean deleteUserAssociate();

    boolean loadOrSaveUserAssociate(String association, int code);
}
