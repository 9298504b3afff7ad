package app;

import android.content.Context;

/**
 * User-behaviour logging of the assist bundle.
 */
public class UserLogging {

    public UserLogging(Context context) {
    }
}
