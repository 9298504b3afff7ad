package com.iflytek.inputmethod.share;

import android.net.Uri;

/**
 * Share rules shared by the share targets.
 */
public class ShareConstants {

    /**
     * True for an absolute http(s) or ftp URI with a host, which a share sends as a remote
     * address; anything else is taken as a local path.
     */
    public static boolean isBasicallyValidURI(String uri) {
        if (uri == null) {
            return false;
        }
        Uri parsed = Uri.parse(uri.trim());
        String scheme = parsed.getScheme();
        return scheme != null && parsed.getHost() != null
                && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("ftp"));
    }
}
