/*
 * One access point through which panel code fetches shared state and collaborators from the input
 * view's host, instead of holding them itself. Most members are getters. The on...Changed methods
 * pass an int message code along with the new decode or speech result, and the set... and
 * applyAlpha methods hand values in.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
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
 * What the input view's panels get from their host: decode and speech results, data, sizes,
 * alpha, theme, notices, and the listeners of each part.
 */
public interface InputViewHost {
    PanelData getPanelData();

    PanelConfig getPanelConfig();

    DecodeResult getDecodeResult();

    ISpeechData getSpeechData();

    PanelHost getSceneHost();

    PanelHelper getPanelHelper();

    PanelLayoutHelper getPanelLayoutHelper();

    IAdapter getAdapter();

    /**
     * The message code is a plain int, with no constants declared in this interface.
     */
    void onDecodeChanged(int msg, DecodeResult result);

    void onSpeechDataChanged(int msg, ISpeechData speechData);

    PanelAdapterHost getPanelUpdateListener();

    IEmoji getEmoji();

    EditorHost getEditorUpdateListener();

    String getPackageName();

    EditorInfo getEditorInfo();

    MenuProvider getPanelKeyListener();

    boolean isFullScreen();

    /**
     * Returns a PanelWrapperHost, though the name says config wrapper.
     */
    PanelWrapperHost getConfigWrapper();

    void setSearchSmartSugWords(ArrayList<ISearchSmartSugWord> words);

    /**
     * Alpha is given as an int here, while getAlphaScale reports a float scale and getThemeAlpha
     * an int.
     */
    void applyAlpha(int alpha);

    void updateLocations();

    float getScaleForState();

    IUserPhrase getUserPhrase();

    ThemeListener getThemeListener();

    float getAlphaScale();

    ISearchSugManager getSearchSugManager();

    int getThemeAlpha();

    /**
     * The flag selects between the theme id for full-screen and for normal layout.
     */
    String getThemeId(boolean fullScreen);

    IFont getFont();

    ITheme getTheme();

    ArrayList<ISearchSmartSugWord> getSearchSmartSugWords();

    String getInputText();

    void setInputText(String inputText);

    PluginUi getPluginUi();

    IPluginWrapper getPluginWrapper();

    NoticeItem getCurrentNotice();

    String getAdContent();

    /**
     * Looks up a single int config value by its numeric id.
     */
    int getConfigValue(int configId);

    void setAdFlag(boolean adFlag);

    GetTranslatedText.TranslationItem getTranslationItem();

    /**
     * Returns the clipboard candidate listener, though the name says popup host.
     */
    ClipboardCandidateListener getPopupHost();

    boolean isAdEnabled();

    PopupColorManager getPopupColorManager();

    void setAdDrawable(AdDrawable adDrawable);
}
