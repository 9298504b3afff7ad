/*
 * Declares a single callback for asking an implementer to refresh.
 */
package app;

public interface RefreshListener {
    void refresh();
}
