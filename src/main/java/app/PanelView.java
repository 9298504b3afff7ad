package app;

/**
 * A panel of the input view, placed and scaled by the host.
 */
public interface PanelView {
    void updateLoc(float widthScale, float diffScale);

    float getScaleValue();

    void dispatchSetBackgroundAlpha(int alpha);

    void setBackgroundAlpha(int alpha);
}
