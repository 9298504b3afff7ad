package app;

/**
 * The previews of the skins.
 */
public class SkinPreviewData {
}
