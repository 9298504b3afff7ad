/*
 * Holds the bundle records of every process in one map keyed by package name, loaded lazily on the
 * first query. Loading first merges the built-in table from a raw resource into the preferences
 * store, keeping each stored record's run-time keys. It then parses every stored entry and calls
 * the subclass's loadBundles. sync writes the in-memory records back, and clear wipes the store so
 * the next query loads again.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.figi.BundleEnabledItem;
import com.iflytek.inputmethod.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The bundle records, kept in a preferences store. The bundles built into the app (res/raw/
 * figi_bundles) are merged into the store on load, keeping each record's run-time state.
 */
public abstract class BundleRegistryBase {

    protected final SharedPreferences bundleSource;
    protected final String currentProcessName;
    /**
     * Left for the subclass to set; getCurrentBundles returns it as it is.
     */
    protected Map<String, BundleRecord> currentBundles;
    private final Context context;
    /**
     * Null until the first load and again after clear; as a TreeMap it iterates records in key
     * order.
     */
    private Map<String, BundleRecord> records;

    protected BundleRegistryBase(Context context, String storeName) {
        this.context = context;
        bundleSource = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        currentProcessName = HostSettings.processName;
    }

    protected synchronized void ensureLoaded() {
        // Loading runs once, and clear sets records back to null so it runs again.
        if (records != null) {
            return;
        }
        records = new TreeMap<>();
        // An unreadable built-in table is only logged, so the registry still loads whatever the
        // store already holds.
        try {
            mergeBuiltInBundles();
        } catch (IOException | JSONException e) {
            BundleLogger.e("BundleRegistry", "built-in bundles unreadable", e);
        }
        // Every store entry is parsed, so a package missing from the built-in table still gets a
        // record from its stored JSON; an entry that fails to parse is logged and skipped.
        for (Map.Entry<String, ?> entry : bundleSource.getAll().entrySet()) {
            try {
                records.put(entry.getKey(), BundleRecord.parse(String.valueOf(entry.getValue())));
            } catch (JSONException e) {
                BundleLogger.e("BundleRegistry", "bad record " + entry.getKey(), e);
            }
        }
        loadBundles();
    }

    private void mergeBuiltInBundles() throws IOException, JSONException {
        InputStream in = context.getResources().openRawResource(R.raw.figi_bundles);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The table is decoded as UTF-8 and must be a JSON array of objects, each with a "package"
        // key.
        JSONArray table = new JSONArray(out.toString("UTF-8"));
        SharedPreferences.Editor editor = bundleSource.edit();
        for (int i = 0; i < table.length(); i++) {
            JSONObject bundle = table.getJSONObject(i);
            // A bundle with no "process" key belongs to the persistent process.
            if (!bundle.has("process")) {
                bundle.put("process", HostSettings.persistentProcessName);
            }
            // The stored copy contributes only the STATE_KEYS values, and everything else,
            // including the version, comes from the built-in table. For example, a stored
            // enabled=false and pendingVersion 7 survive an app update that raises the built-in
            // version.
            String stored = bundleSource.getString(bundle.getString("package"), null);
            if (stored != null) {
                JSONObject old = new JSONObject(stored);
                for (String key : BundleRecord.STATE_KEYS) {
                    if (old.has(key)) {
                        bundle.put(key, old.get(key));
                    }
                }
            }
            editor.putString(bundle.getString("package"), bundle.toString());
        }
        // commit writes synchronously, so the merged entries are in the store before ensureLoaded
        // reads it.
        editor.commit();
    }

    protected abstract void loadBundles();

    public abstract List<BundleEnabledItem> getEnabledItemsFor(String processName);

    /**
     * Keeps the records of the given process in record order. It reads records directly, so they
     * must be loaded first; ensureLoaded calls loadBundles only after records is filled.
     */
    protected Map<String, BundleRecord> loadProcessBundles(String processName) {
        Map<String, BundleRecord> bundles = new LinkedHashMap<>();
        for (BundleRecord record : records.values()) {
            if (processName.equals(record.info.getProcessName())) {
                bundles.put(record.info.getPackageName(), record);
            }
        }
        return bundles;
    }

    protected synchronized List<BundleEnabledItem> queryEnabledItems(String processName) {
        ensureLoaded();
        List<BundleEnabledItem> items = new ArrayList<>();
        for (BundleRecord record : records.values()) {
            if (record.enabled && processName.equals(record.info.getProcessName())) {
                items.add(new BundleEnabledItem(record.info.getPackageName(), record.info.getNickName(),
                        record.info.getVersion(), processName));
            }
        }
        return items;
    }

    /**
     * The records of every process.
     */
    public synchronized Collection<BundleRecord> getRecords() {
        ensureLoaded();
        return records.values();
    }

    /**
     * The records of this process.
     */
    public Map<String, BundleRecord> getCurrentBundles() {
        ensureLoaded();
        return currentBundles;
    }

    /**
     * Writes the records back to the store.
     */
    public synchronized void sync() {
        ensureLoaded();
        SharedPreferences.Editor editor = bundleSource.edit();
        // Writes every record, changed or not; a record that fails to serialize keeps its earlier
        // stored value.
        for (Map.Entry<String, BundleRecord> entry : records.entrySet()) {
            try {
                editor.putString(entry.getKey(), entry.getValue().toJson());
            } catch (JSONException e) {
                BundleLogger.e("BundleRegistry", "record not written " + entry.getKey(), e);
            }
        }
        editor.commit();
    }

    /**
     * Drops every record's run-time state; the next load starts from the built-in table.
     */
    public synchronized void clear() {
        // The commit finishes before records is dropped, so a load that follows cannot read the
        // old entries.
        bundleSource.edit().clear().commit();
        records = null;
    }
}
