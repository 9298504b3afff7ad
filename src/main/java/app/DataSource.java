package app;

import com.iflytek.inputmethod.newui.view.skin.SkinManager;

/**
 * 主组件的数据服务：输入法所用的皮肤等数据
 */
public class DataSource {

    public SkinManager getSkinManager() {
        return SkinManager.getInstance();
    }
}
