package app;

/**
 * 表情数据的持有者
 */
public interface EmojiHolder {
}
