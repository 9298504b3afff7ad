/*
 * Lets callers ask a floating panel to redraw its contents.
 */
package app;

public interface FloatPanelController {
    void refresh();
}
