/*
 * Builds ThemeInfo values, either from a theme properties file on storage or, for built-in themes,
 * from fixed values; both paths yield FileThemeInfo.
 */
package com.iflytek.inputmethod.depend.input.skin;

import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 主题文件（.it）是属性文本：id=主题 id，alpha=0～255（默认 255），text_ratio=按键文字缩放（默认 1）
 */
public class ThemeInfoUtils {

    /**
     * 读不到或没有 id 时为 null
     */
    public static ThemeInfo getSdcardThemeInfo(String path) {
        Properties properties = new Properties();
        try {
            InputStream in = new FileInputStream(path);
            try {
                // Properties.load reads ISO-8859-1 text, and the finally closes the stream even
                // when loading fails.
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // An unreadable or missing file gives null, the same as a missing id.
            return null;
        }
        String id = properties.getProperty("id");
        if (id == null || id.length() == 0) {
            return null;
        }
        try {
            // Values are trimmed before parsing. With only id=blue, alpha becomes 255 and
            // textRatio 1.0f; a non-numeric alpha turns the whole result into null.
            return new FileThemeInfo(id, Integer.parseInt(properties.getProperty("alpha", "255").trim()),
                    Float.parseFloat(properties.getProperty("text_ratio", "1").trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 内置主题：不透明，文字不缩放
     */
    public static ThemeInfo getInnerThemeInfo(String themeId) {
        return new FileThemeInfo(themeId, 255, 1.0f);
    }

    public static class FileThemeInfo implements ThemeInfo {
        private final String id;
        private final int alpha;
        /**
         * Not part of ThemeInfo, so callers must hold a FileThemeInfo to read the text ratio.
         */
        public final float textRatio;

        FileThemeInfo(String id, int alpha, float textRatio) {
            this.id = id;
            this.alpha = alpha;
            this.textRatio = textRatio;
        }

        @Override
        public String getThemeID() {
            return id;
        }

        @Override
        public int getThemeAlaph() {
            return alpha;
        }
    }
}
