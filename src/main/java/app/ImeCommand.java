/*
 * A pooled, mutable command. obtain takes one from a static free list, or makes a new one, and
 * sets type, key code, arg and data. Text and candidates are set separately. recycle clears every
 * field and pushes the object back, so a caller must not use a command after recycling it or
 * recycle it twice. The pool has no size limit.
 */
package app;

/**
 * 发给输入处理的命令。类型：0 文字，2 键值，3 功能键，14 语音，15 控制键与软硬键盘切换，16 候选词
 */
public class ImeCommand {
    /**
     * Head of a singly linked free list chained through next, and guarded by the class lock.
     */
    private static ImeCommand sPool;

    private ImeCommand next;
    private int type;
    private int keyCode;
    private int arg;
    private Object data;
    private String text;
    private String[] candidates;

    public static ImeCommand obtain(int type, int keyCode, int arg, Object data) {
        ImeCommand command;
        // Only the list is locked. Once popped, the command belongs to this caller, so its fields
        // are set outside the lock.
        synchronized (ImeCommand.class) {
            command = sPool;
            if (command != null) {
                sPool = command.next;
                // Unlinked so the returned command does not keep the rest of the pool reachable.
                command.next = null;
            }
        }
        if (command == null) {
            command = new ImeCommand();
        }
        command.type = type;
        command.keyCode = keyCode;
        command.arg = arg;
        command.data = data;
        return command;
    }

    public void recycle() {
        reset();
        synchronized (ImeCommand.class) {
            next = sPool;
            sPool = this;
        }
    }

    /**
     * Leaves next alone, so it is safe to call on a command that is in use.
     */
    public void reset() {
        type = 0;
        keyCode = 0;
        arg = 0;
        data = null;
        text = null;
        candidates = null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getArg() {
        return arg;
    }

    public void setArg(int arg) {
        this.arg = arg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String[] getCandidates() {
        return candidates;
    }

    public void setCandidates(String[] candidates) {
        this.candidates = candidates;
    }
}
