package app;

/**
 * A content to share.
 */
public class ShareData {
}
