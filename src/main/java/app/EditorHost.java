/*
 * Marker interface with no members; EditorUpdateListener implements it.
 */
package app;

public interface EditorHost {
}
