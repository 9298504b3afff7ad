/*
 * Holds emoji lists keyed by word, parsed from a JSON asset where each key maps to an array of
 * strings. Construction queues an EmojiLoadTask with this model at immediate priority.
 * parseDefaultData fills the object, getEmoji reads it and recycle drops it, all synchronized on
 * the instance.
 */
package com.iflytek.inputmethod.depend.voiceassist.model;

import android.content.Context;
import android.text.TextUtils;

import app.EmojiLoadTask;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * VoiceAssist 表情数据处理类，负责加载表情数据
 */
public class VoiceAssistEmojiModel {
    private static final String TAG = VoiceAssistEmojiModel.class.getSimpleName();

    /**
     * 静态Emoji存储文件名
     */
    private static final String FILE_EMOJI = "voiceassist"
            + File.separator + "key_emoji_voice.json";
    private Context mContext;

    /**
     * Parsed asset; null until parsing succeeds and again after recycle, which makes getEmoji
     * return null.
     */
    private JSONObject mEmojiJsonObject;
    
    public VoiceAssistEmojiModel(Context context){
        this.mContext = context;

        AsyncExecutor.execute(new EmojiLoadTask(this), Priority.IMMEDIATE);
    }
    
    /**
     * 从文件中读取默认的表情数据
     */
    public final synchronized void parseDefaultData(){
        try {
            // Parses only once; a later call after recycle reads the asset again.
            if (mEmojiJsonObject == null) {
                String data = FileUtils.readStringFromAssetsFile(mContext, FILE_EMOJI);
                if (!TextUtils.isEmpty(data)) {
                    mEmojiJsonObject = new JSONObject(data);
                }
            }
        } catch (Throwable e) {
            // ignore
        }
    }
    
    /**
     * 从配置文件中获取表情列表
     *
     * @param keyEmoji 表情关键字
     * @return 表情列表，无数据时为null
     */
    public synchronized List<String> getEmoji(String keyEmoji) {
        List<String> emojiList = null;
        if (!TextUtils.isEmpty(keyEmoji) && mEmojiJsonObject != null) {
            try {
                emojiList = new ArrayList<String>();
                // A missing key gives null here and the length call then throws, which the catch
                // turns into a null result; a non-string element does the same, while an empty
                // array yields an empty list.
                JSONArray jsonArray = mEmojiJsonObject.optJSONArray(keyEmoji);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String emoji = (String) jsonArray.get(i);
                    emojiList.add(emoji);
                }
            } catch (Throwable e) {
                emojiList = null;
            }
        }
        return emojiList;
    }
    
    public synchronized void recycle(){
        mEmojiJsonObject = null;
    }

}
