/*
 * Four string ids copied from R, among them the app name and the default share texts.
 */
package app;

import com.iflytek.inputmethod.R;

/**
 * String resource ids, read from the generated R.
 */
public final class AppStrings {
    public static final int app_name = R.string.app_name;
    public static final int share_default_title = R.string.share_default_title;
    public static final int setting_default_share_url = R.string.setting_default_share_url;
    public static final int qq_share_result_msg = R.string.qq_share_result_msg;
}
