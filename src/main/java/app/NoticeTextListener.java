package app;

/**
 * A notice entry's title, given by its notice.
 */
class NoticeTextListener implements MenuItem.TitleProvider {
    final InputViewController owner;
    final String text;

    NoticeTextListener(InputViewController owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public String getTitle() {
        return text;
    }
}
