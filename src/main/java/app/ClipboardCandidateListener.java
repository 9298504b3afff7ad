/*
 * Callbacks for clipboard candidates: a refresh, a no-op, a finished translation item, or a
 * translation error.
 */
package app;

import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;

public interface ClipboardCandidateListener {
    void onRefresh();

    void onNoop();

    void onTranslated(GetTranslatedText.TranslationItem translationItem);

    void onTranslateError();
}
