package com.iflytek.inputmethod.business.inputdecode.engine;

import android.util.SparseIntArray;

import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * Stand-in for the native keystroke decoder (smartaiwrite-jni) that SmartDecodeService hosts; no
 * build of that library can be had. It keeps the typed keys as the composing text and offers that
 * text as the only candidate. Engine parameters from the settings are kept as given.
 */
public class SmartDecodeEngine implements SmartDecode {

    private final StringBuilder keys = new StringBuilder();
    private final SparseIntArray params = new SparseIntArray();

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

    public void release() {
        reset();
        params.clear();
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
