package app;

/**
 * Gives the key-skin carousel's data.
 */
public interface CarouselProvider {

    CarouselData getCarouselData();
}
