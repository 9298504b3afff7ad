/*
 * Declares a scrollable host's event entry point, position, size, offset and hit test.
 */
package app;

public interface ScrollableViewHost {

    void handleEvent(int scrollType, ScrollParam param);

    int getPosition();

    int getSize();

    int getScrollX();

    boolean isVisible();

    boolean pointInView(float x, float y);
}
