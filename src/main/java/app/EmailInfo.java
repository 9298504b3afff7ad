package app;

/**
 * 输入框的邮箱信息
 */
public class EmailInfo {
}
