package app;

import java.util.HashSet;

/**
 * Set of objects compared by equals and hashCode.
 */
public class ObjectSet<E> extends HashSet<E> {
}
