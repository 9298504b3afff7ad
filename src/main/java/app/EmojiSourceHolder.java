package app;

/**
 * 表情数据源持有者
 */
public interface EmojiSourceHolder {

    /** 获取表情 holder */
    EmojiHolder getEmojiHolder();

    /** 数据是否就绪 */
    boolean isEmojiReady();
}
