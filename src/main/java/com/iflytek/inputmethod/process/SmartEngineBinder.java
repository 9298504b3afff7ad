/*
 * Puts one SmartDecodeEngine behind the server side of ISmartEngineBinder, so that binder calls
 * reach the engine. These calls cover user words, the user dictionary, contacts, shuangpin and
 * fuzzy settings, class dictionaries and user associations. Each method forwards its arguments and
 * returns the engine's result unchanged, with two exceptions: saving user words always passes
 * true, and the class-dictionary lookup drops the plugin flag. Calls from other processes arrive
 * on binder threads, so the engine is used from those threads.
 */
package com.iflytek.inputmethod.process;

import com.iflytek.depend.common.smartdecode.entities.ClassDictInfo;
import com.iflytek.depend.mainapp.ISmartEngineBinder$Stub;
import com.iflytek.inputmethod.business.inputdecode.engine.SmartDecodeEngine;

import java.util.List;

/**
 * Serves the keyboard's decoding engine to callers of IRemoteSmart.
 */
public class SmartEngineBinder extends ISmartEngineBinder$Stub {

    /**
     * This holds the caller's engine reference itself, so changes made through this binder are
     * seen by every other holder of the same engine.
     */
    private final SmartDecodeEngine mEngine;

    public SmartEngineBinder(SmartDecodeEngine engine) {
        mEngine = engine;
    }

    @Override
    public int smartAddContactToEngine(String[] contacts) {
        return mEngine.smartAddContactToEngine(contacts);
    }

    @Override
    public void saveUserWordsToDictionary() {
        // The engine always gets true here, because the binder method takes no argument to choose
        // otherwise.
        mEngine.saveUserWordsToDictionary(true);
    }

    @Override
    public boolean deleteUserWords(int wordType) {
        return mEngine.deleteUserWords(wordType);
    }

    @Override
    public boolean saveUserWords(String path, int wordType) {
        return mEngine.saveUserWords(path, wordType);
    }

    @Override
    public int importUserWords(String path, int wordType) {
        return mEngine.importUserWords(path, wordType);
    }

    @Override
    public boolean loadUserDictionary() {
        return mEngine.loadUserDictionary();
    }

    @Override
    public void setShuangPinType(int shuangpinID) {
        mEngine.setShuangPinType(shuangpinID);
    }

    @Override
    public void setFuzzyRules(int rule) {
        mEngine.setFuzzyRules(rule);
    }

    @Override
    public void updateDictStatus(int language, boolean state) {
        mEngine.updateDictStatus(language, state);
    }

    @Override
    public List<ClassDictInfo> getLoadedClassDictList() {
        return mEngine.getLoadedClassDictList();
    }

    @Override
    public ClassDictInfo loadClassDict(String filePath, boolean auto) {
        return mEngine.loadClassDict(filePath, auto);
    }

    @Override
    public boolean unloadClassDict(String filePath) {
        return mEngine.unloadClassDict(filePath);
    }

    @Override
    public ClassDictInfo getClassDictInfo(String dictName, boolean isPlugin) {
        // isPlugin is not passed on, and the engine looks the dictionary up by name alone. Two
        // requests with the same name but different flags therefore get the same answer.
        return mEngine.getClassDictInfo(dictName);
    }

    @Override
    public boolean deleteUserAssociate() {
        return mEngine.deleteUserAssociate();
    }

    @Override
    public boolean loadOrSaveUserAssociate(String association, int code) {
        return mEngine.loadOrSaveUserAssociate(association, code);
    }
}
