/*
 * Declares registering a grid scroll listener and scrolling to an index.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.interfaces.OnListGridScrollListener;

public interface ScrollableGridCallback {

    void setScrollListener(OnListGridScrollListener listener);

    void scrollToIndex(int index);
}
