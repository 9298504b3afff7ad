/*
 * Gives access to a popup view's color manager through one getter.
 */
package app;

public interface PopupView {
    PopupColorManager getPopupViewColorManager();
}
