package app;

import com.iflytek.inputmethod.depend.voiceassist.model.VoiceAssistSymbolModel;

/**
 * Loads the voice-assist punctuation table in the background.
 */
public class SymbolLoadTask implements Runnable {
    private final VoiceAssistSymbolModel model;

    public SymbolLoadTask(VoiceAssistSymbolModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.parseDefaultData();
    }
}
