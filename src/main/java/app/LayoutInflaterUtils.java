package app;

import android.view.LayoutInflater;

public class LayoutInflaterUtils {

    /**
     * For an inflater just cloned, which has no factory of its own yet; a factory it inherited
     * is asked after this one.
     */
    public static void setFactory(LayoutInflater inflater, LayoutInflater.Factory factory) {
        inflater.setFactory(factory);
    }
}
