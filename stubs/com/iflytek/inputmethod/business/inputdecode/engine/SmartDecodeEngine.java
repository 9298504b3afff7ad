package com.iflytek.inputmethod.business.inputdecode.engine;

import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.iflytek.depend.common.smartdecode.entities.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the native keystroke decoder (smartaiwrite-jni) that SmartDecodeService hosts; no
 * build of that library can be had. It keeps the typed keys as the composing text and offers that
 * text as the candidate, then the contacts and user words it holds that begin with it (case aside). Engine parameters and the input settings (fuzzy rules, shuangpin,
 * traditional, correction, gesture, mixed English, emoji dictionaries) are kept as given. Its user
 * words, user associations and contacts are kept in memory and written to and read from the files
 * it is given (one entry a line), the user dictionary read when its path is given; a class
 * dictionary is loaded from its file's name and size.
 */
public class SmartDecodeEngine implements SmartDecode {

    private final StringBuilder keys = new StringBuilder();
    private final SparseIntArray params = new SparseIntArray();
    private final SparseIntArray settings = new SparseIntArray();
    private final SparseBooleanArray dictStatus = new SparseBooleanArray();
    private final Set<String> contacts = new LinkedHashSet<>();
    private final Map<String, Integer> userWords = new LinkedHashMap<>();
    private final Set<String> userAssociations = new LinkedHashSet<>();
    private final Map<String, ClassDictInfo> classDicts = new LinkedHashMap<>();
    private String userDictPath;

    @Override
    public synchronized DecodeResult getSmartDecodeResult() {
        String spell = keys.toString();
        List<String> candidates = new ArrayList<>();
        if (!spell.isEmpty()) {
            candidates.add(spell);
            List<String> known = new ArrayList<>(contacts);
            known.addAll(userWords.keySet());
            for (String word : known) {
                if (word.length() > spell.length() && word.regionMatches(true, 0, spell, 0, spell.length())) {
                    candidates.add(word);
                }
            }
        }
        return new Result(spell, candidates);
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

    /**
     * The contacts added to the engine; returns how many of the names were new.
     */
    public synchronized int smartAddContactToEngine(String[] names) {
        int added = 0;
        if (names != null) {
            for (String name : names) {
                if (name != null && !name.isEmpty() && contacts.add(name)) {
                    added++;
                }
            }
        }
        return added;
    }

    public synchronized void smartDeleteContacts(String[] names) {
        contacts.removeAll(Arrays.asList(names));
    }

    public synchronized boolean addUserWord(String word, int type) {
        if (word == null || word.trim().isEmpty()) {
            return false;
        }
        userWords.put(word.trim(), type);
        return true;
    }

    /** Where the engine keeps its user dictionary, read at once; unset, saving and loading it fail. */
    public synchronized void setUserDictPath(String path) {
        userDictPath = path;
        loadUserDictionary();
    }

    /**
     * Writes the user words of that type (all types for -1), one a line.
     */
    public synchronized boolean saveUserWords(String path, int type) {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : userWords.entrySet()) {
            if (type == -1 || entry.getValue() == type) {
                lines.add(type == -1 ? entry.getValue() + "\t" + entry.getKey() : entry.getKey());
            }
        }
        return writeLines(path, lines);
    }

    /**
     * Reads words, one a line, as user words of that type; returns how many were read, -1 when the
     * file cannot be read.
     */
    public synchronized int importUserWords(String path, int type) {
        List<String> lines = readLines(path);
        if (lines == null) {
            return -1;
        }
        int count = 0;
        for (String line : lines) {
            if (addUserWord(line, type)) {
                count++;
            }
        }
        return count;
    }

    public synchronized boolean deleteUserWords(int type) {
        boolean removed = false;
        for (Iterator<Map.Entry<String, Integer>> it = userWords.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() == type) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    public synchronized void saveUserWordsToDictionary(boolean force) {
        if (userDictPath != null) {
            saveUserWords(userDictPath, -1);
        }
    }

    /**
     * Replaces the user words by those of the user dictionary file.
     */
    public synchronized boolean loadUserDictionary() {
        List<String> lines = userDictPath == null ? null : readLines(userDictPath);
        if (lines == null) {
            return false;
        }
        userWords.clear();
        for (String line : lines) {
            int tab = line.indexOf('\t');
            if (tab > 0) {
                try {
                    addUserWord(line.substring(tab + 1), Integer.parseInt(line.substring(0, tab)));
                } catch (NumberFormatException e) {
                    addUserWord(line, 0);
                }
            } else {
                addUserWord(line, 0);
            }
        }
        return true;
    }

    /**
     * Code 1 saves the user associations to the file, 0 loads them from it.
     */
    public synchronized boolean loadOrSaveUserAssociate(String path, int code) {
        if (code == 1) {
            return writeLines(path, new ArrayList<>(userAssociations));
        }
        List<String> lines = readLines(path);
        if (lines == null) {
            return false;
        }
        userAssociations.clear();
        userAssociations.addAll(lines);
        return true;
    }

    public synchronized boolean deleteUserAssociate() {
        boolean had = !userAssociations.isEmpty();
        userAssociations.clear();
        return had;
    }

    /**
     * Loads the class dictionary file: its name (without extension) is its id and name, its size
     * the file's; null when the file is missing.
     */
    public synchronized ClassDictInfo loadClassDict(String path, boolean auto) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        ClassDictInfo info = new ClassDictInfo(path, false);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        info.setDictId(dot > 0 ? name.substring(0, dot) : name);
        info.setDictName(info.getDictId());
        info.setDictSize((int) file.length());
        info.setState(1);
        classDicts.put(path, info);
        return info;
    }

    public synchronized boolean unloadClassDict(String path) {
        return classDicts.remove(path) != null;
    }

    public synchronized ClassDictInfo getClassDictInfo(String dictName) {
        for (ClassDictInfo info : classDicts.values()) {
            if (dictName != null && (dictName.equals(info.getDictName()) || dictName.equals(info.getDictPath()))) {
                return info;
            }
        }
        return null;
    }

    public synchronized List<ClassDictInfo> getLoadedClassDictList() {
        return new ArrayList<>(classDicts.values());
    }

    private static boolean writeLines(String path, List<String> lines) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            for (String line : lines) {
                out.write(line);
                out.write('\n');
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static List<String> readLines(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
            return lines;
        } catch (IOException e) {
            return null;
        }
    }

    public void release() {
        reset();
        params.clear();
        settings.clear();
        dictStatus.clear();
        contacts.clear();
        userWords.clear();
        userAssociations.clear();
        classDicts.clear();
    }

    private static final class Result implements DecodeResult {
        private final String spell;
        private final List<String> candidates;

        Result(String spell, List<String> candidates) {
            this.spell = spell;
            this.candidates = candidates;
        }

        @Override
        public String getInputSpell() {
            return spell;
        }

        @Override
        public int getCandidateCount() {
            return candidates.size();
        }

        @Override
        public String getCandidate(int index) {
            return index >= 0 && index < candidates.size() ? candidates.get(index) : null;
        }
    }
}
