package app;

/**
 * 滚动事件的参数
 */
public class ScrollParam {
}
