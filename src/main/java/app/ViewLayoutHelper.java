/*
 * Declares measuring, laying out, attaching (optionally at an index) and detaching child views.
 */
package app;

import android.view.View;

public interface ViewLayoutHelper {

    void measureView(View view, int availableSize);

    void layoutView(View view, int left, int top, int right, int bottom);

    void attachView(View view);

    void detachView(View child);

    void attachViewAt(View view, int index);
}
