/*
 * Converts a JSONObject into a map of strings, and offers a small fluent builder that skips null
 * values.
 */
package com.iflytek.inputmethod.common.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 对Map操作处理
 */
public class MapUtils {
    /**
     *通过json转换成Map
     * @param json
     * @return Map.Null if json is null, empty map if empty json.
     */
    public static Map<String, String> json2Map(JSONObject json) {
        // A null input gives null rather than an empty map; an empty object gives an empty map.
        if(json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            if(key != null) {
                // optString turns non-string values into their string form, so every entry is
                // stored as text.
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    /**
     * Creates a MapWrapper
     */
    public static MapWrapper<String,String> create() {
        // Same as createString; both return a new, empty string-to-string builder.
        return new MapWrapper<String,String>();
    }

    public static MapWrapper<String,String> createString() {
        return new MapWrapper<String,String>();
    }

    public static class MapWrapper<K,V> {
        private Map<K, V> mKVMap;
        public MapWrapper() {
            mKVMap = new HashMap<>();
        }

        public MapWrapper<K,V> append(K key,V value) {
            // A null value is skipped, so the key is not added and any earlier value for that key
            // stays.
            if (value != null)
                this.mKVMap.put(key, value);
            return this;
        }

        public Map<K,V> map() {
            // Returns the live internal map, not a copy, so later appends show up in it.
            return this.mKVMap;
        }
    }
}
