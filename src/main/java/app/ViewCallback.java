package app;

/**
 * The input view, asked to redraw when something it shows has changed.
 */
public interface ViewCallback extends RefreshListener {
}
