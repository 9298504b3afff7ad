/*
 * Callback receiving a change notification with a numeric type and an untyped payload.
 */
package app;

/**
 * 数据变更监听
 */
public interface OnDataChangedListener {
    void onDataChanged(long type, Object data);
}
