package app;

/**
 * 输入法当前的模式：按模式位（4 语言，8 输入方式，16 键盘，128 大小写，256 布局，4096 子模式）取值
 */
public interface ImeStatus {
    int getMode(long modeMask);

    boolean isHardKeyboard();
}
