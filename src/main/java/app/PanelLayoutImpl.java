/*
 * Implements the empty PanelLayoutHelper and only holds its InputViewController.
 */
package app;

class PanelLayoutImpl implements PanelLayoutHelper {
    final InputViewController owner;

    PanelLayoutImpl(InputViewController owner) {
        this.owner = owner;
    }
}
