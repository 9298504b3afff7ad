/*
 * True when every bit of flag is set in flags, so a zero flag always passes.
 */
package app;

public class FlagUtils {

    public static boolean hasFlag(long flags, long flag) {
        return (flags & flag) == flag;
    }
}
