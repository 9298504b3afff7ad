package app;

/**
 * The skin's data of a type.
 */
public class SkinTypeData {
}
