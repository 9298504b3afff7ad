/*
 * Declares a popup color type with no methods for implementers to supply.
 */
package app;

public interface PopupColorManager {
}
