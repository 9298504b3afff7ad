/*
 * Declares a type with no methods, so implementers need supply nothing.
 */
package app;

public interface PanelWrapperHost {
}
