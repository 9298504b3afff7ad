/*
 * Declares a plug-in data type with no methods for implementers to supply.
 */
package app;

public interface PluginDataSource {
}
