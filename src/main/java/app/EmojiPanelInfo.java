package app;

/**
 * 表情面板的显示信息
 */
public class EmojiPanelInfo {
}
