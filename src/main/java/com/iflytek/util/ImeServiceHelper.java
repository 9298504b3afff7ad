/*
 * Answers two questions about this app's input method through system services. The first asks
 * whether any enabled input method belongs to the app's package. The second asks whether the
 * secure setting for the default input method names a component in that package. Both compare
 * package names only, so any input method service declared in the package counts.
 */
package com.iflytek.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 本输入法在系统中的状态：是否已启用、是否为当前输入法
 */
public class ImeServiceHelper {

    /**
     * 系统已启用的输入法中有本应用的输入法
     */
    public static boolean isOurInputMethodEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabled = imm.getEnabledInputMethodList();
        if (enabled != null) {
            for (InputMethodInfo info : enabled) {
                if (context.getPackageName().equals(info.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 系统当前的输入法是本应用的输入法
     */
    public static boolean isOurInputMethodInUse(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting holds a flattened component name. A missing or unparseable value gives null
        // here and so false.
        ComponentName current = id == null ? null : ComponentName.unflattenFromString(id);
        return current != null && context.getPackageName().equals(current.getPackageName());
    }
}
