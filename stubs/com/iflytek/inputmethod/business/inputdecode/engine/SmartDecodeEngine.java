package com.iflytek.inputmethod.business.inputdecode.engine;

import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * Stand-in for the native keystroke decoder (smartaiwrite-jni) that SmartDecodeService hosts; no
 * build of that library can be had. It keeps the typed keys as the composing text and offers that
 * text as the only candidate. Engine parameters and the input settings (fuzzy rules, shuangpin,
 * traditional, correction, gesture, mixed English, emoji dictionaries) are kept as given.
 */
public class SmartDecodeEngine implements SmartDecode {

    private final StringBuilder keys = new StringBuilder();
    private final SparseIntArray params = new SparseIntArray();
    private final SparseIntArray settings = new SparseIntArray();
    private final SparseBooleanArray dictStatus = new SparseBooleanArray();

    @Override
    public DecodeResult getSmartDecodeResult() {
        return new Result(keys.toString());
    }

    @Override
    public boolean process(int keyCode) {
        keys.append((char) keyCode);
        return true;
    }

    @Override
    public boolean deleteKey() {
        if (keys.length() == 0) {
            return false;
        }
        keys.deleteCharAt(keys.length() - 1);
        return true;
    }

    @Override
    public void reset() {
        keys.setLength(0);
    }

    public void setParam(int type, int value) {
        params.put(type, value);
    }

    public int getParam(int type) {
        return params.get(type);
    }

    public void setFuzzyRules(int rules) {
        settings.put(1, rules);
    }

    public void setShuangPinType(int type) {
        settings.put(2, type);
    }

    public void setTraditional(boolean traditional) {
        settings.put(3, traditional ? 1 : 0);
    }

    public void setKeyCorrectionEnable(boolean enable) {
        settings.put(4, enable ? 1 : 0);
    }

    public void setGestureEnable(boolean enable) {
        settings.put(5, enable ? 1 : 0);
    }

    public void setMixEnglishInputEnable(boolean enable) {
        settings.put(6, enable ? 1 : 0);
    }

    public void updateDictStatus(int dict, boolean enable) {
        dictStatus.put(dict, enable);
    }

    /**
     * The input setting last given: 1 fuzzy rules, 2 shuangpin type, 3 traditional, 4 key
     * correction, 5 gesture, 6 mixed English (switches as 1/0); -1 when never given.
     */
    public int getSetting(int which) {
        return settings.get(which, -1);
    }

    public boolean isDictEnabled(int dict) {
        return dictStatus.get(dict);
    }

    public void release() {
        reset();
        params.clear();
        settings.clear();
        dictStatus.clear();
    }

    private static final class Result implements DecodeResult {
        private final String spell;

        Result(String spell) {
            this.spell = spell;
        }

        @Override
        public String getInputSpell() {
            return spell;
        }

        @Override
        public int getCandidateCount() {
            return spell.isEmpty() ? 0 : 1;
        }

        @Override
        public String getCandidate(int index) {
            return index == 0 && !spell.isEmpty() ? spell : null;
        }
    }
}
