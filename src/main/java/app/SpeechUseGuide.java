/*
 * Chooses one of three speech guide styles from config key 110171 and delegates content, clicks
 * and dismiss animation to it. A value of 0 gives the text style, 1 the danmaku style, and
 * anything else the other style. The last two run in focus mode, where this guide makes the window
 * non-focusable and lets the inner guide show itself. After a successful show it records the time
 * and logs op FT56001; on dismissal it logs FT56002 with a flag telling whether the guide stayed
 * up more than 3 s.
 */
package app;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.guide.IGuideManager;

import java.util.TreeMap;

/**
 * 语音使用的引导
 */
public class SpeechUseGuide extends AnimatedPopupGuide {
    /**
     * 根据配置选用的实际引导样式
     */
    private AnimatedPopupGuide guide;
    /**
     * 为true时窗口不获取焦点，并交由实际引导样式自行显示
     */
    private boolean usesFocusMode;
    /**
     * Milliseconds at the last successful show; it stays 0 until then.
     */
    private long showTime;

    public SpeechUseGuide(IGuideManager manager) {
        super(manager);
        int uiStyle = BlcConfig.getConfigValue("110171");
        if (uiStyle == 0) {
            this.guide = new SpeechUseTextGuide(manager);
            this.usesFocusMode = false;
        } else if (uiStyle == 1) {
            this.guide = new SpeechDanmakuGuide(manager);
            this.usesFocusMode = true;
        } else {
            this.guide = new SpeechOtherGuide(manager);
            this.usesFocusMode = true;
        }
    }

    @Override
    public void onGuideDismissed() {
        logDismissOp();
    }

    @Override
    protected View createContentView() {
        // The content comes from the inner guide's createPopupWindow rather than from this class.
        return this.guide.createPopupWindow();
    }

    @Override
    protected int getTypeCode() {
        return 1;
    }

    @Override
    protected boolean useDismissAnimation() {
        return this.guide.useDismissAnimation();
    }

    @Override
    public void onClick(View v) {
        this.guide.onClick(v);
    }

    @Override
    public boolean showWithLocator(IGuideManager manager, GuideInfo item,
            GuideWindowHelper windowHelper, PopupWindow window, Bundle params) {
        boolean isSuccess;
        if (this.usesFocusMode) {
            // The window must not take focus or require the input method before the inner guide
            // shows it.
            window.setFocusable(false);
            window.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            isSuccess = guide.showWithLocator(manager, item, windowHelper, window, params);
        } else {
            // The text style uses the base class's show path.
            isSuccess = super.showWithLocator(manager, item, windowHelper, window, params);
        }
        if (isSuccess) {
            this.showTime = System.currentTimeMillis();
            logShowOp();
        }
        return isSuccess;
    }

    private void logShowOp() {
        // Logs only when a guide manager exists and it provides AssistProcessService.
        if (this.guideManager != null
                && this.guideManager.getService(AssistProcessService.class) != null) {
            LogAgent.collectOpLog("FT56001");
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "collect speech use guide show, FT56001");
            }
        }
    }

    private void logDismissOp() {
        if (this.guideManager != null
                && this.guideManager.getService(AssistProcessService.class) != null) {
            TreeMap<String, String> map = new TreeMap<>();
            map.put("opcode", "FT56002");
            // Shown at 10 000 and dismissed at 13 500 gives 3500 ms, so d_dismiss is 1; if no show
            // ever succeeded, showTime is 0 and the difference always exceeds 3000.
            if (System.currentTimeMillis() - showTime > 3000) {
                map.put("d_dismiss", "1");// 曝光超过3s
            } else {
                map.put("d_dismiss", "2");
            }
            LogAgent.collectOpLog(map);
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "collect speech use guide dismiss, " + map.toString());
            }
        }
    }
}
