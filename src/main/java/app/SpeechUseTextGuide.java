/*
 * Text-style speech guide: it anchors to anchor 4001, shows the speech_use_guide_text string and
 * reports type code 1.
 */
package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * 语音使用引导(样式一：文字引导形式)
 */
public class SpeechUseTextGuide extends SpeechGuideBase {
    public SpeechUseTextGuide(IGuideManager manager) {
        super(manager);
    }

    @Override
    protected AnchorView getAnchorView() {
        return (AnchorView) inputContext
                .getAnchor(4001);
    }

    @Override
    protected String getGuideText() {
        return context.getString(AppResIds.StringIds.speech_use_guide_text);
    }

    @Override
    protected int getTypeCode() {
        return 1;
    }

}
