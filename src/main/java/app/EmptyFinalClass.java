/*
 * Declares a final, memberless class that cannot be subclassed.
 */
package app;

public final class EmptyFinalClass {

}
