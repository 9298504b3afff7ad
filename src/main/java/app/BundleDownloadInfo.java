package app;

/**
 * A bundle version offered by the server, and where its downloaded file lies once it is there.
 */
public class BundleDownloadInfo {
    private String name;
    private int version;
    private String url;
    private String backupUrl;
    private int type;
    private String fileSize;
    private String fileCheck;
    private String extras;
    private String filePath;

    /** The bundle's nick name. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    /** 0 the newest is already local, 1 and 2 the kinds of bundle that may be updated. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileCheck(String fileCheck) {
        this.fileCheck = fileCheck;
    }

    /** The file's MD5, as the server sends it for the check. */
    public String getMd5() {
        return fileCheck;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The name the download is shown under. */
    public String getDownloadName() {
        return name;
    }

    @Override
    public String toString() {
        return name + ":" + version + " " + url + " " + filePath;
    }
}
