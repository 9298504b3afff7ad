package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * The advertisement picture shown on the speech panel.
 */
public abstract class AdDrawable extends AbsDrawable {
}
