package com.iflytek.inputmethod.common.view.widget.drawable;

/**
 * A drawable whose colours follow the key's state.
 */
public abstract class MultiColorDrawable extends AbsDrawable {
}
