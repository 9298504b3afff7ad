package app;

/**
 * 视图状态控制器
 */
public interface ViewStateController {

    /** 设置启用/禁用 */
    void setEnabled(boolean enabled);

    /** 显示 */
    void onShow();

    /** 隐藏 */
    void onHide();

    /** 视图大小 */
    void setSize(int widthPixels, int heightPixels);
}
