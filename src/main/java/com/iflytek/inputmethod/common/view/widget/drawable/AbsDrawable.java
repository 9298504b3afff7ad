package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.drawable.Drawable;

/**
 * 键盘上各种图形的基类
 */
public abstract class AbsDrawable extends Drawable {
}
