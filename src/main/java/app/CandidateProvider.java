package app;

import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;

/**
 * The clipboard candidate's translation and the listener it reports to.
 */
public interface CandidateProvider {
    GetTranslatedText.TranslationItem getTranslationItem();

    ClipboardCandidateListener getClipboardCandidateListener();
}
