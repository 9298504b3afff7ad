package app;

/**
 * The keyboard's sizes in pixels.
 */
public interface SizeProvider {
    int getDisplayHeight();

    int getInputWidth();
}
