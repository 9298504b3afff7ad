package com.iflytek.inputmethod.setting.skin.manager.data;

import android.os.Parcel;

/**
 * A skin from the server, with the URL of its preview image or of its several previews.
 */
public class NetSkinData extends BaseSkinData {

    private final String previewUrl;
    private final String[] previewUrls;

    public NetSkinData(String id, String name, String author, int flags, String suffix, String previewUrl,
                       String[] previewUrls) {
        super(id, name, author, flags, suffix);
        this.previewUrl = previewUrl;
        this.previewUrls = previewUrls;
    }

    protected NetSkinData(Parcel in) {
        super(in);
        previewUrl = in.readString();
        previewUrls = in.createStringArray();
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String[] getPreviewUrls() {
        return previewUrls;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(previewUrl);
        dest.writeStringArray(previewUrls);
    }

    public static final Creator<NetSkinData> CREATOR = new Creator<NetSkinData>() {
        @Override
        public NetSkinData createFromParcel(Parcel in) {
            return new NetSkinData(in);
        }

        @Override
        public NetSkinData[] newArray(int size) {
            return new NetSkinData[size];
        }
    };
}
