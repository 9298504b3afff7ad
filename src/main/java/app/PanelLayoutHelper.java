/*
 * Declares an empty interface, which PanelLayoutImpl implements.
 */
package app;

public interface PanelLayoutHelper {
}
