/*
 * Declares a single no-argument refresh operation for implementers to define.
 */
package app;

public interface Refreshable {

    void refresh();
}
