/*
 * Builds a DanmakuManager from the danmaku view's measured size, hands it to the view and starts
 * it; inflateView posts it to that view.
 */
package app;

class DanmakuSetupTask implements Runnable {
    final SpeechDanmakuGuide guide;

    DanmakuSetupTask(SpeechDanmakuGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        DanmakuManager danmakuManager = DanmakuManager.create(guide.context,
                guide.danmakuView.getMeasuredWidth(), guide.danmakuView.getMeasuredHeight());
        guide.danmakuView.setDanmakuCreator(danmakuManager);
        guide.danmakuView.start();
    }
}
