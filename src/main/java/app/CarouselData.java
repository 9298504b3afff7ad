package app;

/**
 * The key-skin carousel's data.
 */
public interface CarouselData {

    boolean isEnabled();
}
