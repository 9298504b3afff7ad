/*
 * Holds a keyboard layout's fixed types and rows, plus display settings that prepare fills in
 * later. Until prepare runs, land and themedKeys are false and textRatio is 1.
 */
package app;

import com.iflytek.inputmethod.service.data.entity.ResData;

import java.util.List;

/**
 * 一个键盘的布局：一排排按键名；prepare 后记下横竖屏、是否按主题的键型画以及文字缩放
 */
public class LayoutData {

    public final int layoutType;
    public final int keyboardType;
    public final List<String[]> rows;

    public boolean land;
    public boolean themedKeys;
    public float textRatio = 1.0f;

    public LayoutData(int layoutType, int keyboardType, List<String[]> rows) {
        this.layoutType = layoutType;
        this.keyboardType = keyboardType;
        this.rows = rows;
    }

    public boolean isEmpty() {
        // Empty means the list holds no rows. A row with no key names still counts as a row.
        return rows.isEmpty();
    }

    public void prepare(ResData resData, SkinDataImpl skinData, boolean isLand, ThemeManager themeManager, boolean keyType, float textRatio) {
        this.land = isLand;
        this.themedKeys = keyType;
        this.textRatio = textRatio;
    }
}
