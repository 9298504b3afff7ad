package app;

import java.util.Collections;
import java.util.Set;

/**
 * Key codes of the menu entries the custom keyboard takes over; it takes over none here.
 */
public class HiddenMenuItems {
    public static final Set<Integer> keyCodes = Collections.emptySet();
}
