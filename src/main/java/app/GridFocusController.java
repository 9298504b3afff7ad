/*
 * Declares queries on focusable and selectable positions, the focused index, and a focus-change
 * listener.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;

public interface GridFocusController {

    boolean isItemFocusable(int position);

    boolean isItemSelectable(int position);

    boolean hasFocusedItem();

    boolean hasNextItem();

    int getFocusedIndex();

    void setFocusListener(OnItemFocusChangeListener listener);
}
