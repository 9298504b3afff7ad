package com.iflytek.util;

import android.content.Context;
import android.widget.Toast;

public class DisplayUtils {

    /**
     * Shows the tip in place of the toast given (which may be null) and returns the toast shown.
     */
    public static Toast showToastTip(Context context, Toast toast, String tip) {
        if (toast != null) {
            toast.cancel();
        }
        Toast shown = Toast.makeText(context, tip, Toast.LENGTH_SHORT);
        shown.show();
        return shown;
    }
}
