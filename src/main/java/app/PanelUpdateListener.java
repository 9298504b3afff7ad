/*
 * Implements the empty PanelAdapterHost and only keeps its InputViewController.
 */
package app;

class PanelUpdateListener implements PanelAdapterHost {
    final InputViewController owner;

    PanelUpdateListener(InputViewController owner) {
        this.owner = owner;
    }
}
