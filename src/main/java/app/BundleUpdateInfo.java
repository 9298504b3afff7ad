package app;

/**
 * A bundle and its version as the update compares them: the server's offer or the known local one.
 */
public class BundleUpdateInfo extends BundleDownloadInfo {
}
