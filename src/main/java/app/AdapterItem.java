/*
 * One key mapping held in final fields set once by the constructor; the getters return the stored
 * references, with no copy, so the maps stay changeable by whoever holds them.
 */
package app;

import java.util.Map;

/**
 * 一条按键映射：在输入状态满足条件（或备选条件）时，单击与长按各做什么
 */
public class AdapterItem {
    private final Map<Long, Integer> condition;
    private final Map<Long, Integer> altCondition;
    private final KeyAction clickAction;
    private final KeyAction longPressAction;

    /**
     * Arguments are stored as given, with no null check and no copy, so any of them may be null.
     */
    public AdapterItem(Map<Long, Integer> condition, Map<Long, Integer> altCondition,
                       KeyAction clickAction, KeyAction longPressAction) {
        this.condition = condition;
        this.altCondition = altCondition;
        this.clickAction = clickAction;
        this.longPressAction = longPressAction;
    }

    public Map<Long, Integer> getCondition() {
        return condition;
    }

    public Map<Long, Integer> getAltCondition() {
        return altCondition;
    }

    public KeyAction getClickAction() {
        return clickAction;
    }

    public KeyAction getLongPressAction() {
        return longPressAction;
    }
}
