package app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Makes the custom views of a layout (full class names) from a bundle's class loader; framework
 * views are left to the inflater.
 */
public class ClassLoaderInflaterFactory implements LayoutInflater.Factory {

    private final ClassLoader classLoader;

    public ClassLoaderInflaterFactory(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (name.indexOf('.') < 0) {
            return null;
        }
        try {
            Class<? extends View> cls = classLoader.loadClass(name).asSubclass(View.class);
            return cls.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (Exception e) {
            return null;
        }
    }
}
