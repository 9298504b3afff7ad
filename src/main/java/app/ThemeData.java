package app;

/**
 * The themes of the skin.
 */
public class ThemeData {
}
