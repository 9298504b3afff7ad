package com.iflytek.inputmethod.setting.skin.manager.data;

/**
 * A skin installed on the device: its id, the version it was downloaded at and its file.
 */
public class LocalSkinData extends BaseSkinData {

    private final float version;
    private final String path;

    public LocalSkinData(String id, String name, float version, String path) {
        super(id, name, null, 0, null);
        this.version = version;
        this.path = path;
    }

    public float getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }
}
