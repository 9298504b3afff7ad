/*
 * Holds the fields of one download task. The package-private fields are written directly by the
 * database and service code, and the public accessors expose them to other packages. snapshot()
 * copies the info as it is, so that a message can carry a state that later writes on the download
 * thread won't change. persisted and autoResume live only in memory and have no database column.
 */
package com.iflytek.download;

/**
 * 一个下载任务
 *
 * States: 0 waiting, 1 started, 2 connected, 3 downloading, 4 finished, 5 paused, 6 failed.
 * Network policy: 0 any network, 1 WiFi only.
 */
public class DownloadInfo implements Cloneable {
    /**
     * The database row id; it is also used, cast to int, as the notification id.
     */
    long id;
    String url;
    String title;
    String filePath;
    String mimeType;
    String eTag;
    /**
     * 0 or less means the size is unknown; the notifier then shows indeterminate progress and 0%.
     */
    long totalSize;
    long downloadedSize;
    /**
     * One of the values listed above; the notifier and the client treat 4 as finished, 5 as paused
     * and 6 as failed.
     */
    int state;
    int errorCode;
    /**
     * RetryManager schedules a retry of a failed task only while this is above 0.
     */
    int retryCount = 3;
    boolean visible;
    /**
     * Not stored in the database, so every info read back from it has true here.
     */
    boolean persisted = true;
    long timestamp;
    int priority;
    int type;
    int networkPolicy;
    boolean retryable;
    boolean removeOnFinish;
    /**
     * Read through isResumable(); not stored, so a reloaded task starts with false.
     */
    boolean autoResume;

    /** A copy of this info as it is now; the copy keeps the class of the info. */
    DownloadInfo snapshot() {
        try {
            // The class implements Cloneable, so the catch can't be reached. Object.clone copies
            // field by field: the fields here are primitives or Strings, but a reference field
            // added by a subclass is shared with the copy.
            return (DownloadInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getETag() {
        return eTag;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public int getStatus() {
        return state;
    }

    public void setStatus(int state) {
        this.state = state;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getNetworkPolicy() {
        return networkPolicy;
    }

    public void setNetworkPolicy(int networkPolicy) {
        this.networkPolicy = networkPolicy;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public boolean isRemoveOnFinish() {
        return removeOnFinish;
    }

    /**
     * A task the service resumes by itself (after a failure on WiFi) and pauses again off WiFi.
     */
    public boolean isResumable() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }
}
