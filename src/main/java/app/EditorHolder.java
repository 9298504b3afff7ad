package app;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

/**
 * Holds the editor being typed into.
 */
public interface EditorHolder {
    EditorInfo getEditorInfo();

    Context getContext();

    void commitText(String text);
}
