package app;

public interface PanelData {
    /**
     * Key height as a multiple of the key width.
     */
    float getHeightScale();
}
