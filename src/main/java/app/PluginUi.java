/*
 * Declares a plug-in UI type with no methods for implementers to supply.
 */
package app;

public interface PluginUi {
}
