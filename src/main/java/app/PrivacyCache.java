/*
 * Stores, for each integer type, an ordered list of strings as a JSON array in a private
 * shared-preferences file, keyed by the type's decimal text. Reads parse the stored array again
 * each time. Inserts read the list, append to it and write the whole list back. Both methods are
 * synchronized on the cache, so two inserts cannot interleave their read and write.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.inputmethod.service.data.interfaces.IPrivacy;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私缓存：每种类型一个按加入先后排的内容列表，存在应用的设置里；unique 时已有的内容不再加入。
 */
public class PrivacyCache implements IPrivacy {

    private final SharedPreferences preferences;

    public PrivacyCache(Context context) {
        preferences = context.getSharedPreferences("privacy_cache", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized List<String> getCacheContentByTypeSync(int type) {
        List<String> contents = new ArrayList<String>();
        try {
            // A type never written reads as "[]", which gives an empty list.
            JSONArray array = new JSONArray(preferences.getString(String.valueOf(type), "[]"));
            for (int i = 0; i < array.length(); i++) {
                contents.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Drops any entries already added, so a partly unreadable array yields an empty list
            // rather than a prefix of it.
            contents.clear();
        }
        return contents;
    }

    @Override
    public synchronized void insertCacheContent(int type, String content, boolean unique) {
        List<String> contents = getCacheContentByTypeSync(type);
        // With unique false, duplicates are kept: inserting "a" twice gives ["a","a"].
        if (unique && contents.contains(content)) {
            return;
        }
        contents.add(content);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(String.valueOf(type), new JSONArray(contents).toString()).apply();
    }
}
