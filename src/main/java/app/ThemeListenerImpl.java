package app;

class ThemeListenerImpl implements ThemeListener {
    final InputViewController owner;

    ThemeListenerImpl(InputViewController owner) {
        this.owner = owner;
    }
}
