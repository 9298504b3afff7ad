/*
 * Single question: whether the custom feature can be used now.
 */
package app;

public interface CustomFeature {
    boolean isAvailable();
}
