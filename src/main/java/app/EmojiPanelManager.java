package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

import java.util.List;

/**
 * 表情面板管理器
 */
public interface EmojiPanelManager {

    /** 更新表情配置 */
    void updateConfig(EmojiConfigItem config);

    /** 设置操作监听器 */
    void setOperationListener(OnEmojiOperationListener listener);

    /** 显示表情面板 */
    void showEmojiPanel(String tag, EmojiPanelInfo info,
                        List<EmojiConfigItem.EmojiSupportItem> supportItems, int initTag);

    /** 请求表情数据 */
    void requestEmojiData(String source, OnEmojiOperationListener listener, boolean isShowing);

    /** 加载表情图标 */
    void loadEmojiIcon(String url, String prefix, boolean isCollection, OnIdFinishListener<EmojiData> listener);
}
