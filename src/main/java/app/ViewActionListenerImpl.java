/*
 * Holds its InputViewController and adds no behaviour of its own.
 */
package app;

class ViewActionListenerImpl implements ViewActionListener {
    final InputViewController owner;

    ViewActionListenerImpl(InputViewController owner) {
        this.owner = owner;
    }
}
