/*
 * Implements the empty PanelHost and only holds its InputViewController.
 */
package app;

class PanelHostImpl implements PanelHost {
    final InputViewController owner;

    PanelHostImpl(InputViewController owner) {
        this.owner = owner;
    }
}
