package app;

/**
 * Item view returned by FloatingPanel.getItemViews. It exposes only visibility, vertical scroll
 * and a hit test.
 */
public interface ScrollPositionView {

    /**
     * Determines whether this view is currently visible.
     *
     * @return true if the view is visible, false otherwise
     */
    boolean isVisible();

    /**
     * Gets the current vertical scroll position.
     *
     * @return the scroll position
     */
    int getScrollY();

    /**
     * Checks if the specified point is within the bounds of this view.
     *
     * @param x the x-coordinate of the point
     * @param y the y-coordinate of the point
     * @return {@code true} if the point is within the view bounds, {@code false} otherwise
     */
    boolean pointInView(float x, float y);
}
