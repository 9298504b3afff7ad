package app;

import android.content.Context;

import java.io.File;

/**
 * The app's folder of plug-in files.
 */
public class PluginDirectory {

    public static File getPluginDirectory(Context context) {
        return context.getDir("plugin", Context.MODE_PRIVATE);
    }
}
