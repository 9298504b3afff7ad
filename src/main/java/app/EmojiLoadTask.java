package app;

import com.iflytek.inputmethod.depend.voiceassist.model.VoiceAssistEmojiModel;

/**
 * Loads the voice-assist emoji table in the background.
 */
public class EmojiLoadTask implements Runnable {
    private final VoiceAssistEmojiModel model;

    public EmojiLoadTask(VoiceAssistEmojiModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.parseDefaultData();
    }
}
