/*
 * Marker interface with no members; ConfigListener receives it as the finished configuration.
 */
package app;

public interface ConfigInfo {
}
