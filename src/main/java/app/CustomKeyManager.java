/*
 * Answers whether a key code counts as a valid custom key.
 */
package app;

public interface CustomKeyManager {
    boolean isValidCustom(int keyCode);
}
