package app;

/**
 * A panel's cache key: its layout type with the layout state in the low byte.
 */
public class PanelKeyUtil {

    public static int getKey(int layoutType, int layoutState) {
        return (layoutType << 8) | (layoutState & 0xFF);
    }

    public static int getLayoutType(int key) {
        return key >> 8;
    }
}
