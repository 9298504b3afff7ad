/*
 * Server skin record that adds preview URLs and, for themes, the page details to BaseSkinData. It
 * is built from a NetworkSkinItem or read back from a Parcel, and writeToParcel and the Parcel
 * constructor keep one field order after the base fields. Only extraInfo can change after
 * construction. SkinDataClient finds it by id, downloads it from its data URL and compares its
 * version with the installed copy.
 */
package com.iflytek.inputmethod.setting.skin.manager.data;

import android.os.Parcel;

import com.iflytek.business.operation.entity.NetworkSkinItem;

/**
 * A skin from the server, with the URL of its preview image or of its several previews, and for a
 * theme the URL of its data file and the details, share texts and companion app of its page.
 */
public class NetSkinData extends BaseSkinData {

    /**
     * Single preview image URL; previewUrls holds the several-preview form, and either may be
     * null.
     */
    private final String previewUrl;
    private final String[] previewUrls;
    /**
     * Data file URL: downloadSkin refuses an empty one and keys each download by it.
     */
    private String url;
    private String description;
    private long updateTime;
    private long downloadCount;
    private String website;
    private String websiteUrl;
    /**
     * Compared with the installed file's version property to set the newer-on-server status bit.
     */
    private float version;
    private String shareTitle;
    private String shareUrl;
    private String shareFlag;
    private String shareImageUrl;
    private long classifyId;
    private long resourceId;
    private String logUrl;
    private String appDownloadUrl;
    private String appName;
    private String appIconUrl;
    /**
     * Not filled from NetworkSkinItem; set only through setExtraInfo or a Parcel.
     */
    private String extraInfo;

    public NetSkinData(String id, String name, String author, int flags, String suffix, String previewUrl,
                       String[] previewUrls) {
        super(id, name, author, flags, suffix);
        this.previewUrl = previewUrl;
        this.previewUrls = previewUrls;
    }

    public NetSkinData(NetworkSkinItem item, int flags) {
        // The suffix is null for server items, and the flags come from the caller rather than the
        // item.
        this(item.getId(), item.getName(), item.getAuthor(), flags, null, item.getPreviewUrl(), item.getPreviewUrls());
        url = item.getDataUrl();
        description = item.getDescription();
        updateTime = item.getUpdateTime();
        downloadCount = item.getDownloadCount();
        website = item.getWebsite();
        websiteUrl = item.getWebsiteUrl();
        version = item.getVersion();
        shareTitle = item.getShareTitle();
        shareUrl = item.getShareUrl();
        shareFlag = item.getShareFlag();
        shareImageUrl = item.getShareImageUrl();
        classifyId = item.getClassifyId();
        resourceId = item.getResourceId();
        logUrl = item.getLogUrl();
        appDownloadUrl = item.getAppDownloadUrl();
        appName = item.getAppName();
        appIconUrl = item.getAppIconUrl();
    }

    protected NetSkinData(Parcel in) {
        // Base fields come first, then these in exactly the order writeToParcel writes them; a new
        // field has to go at the same place in both.
        super(in);
        previewUrl = in.readString();
        // createStringArray reads back what writeStringArray wrote, a null array included.
        previewUrls = in.createStringArray();
        url = in.readString();
        description = in.readString();
        updateTime = in.readLong();
        downloadCount = in.readLong();
        website = in.readString();
        websiteUrl = in.readString();
        version = in.readFloat();
        shareTitle = in.readString();
        shareUrl = in.readString();
        shareFlag = in.readString();
        shareImageUrl = in.readString();
        classifyId = in.readLong();
        resourceId = in.readLong();
        logUrl = in.readString();
        appDownloadUrl = in.readString();
        appName = in.readString();
        appIconUrl = in.readString();
        extraInfo = in.readString();
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String[] getPreviewUrls() {
        return previewUrls;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public String getWebsite() {
        return website;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public float getVersion() {
        return version;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(previewUrl);
        dest.writeStringArray(previewUrls);
        dest.writeString(url);
        dest.writeString(description);
        dest.writeLong(updateTime);
        dest.writeLong(downloadCount);
        dest.writeString(website);
        dest.writeString(websiteUrl);
        dest.writeFloat(version);
        dest.writeString(shareTitle);
        dest.writeString(shareUrl);
        dest.writeString(shareFlag);
        dest.writeString(shareImageUrl);
        dest.writeLong(classifyId);
        dest.writeLong(resourceId);
        dest.writeString(logUrl);
        dest.writeString(appDownloadUrl);
        dest.writeString(appName);
        dest.writeString(appIconUrl);
        // extraInfo is written last, so the Parcel constructor reads it last.
        dest.writeString(extraInfo);
    }

    /**
     * Its own CREATOR makes unparcelling build a NetSkinData; the inherited one would build a
     * plain BaseSkinData.
     */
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
