/*
 * Mutable holder pairing an int type with an untyped value; callers must cast the value according
 * to the type.
 */
package com.iflytek.inputmethod.oem;

/**
 * 通道连上前暂存的一条日志：类型 1 为明细日志（Map），类型 3 为操作码（String）
 */
final class PendingCommand {

    private int type;
    private Object value;

    int getType() {
        return type;
    }

    void setType(int type) {
        this.type = type;
    }

    Object getValue() {
        return value;
    }

    void setValue(Object value) {
        this.value = value;
    }
}
