/*
 * Maps a punctuation keyword to a JSON array loaded from an asset file, where index 0 holds the
 * Chinese form and index 1 the other form. init queues a SymbolLoadTask with this model.
 * parseDefaultData parses the file once and collects the arrays' elements into a set, so isSymbol
 * can test membership while getSymbol reads one entry by language. recycle empties both, so the
 * next parse reloads.
 */
package com.iflytek.inputmethod.depend.voiceassist.model;

import android.content.Context;
import android.text.TextUtils;

import app.SymbolLoadTask;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * VoiceAssist 文本框标点的中文和英文对照数据处理类，负责加载数据
 *
 */
public class VoiceAssistSymbolModel {
    private static final String TAG = VoiceAssistSymbolModel.class.getSimpleName();

    /**
     * 静态符号存储文件名
     */
    private static final String FILE_SYMBOL = "voiceassist" + File.separator
            + "symbol.json";

    /**
     * Caps the keys read into the set: the loop test passes for index 0 through 62, so at most 63
     * keys are read, and later keys stay out of the set though getSymbol still finds them.
     */
    private final static int JSON_ITEMS = 62;
    /**
     * Raw set of the elements from the parsed arrays, each kept as whatever JSON value type it
     * has; recycle clears it but never nulls it.
     */
    private Set mSymbolsSet = new HashSet();
    private Context mContext;

    private JSONObject mSymbolJsonObject;

    public VoiceAssistSymbolModel(Context context) {
        this.mContext = context;
    }

    /**
     * 从文件中读取默认的符号数据
     */
    public final synchronized void parseDefaultData() {
        try {
            if (mSymbolJsonObject == null) {

                String data = FileUtils.readStringFromAssetsFile(mContext, FILE_SYMBOL);
                if (!TextUtils.isEmpty(data)) {
                    mSymbolJsonObject = new JSONObject(data);
                    int index = 0;
                    Iterator<String> keyIterator = mSymbolJsonObject.keys();
                    while (keyIterator.hasNext() && index <= JSON_ITEMS) {
                        index++;
                        String key = keyIterator.next();
                        JSONArray itemArray = mSymbolJsonObject.getJSONArray(key);
                        for (int i = 0; i < itemArray.length(); i++) {
                            mSymbolsSet.add(itemArray.get(i));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * 判断字符串是否在Symbol表里
     * 
     * @param symbol
     * @return 是否在Symbol表里
     */
    public synchronized boolean isSymbol(String symbol) {
        boolean isSymbol = false;
        if (mSymbolsSet != null) {
            // Matches by equals, so only elements parsed as strings can equal the argument.
            isSymbol = mSymbolsSet.contains(symbol);
        }
        return isSymbol;
    }

    /**
     * 从数据表中获取对应的标点符号
     * 
     * @param keyWord
     *            关键字
     * @param isChinese
     *            是否为中文
     * @return 标点符号
     */
    public synchronized String getSymbol(String keyWord, boolean isChinese) {
        String symbol = null;
        if (!TextUtils.isEmpty(keyWord) && mSymbolJsonObject != null) {
            try {
                List<String> symbolList = new ArrayList<String>();
                JSONArray jsonArray = mSymbolJsonObject.optJSONArray(keyWord);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String emoji = (String) jsonArray.get(i);
                    symbolList.add(emoji);
                }
                // For an array [a, b], isChinese true returns a and false returns b; a missing
                // key, a shorter array or a non-string element throws and ends as null.
                if (isChinese) {
                    symbol = symbolList.get(0);
                } else {
                    symbol = symbolList.get(1);
                }
            } catch (Throwable e) {
                symbol = null;
            }
        }
        return symbol;
    }

    public synchronized void init() {
        AsyncExecutor.execute(new SymbolLoadTask(this), Priority.IMMEDIATE);
    }

    public synchronized void recycle() {
        mSymbolJsonObject = null;
        mSymbolsSet.clear();
    }

}
