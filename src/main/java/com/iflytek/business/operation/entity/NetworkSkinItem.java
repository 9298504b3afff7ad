/*
 * A mutable bean with one getter and setter per field and no validation. SkinOperation.parse
 * creates one for each element of the response's items array and sets each field from the JSON key
 * of the same name. A string field missing from the JSON ends up null and a numeric one 0.
 * previewUrls stays null when no array was sent, and it is kept apart from the single previewUrl.
 */
package com.iflytek.business.operation.entity;

/**
 * A skin as the server describes it: its data file (dataUrl), the details a theme page shows, its
 * share texts and the companion app offered with it.
 */
public class NetworkSkinItem {

    /**
     * Kept as the string the server sent, unlike classifyId and resourceId, which are parsed as
     * longs.
     */
    private String id;
    private String name;
    private String author;
    private String subtitle;
    private String jumpUrl;
    private String dataUrl;
    private String description;
    /**
     * Filled with optLong, so a missing or unparseable value becomes 0. No unit conversion is
     * applied.
     */
    private long updateTime;
    /**
     * Also read with optLong, so it is 0 when absent.
     */
    private long downloadCount;
    private String website;
    private String websiteUrl;
    /**
     * A float narrowed from the JSON double. For example, 2.1 is stored as the nearest float,
     * about 2.0999999.
     */
    private float version;
    private String shareTitle;
    private String shareUrl;
    private String shareFlag;
    private String shareImageUrl;
    private String previewUrl;
    /**
     * The setter stores the array it is given without copying, and getPreviewUrls returns that
     * same array, so a caller's changes to it show up here.
     */
    private String[] previewUrls;
    /**
     * classifyId and resourceId are both read with optLong and are 0 when the response omits them.
     */
    private long classifyId;
    private long resourceId;
    private String logUrl;
    /**
     * appDownloadUrl, appName and appIconUrl describe the companion app. Each is null when the
     * server didn't send it.
     */
    private String appDownloadUrl;
    private String appName;
    private String appIconUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public float getVersion() {
        return version;
    }

    public void setVersion(float version) {
        this.version = version;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String[] getPreviewUrls() {
        return previewUrls;
    }

    public void setPreviewUrls(String[] previewUrls) {
        this.previewUrls = previewUrls;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }
}
