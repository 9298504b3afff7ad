/*
 * Turns one bundle's JSON record into a BundleRecord and back. parse picks the version to run and
 * restores the staged fields and marks, and toJson writes them out again under the same keys.
 */
package app;

import com.iflytek.figi.osgi.BundleInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A stored bundle record: the bundle's info and whether it is enabled or taken back to its
 * built-in version. Stored as one JSON object.
 */
public class BundleRecord {

    /** Keys of what changes at run time; the rest comes from the built-in table. */
    static final String[] STATE_KEYS = {"pendingVersion", "pendingLocation", "pendingMd5", "enabled", "degraded"};

    public final BundleInfo info;
    /**
     * Enabled defaults to true when the stored JSON has no "enabled" key, while degraded defaults
     * to false.
     */
    public boolean enabled;
    public boolean degraded;

    BundleRecord(BundleInfo info, boolean enabled, boolean degraded) {
        this.info = info;
        this.enabled = enabled;
        this.degraded = degraded;
    }

    /**
     * Throws JSONException when "package", "process" or "activator" is missing. For example,
     * version 3 with pendingVersion 4 and a file present at pendingLocation gives an info of
     * version 4; if the file is gone it stays 3, and the pending fields are kept either way.
     */
    static BundleRecord parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        int version = o.optInt("version");
        String location = o.optString("pendingLocation", null);
        // a newer staged version whose file the host keeps is the one started
        if (o.optInt("pendingVersion") > version && location != null && new File(location).isFile()) {
            version = o.optInt("pendingVersion");
        }
        BundleInfo info = new BundleInfo(o.getString("package"), o.optString("nick", null), o.getString("process"),
                version, o.getString("activator"), list(o.optJSONArray("activities")),
                list(o.optJSONArray("services")));
        info.setPending(o.optInt("pendingVersion"), location, o.optString("pendingMd5", null));
        return new BundleRecord(info, o.optBoolean("enabled", true), o.optBoolean("degraded"));
    }

    private static List<String> list(JSONArray array) throws JSONException {
        List<String> names = new ArrayList<>();
        // A missing array gives an empty list instead of null.
        for (int i = 0; array != null && i < array.length(); i++) {
            names.add(array.getString(i));
        }
        return names;
    }

    String toJson() throws JSONException {
        JSONObject o = new JSONObject()
                .put("package", info.getPackageName())
                .put("nick", info.getNickName())
                .put("process", info.getProcessName())
                .put("version", info.getVersion())
                .put("activator", info.getActivator())
                .put("activities", new JSONArray(info.getActivities()))
                .put("services", new JSONArray(info.getServices()))
                .put("enabled", enabled)
                .put("degraded", degraded);
        // Pending keys are written only when a location is set; otherwise they are left out, and
        // parse then reads pendingVersion as 0.
        if (info.getPendingLocation() != null) {
            o.put("pendingVersion", info.getPendingVersion())
                    .put("pendingLocation", info.getPendingLocation())
                    .put("pendingMd5", info.getPendingMd5());
        }
        return o.toString();
    }
}
