package app;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Set filled from a list that keeps the list's order, so toArray gives the elements in list order.
 */
public class ListBackedSet<T> extends LinkedHashSet<T> {

    public ListBackedSet(Collection<T> list) {
        super(list);
    }
}
