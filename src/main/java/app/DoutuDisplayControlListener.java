/*
 * Single callback a popup view uses to report ongoing input to its host.
 */
package app;

public interface DoutuDisplayControlListener {

    void onInputting();
}
