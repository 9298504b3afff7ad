/*
 * Share-style guide for speech translation: it supplies the tip and action text, and the action
 * button dismisses the guide before asking the input context to perform action 12.
 */
package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * 语音翻译的引导
 *
 */
public class SpeechTranslateShareGuide extends ShareGuideBase {
    public SpeechTranslateShareGuide(IGuideManager manager) {
        super(manager);
    }

    @Override
    protected void onActionClick() {
        // Dismissing first closes the guide before the action runs.
        dismiss();
        inputContext.performAction(12);
    }
    
    @Override
    protected String getTipContent() {
        return context.getString(AppResIds.StringIds.speech_translate_share_tip_content);
    }

    @Override
    protected String getActionText() {
        return context.getString(AppResIds.StringIds.share);
    }
    
    @Override
    protected int getTypeCode() {
        return 9;
    }
}
