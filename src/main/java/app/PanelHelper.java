/*
 * Declares an empty interface, which PanelHelperImpl implements.
 */
package app;

public interface PanelHelper {
}
