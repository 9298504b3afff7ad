package app;

/**
 * Whether the menu has notices, and unread ones.
 */
class MenuNoticeState {
    final InputViewController controller;
    boolean hasNotice;
    boolean hasUnread;

    MenuNoticeState(InputViewController controller) {
        this.controller = controller;
    }
}
