/*
 * Builds the text drawable a replacement candidate shows. It starts from a fresh
 * MultiColorTextDrawable, copies the default drawable's style into it, and sets the override text
 * if present, otherwise the fallback title.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterDirect;

/**
 * 候选文本 Drawable 获取
 * 合并默认 Drawable 的样式, text 为空时使用 fallbackText
 */
class TextDrawableGetter implements ImageGetterDirect {
    final MenuReplaceDataManager owner;
    final String text;
    final String fallbackText;

    TextDrawableGetter(MenuReplaceDataManager owner, String text, String fallbackText) {
        this.owner = owner;
        this.text = text;
        this.fallbackText = fallbackText;
    }

    @Override
    public AbsDrawable getDrawable(String key, MultiColorTextDrawable defaultDrawable) {
        MultiColorTextDrawable drawable = new MultiColorTextDrawable();
        // A null default leaves the new drawable with its own initial style.
        if (defaultDrawable != null) {
            drawable.merge(defaultDrawable, true);
        }

        // An empty override text counts like null, so the fallback title is shown; the key
        // argument plays no part.
        if (!TextUtils.isEmpty(text)) {
            drawable.setText(text);
        } else {
            drawable.setText(fallbackText);
        }

        return drawable;
    }
}
