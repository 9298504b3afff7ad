/*
 * Gathers what menu building may need from the host panel. This includes data services such as
 * theme, font, emoji, speech data, user phrases and plugins, the current input and editor state,
 * and the helper interfaces declared alongside it: MenuDrawableProvider, MenuPositionStore,
 * ShareInfoProvider, IconCache and InputViewCallback. Besides getters it exposes a few actions:
 * setTitle, setMode, setEnabled, setListener and refresh.
 */
package app;

import android.support.annotation.Nullable;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.depend.input.emojinotsticker.INEmoji;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.service.data.interfaces.IAdapter;
import com.iflytek.inputmethod.service.data.interfaces.IEmoji;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;
import com.iflytek.inputmethod.service.data.interfaces.ITheme;
import com.iflytek.inputmethod.service.data.interfaces.IUserPhrase;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

import java.util.ArrayList;

/**
 * 菜单构建的上下文数据
 *
 */
public interface MenuPanelContext {
    ISearchSugManager getSearchSugManager();

    EmojiSourceHolder getCurrentPanel();

    InputViewCallback getInputViewCallback();

    KeyboardLayout getKeyboardLayout();

    SettingsData getSettings();

    /**
     * getMenuHost returns a CustomCandProvider. The MenuDrawableProvider that MenuChain calls its
     * menu host comes from getMenuDrawables instead.
     */
    CustomCandProvider getMenuHost();

    CandidateSource getBackgroundDrawable();

    void setTitle(String title);

    CandidateView getCandidateView();

    float getLineSpacing();

    void setMode(int mode);

    float getScale();

    int getCandidateCount();

    IAdapter getAdapter();

    float getHeight();

    ITheme getTheme();

    String getInputText();

    String getDisplayText();

    void refresh();

    void setListener(PanelController.Listener listener);

    IPluginWrapper getPluginWrapper();

    ISpeechData getSpeechData();

    IUserPhrase getUserPhrase();

    boolean isEditable();

    SkinResourceHost getResourceHost();

    MenuDrawableProvider getMenuDrawables();

    /**
     * May return null, so callers must check before iterating.
     */
    @Nullable
    ArrayList<ISearchSmartSugWord> getSmartSugWords();

    EmojiPanelManager getClipboardHost();

    boolean isLandscape();

    EditorInfo getEditorInfo();

    ShareInfoProvider getShareHost();

    IFont getFont();

    MenuPositionStore getPositionStore();

    IEmoji getEmoji();

    INEmoji getNewEmoji();

    CandViewHost getCandViewHost();

    DecodeResult getDecodeResult();

    String getStatusText(boolean order);

    IconCache getIconCache();

    String getCurrentPackage();

    int getIndexById(long keyId);

    KeyboardTheme getKeyboardTheme();

    GetTranslatedText.TranslationItem getTranslation();

    void setEnabled(boolean flag);
}
