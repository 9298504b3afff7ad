/*
 * A static check that tells whether a key mapping applies to the current InputState.
 */
package app;

import java.util.Map;

/**
 * 按键映射的条件：每个模式位上的值都与当前输入状态相同才算满足；没有条件时不满足
 */
class KeyMatcher {

    static boolean matches(InputState state, Map<Long, Integer> condition) {
        if (condition == null || condition.isEmpty()) {
            return false;
        }
        // Stops at the first entry that differs, so the order of the map does not change the
        // result.
        for (Map.Entry<Long, Integer> entry : condition.entrySet()) {
            if (state.getMode(entry.getKey()) != entry.getValue()) {
                return false;
            }
        }
        return true;
    }
}
