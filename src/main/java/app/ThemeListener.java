package app;

/**
 * Hears the skin refresh: the input view takes the enabled theme.
 */
public interface ThemeListener extends Refreshable {
}
