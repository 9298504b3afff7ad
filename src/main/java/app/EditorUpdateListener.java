/*
 * Implements the empty EditorHost and only holds the InputViewController it was given.
 */
package app;

class EditorUpdateListener implements EditorHost {
    final InputViewController owner;

    EditorUpdateListener(InputViewController owner) {
        this.owner = owner;
    }
}
