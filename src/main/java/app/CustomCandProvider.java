package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

/**
 * 自定义候选词提供者
 */
public interface CustomCandProvider {

    /**
     * 检查是否就绪
     */
    boolean isReady();

    /**
     * 检查指定位置的候选词是否启用
     */
    boolean isItemEnabled(int itemPos);

    /**
     * 获取当前候选的缩放因子
     */
    float getScale();

    /**
     * 加载自定义候选词
     * @param listener 回调
     */
    void loadCustomCands(OnSimpleFinishListener<LocalCustomCandData> listener);

    /**
     * 重新加载候选
     */
    void refresh();

    /**
     * 获取图标Drawable
     */
    AbsDrawable getIconDrawable();

    /**
     * 获取自定义候选数量
     */
    int getCount();

    /**
     * 判断是否已加载
     */
    boolean isLoaded();

    /**
     * 获取候选词模型
     */
    CustomCandHelper getCandidateModel();
}
