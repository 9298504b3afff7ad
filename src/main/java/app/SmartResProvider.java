package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.interfaces.ISmartRes;

/**
 * The smart-resource service the smartres bundle publishes, over the bundle's context.
 */
public class SmartResProvider implements ISmartRes {

    private final Context context;

    public SmartResProvider(Context context) {
        this.context = context;
    }
}
