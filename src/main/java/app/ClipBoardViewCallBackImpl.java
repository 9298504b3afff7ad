/*
 * Implements the clipboard view's callback by forwarding calls to the editor, dismisser, size
 * provider, IImeShow and settings. Each forward to an injected object checks it for null: size
 * queries then return 0, and the other calls do nothing. The first-show flag and night-mode reads
 * go straight to the config.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

class ClipBoardViewCallBackImpl implements IClipBoardViewCallBack {
    final ClipBoardPopupWindow popup;
    final EditorHolder inputService;
    final ImeDismisser imeDismisser;
    final SizeProvider sizeProvider;
    final IImeShow imeShow;
    final Context context;

    ClipBoardViewCallBackImpl(ClipBoardPopupWindow p, EditorHolder editor, ImeDismisser imeDismisser, SizeProvider s,
                              IImeShow iImeShow, Context c) {
        popup = p;
        inputService = editor;
        this.imeDismisser = imeDismisser;
        sizeProvider = s;
        imeShow = iImeShow;
        context = c;
    }

    @Override
    public boolean isClipboardFirstShow() {
        return RunConfig.isClipboardFirstShow();
    }

    @Override
    public void setClipBoardViewFirstShow() {
        // Stores false in the flag isClipboardFirstShow reads.
        RunConfig.setIsClipboardFirstShow(false);
    }

    @Override
    public void commitClipBoardContent(String content) {

        if (null != inputService) {
            // Nothing is committed when no editor service was passed in.
            inputService.commitText(0, content, 0);
        }
    }

    @Override
    public void dismissAll() {
        if (imeDismisser != null) {
            imeDismisser.dismissAll();
        }
    }

    @Override
    public int getInputWidth() {
        return sizeProvider == null ? 0 : sizeProvider.getInputWidth();
    }

    @Override
    public int getDisplayHeight() {
        return sizeProvider == null ? 0 : sizeProvider.getDisplayHeight();
    }

    @Override
    public boolean isNightModeEnable() {
        return Settings.isNightModeEnable();
    }

    @Override
    public void showDialogNotDismissPopWindow(Dialog dialog) {
        if (imeShow != null) {
            imeShow.showDialogNotDismissPopWindow(dialog);
        }
    }

    @Override
    public void jumpToManagerPage() {
        if (imeShow != null) {
            Intent intent = new Intent();
            // The manager activity is targeted by class name. NEW_TASK allows starting it from a
            // non-activity context, and SINGLE_TOP with CLEAR_TOP reuses an existing instance
            // instead of stacking another.
            intent.setClassName(context, "com.iflytek.inputmethod.input.view.display.clipboard.ClipBoardManagerActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            imeShow.launchActivity(intent);
        }
    }
}
