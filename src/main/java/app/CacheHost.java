/*
 * Declares an empty generic interface with no members.
 */
package app;

public interface CacheHost<T> {
}
