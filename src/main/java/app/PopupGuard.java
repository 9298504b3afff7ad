package app;

/**
 * Whether the keyboard's popups are held back. Nothing in this program holds them back.
 */
public final class PopupGuard {

    public static boolean isBlocked() {
        return false;
    }
}
