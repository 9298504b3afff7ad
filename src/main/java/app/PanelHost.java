/*
 * Declares an empty interface, which PanelHostImpl implements.
 */
package app;

public interface PanelHost {
}
