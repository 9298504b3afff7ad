/*
 * When the popup is dismissed, reports guide event 23 through the guide's input context.
 */
package app;

import android.widget.PopupWindow;

class SpeechDanmakuDismissListener implements PopupWindow.OnDismissListener {
    final SpeechDanmakuGuide guide;

    SpeechDanmakuDismissListener(SpeechDanmakuGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onDismiss() {
        guide.inputContext.notifyGuideEvent(23);
    }
}
