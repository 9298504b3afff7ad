package com.iflytek.figi.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads the stored bundle records (one JSON object each).
 */
public class BundleInfoUtils {

    /**
     * The distinct process names of the records, in first-seen order; unreadable records are
     * skipped.
     */
    public static List<String> processNames(Collection<?> records) {
        List<String> names = new ArrayList<>();
        for (Object record : records) {
            try {
                String name = new JSONObject(String.valueOf(record)).getString("process");
                if (!names.contains(name)) {
                    names.add(name);
                }
            } catch (JSONException e) {
                // skipped
            }
        }
        return names;
    }
}
