package app;

import android.widget.PopupWindow;

class DismissListener2 implements PopupWindow.OnDismissListener {
    final SpeechDanmakuGuide guide;

    DismissListener2(SpeechDanmakuGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onDismiss() {
        // Fires on any dismissal, by the button or otherwise, reporting guide event 23.
        guide.inputContext.notifyGuideEvent(23);
    }
}
