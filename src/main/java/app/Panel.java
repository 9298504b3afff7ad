package app;

/**
 * The input view's top-level panel, one per orientation.
 */
public interface Panel extends PanelView {
}
