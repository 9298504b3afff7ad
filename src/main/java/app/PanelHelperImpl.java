/*
 * Implements the empty PanelHelper and only holds its InputViewController.
 */
package app;

class PanelHelperImpl implements PanelHelper {
    final InputViewController owner;

    PanelHelperImpl(InputViewController owner) {
        this.owner = owner;
    }
}
