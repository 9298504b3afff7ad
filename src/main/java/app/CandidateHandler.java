/*
 * Applies message codes posted by ClipBoardCandidateManager to that manager's shared state, on the
 * looper it was built with. SHOW_UPDATE shows the candidate and SHOW_REFRESH marks it as waiting
 * for a translation. SHOW_TRANSLATE installs a translation result, and SHOW_ERROR falls back to
 * the translatable mode and shows a toast.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;

/**
 * 应用内部消息处理类
 */
class CandidateHandler extends Handler {
    final ClipBoardCandidateManager owner;

    CandidateHandler(ClipBoardCandidateManager o, Looper looper) {
        super(looper);
        owner = o;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case ClipBoardCandidateManager.SHOW_UPDATE:
                //候选
                owner.showCandidate();
                break;
            case ClipBoardCandidateManager.SHOW_REFRESH:
                //等待翻译结果
                owner.setMode(ClipBoardCandidateManager.TRANSLATING);
                break;
            case ClipBoardCandidateManager.SHOW_TRANSLATE:
                //显示翻译结果
                if (msg.obj instanceof GetTranslatedText.TranslationItem) {
                    // A SHOW_TRANSLATE whose payload is not a TranslationItem changes nothing.
                    owner.translationItem = (GetTranslatedText.TranslationItem) msg.obj;
                    // The translation replaces the manager's text, so a later commit key inserts
                    // the translated text. A later result whose original is the old text no longer
                    // matches in onTranslated.
                    owner.text = owner.translationItem.translated;
                    owner.setMode(ClipBoardCandidateManager.TRANSLATED);
                    String title = owner.context.getResources().getString(StringRes.clipboard_candidate_translate_title);
                    if (null == owner.candidateData) {
                        owner.candidateData = new CandidateData();
                    }
                    owner.candidateData.update(owner.text, title);
                    // Code 3 is the same message showCandidate sends, so the candidate on screen
                    // is redrawn with the translation under the translate title.
                    owner.imeController.sendMessage(3, owner.candidateData);
                }
                break;
            case ClipBoardCandidateManager.SHOW_ERROR:
                //翻译失败
                owner.setMode(ClipBoardCandidateManager.UPDATED);
                ToastUtils.show(owner.context, StringRes.text_translate_error_occurred, false);
                break;
            default:
                break;
        }
    }
}
