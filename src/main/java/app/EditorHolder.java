package app;

import android.view.inputmethod.EditorInfo;

/**
 * Holds the editor being typed into.
 */
public interface EditorHolder {
    EditorInfo getEditorInfo();
}
