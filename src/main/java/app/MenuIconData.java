package app;

/**
 * The menu entries loaded for a menu type.
 */
public class MenuIconData {
}
