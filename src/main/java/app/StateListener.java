package app;

/**
 * 浮动面板状态变化的监听
 */
public interface StateListener {
}
