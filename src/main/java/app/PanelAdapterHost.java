/*
 * Declares an empty interface, which PanelUpdateListener implements.
 */
package app;

public interface PanelAdapterHost {
}
