/*
 * Declares hiding a component and setting its shown state directly.
 */
package app;

public interface Toggleable {

    void hide();

    void setShown(boolean visible);
}
