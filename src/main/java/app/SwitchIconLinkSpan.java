/*
 * Clickable "click to adjust" link inside the switch-icon tip. A click hides the soft window when
 * an input controller is available. When a skin service is available, it also logs FT89083 and
 * sends that service an InputEvent obtained with (3, -54), recycling the event afterwards.
 */
package app;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

/**
 * "点击调整"ClickableSpan
 */
class SwitchIconLinkSpan extends ClickableSpan {
    final SwitchIconGuide guide;

    SwitchIconLinkSpan(SwitchIconGuide guide) {
        super();
        this.guide = guide;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (guide.inputWindowService != null) {
            guide.inputWindowService.hideSoftWindow();
        }
        if (guide.skinService != null) {
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", "FT89083")
                    .map(),
                    "oplog_settle");
            InputEvent inputEvent = InputEvent.obtain(3, -54);
            guide.skinService.handleInputEvent(inputEvent);
            // The event comes from obtain, so it is handed back with recycle once the skin service
            // has handled it.
            inputEvent.recycle();
        }
    }
    
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Super is not called, so the default link color and underline are not applied; the text
        // keeps the color from the ForegroundColorSpan.
        ds.setUnderlineText(false);
    }
}
