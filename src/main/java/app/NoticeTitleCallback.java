package app;

/**
 * A notice entry's title, given by its notice.
 */
class NoticeTitleCallback implements MenuItem.TitleProvider {
    final MenuDataProvider provider;
    final String title;

    NoticeTitleCallback(MenuDataProvider provider, String title) {
        this.provider = provider;
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
