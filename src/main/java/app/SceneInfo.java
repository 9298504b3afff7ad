/*
 * Declares an input-scene type with no methods for implementers to supply.
 */
package app;

public interface SceneInfo {
}
