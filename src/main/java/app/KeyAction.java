/*
 * Holds one key mapping's action as four values fixed at construction. resultCode is an Integer,
 * so it may be null, unlike the plain int keyCode.
 */
package app;

/**
 * 按键映射的动作：固定结果码、文字、候选词或键值
 */
public class KeyAction {
    private final Integer resultCode;
    private final int keyCode;
    private final String text;
    private final String[] candidates;

    public KeyAction(Integer resultCode, int keyCode, String text, String[] candidates) {
        this.resultCode = resultCode;
        this.keyCode = keyCode;
        this.text = text;
        this.candidates = candidates;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public String getText() {
        return text;
    }

    public String[] getCandidates() {
        // Returns the array stored at construction, not a copy, so changing its slots changes this
        // action's candidates.
        return candidates;
    }
}
