/*
 * Serves as the input view's central host: panel, popup and menu code ask it for decode and speech
 * results, panel data and configuration, theme, font, plugins and notices, and most of these come
 * from the injected DataSource or AssistProcessService. It caches built panel views and drawables
 * in two SparseArray sets, one for full screen (landscape) and one for normal mode, and clears
 * them in reset, removeMainPanels and after a configuration change. Decode and speech updates are
 * stored first and then forwarded as message codes to the DataProvider through sendMessage. The
 * listener and helper objects held in fields are created with this and call back into it, so the
 * setters, above all setDataSource, setKeyboardState, setPanelManager and setAssistService, must
 * run before those objects or the getters are used. The search suggestion manager arrives through
 * the bundle service callbacks.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.service.data.DataUtils;
import com.iflytek.inputmethod.service.data.interfaces.IAdapter;
import com.iflytek.inputmethod.service.data.interfaces.IEmoji;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;
import com.iflytek.inputmethod.service.data.interfaces.ITheme;
import com.iflytek.inputmethod.service.data.interfaces.IUserPhrase;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterListener;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

import java.util.ArrayList;
import java.util.List;

public class InputViewController implements InputViewHost, BundleServiceListener, CandidateProvider {

    /**
     * Returned by getAlphaScale when the custom feature switch is off; the shown code assigns it
     * nowhere else, so it stays 1.0 there.
     */
    float scale = 1.0f;
    private PanelHost sceneHost = new PanelHostImpl(this);
    /**
     * Replaced on each onDecodeChanged call before the message goes out, so message handlers read
     * the new result through getDecodeResult.
     */
    private DecodeResult decodeResult;
    private ISpeechData speechData;
    DataSource dataSource;
    /**
     * Receives every message from sendMessage; applyAlpha and getPopupColorManager read popup and
     * float panel state from it, and applyAlpha does so without a null check.
     */
    DataProvider panelManager;
    AssistProcessService assistService;
    private EditorHolder editorHolder;
    KeyboardState layoutHost;
    ViewCallback viewCallback;
    ICustomPhrase customPhrase;
    /**
     * landPanel holds the full screen panel and portPanel the normal one; getPanel and setPanel
     * choose between them with the same flag.
     */
    private Panel landPanel;
    private Panel portPanel;

    /**
     * All four maps stay null until the first put, so every reader checks for null before use; the
     * float maps hold full screen entries and the normal maps the rest.
     */
    private SparseArray<AbsDrawable> normalDrawables;
    private SparseArray<AbsDrawable> floatDrawables;
    private SparseArray<PanelView> normalPanels;
    private SparseArray<PanelView> floatPanels;
    /**
     * Cleared by reset and removeMainPanels, but left alone by resetAfterConfig.
     */
    SparseArray<OnLayoutLoadFinishListener<GridGroup>> gridLoaders;
    /**
     * The four panel specs are set to null by both reset and resetAfterConfig.
     */
    PanelSpec sidePanelRight;
    PanelSpec sidePanelLeft;
    PanelSpec keyPanelTwo;
    PanelSpec keyPanelOne;

    /**
     * reset clears drawableListeners and sets mainPanelSpecListener and cacheHost to null;
     * resetAfterConfig keeps all three.
     */
    SparseArray<OnTypeFinishListener<AbsDrawable>> drawableListeners;
    OnTypeFinishListener<PanelSpec> mainPanelSpecListener;
    OnTypeFinishListener<PanelSpec> subPanelSpecListener;
    CacheHost<Panel> cacheHost;

    OnTypeFinishListener<KeyboardView> keyboardViewListener;
    /**
     * Each listener and helper below is built once per controller and holds this, so their
     * callbacks read and write this controller's caches and fields.
     */
    OnTypeFinishListener<KeyboardMode> paramListener = new ParamListener(this);
    OnTypeFinishListener<KeyboardMode> modeListener = new ModeListener(this);
    OnTypeFinishListener<PanelFactory> popupListener = new PopupListener(this);
    OnTypeFinishListener<SceneInfo> sceneListener = new SceneListener(this);
    OnTypeFinishListener<ConfigInfo> configListener = new ConfigListener(this);
    OnLayoutLoadFinishListener<LayoutPanelFactory> layoutLoadListener = new LayoutLoadListener(this);
    private PanelHelper panelHelper = new PanelHelperImpl(this);
    private PanelLayoutHelper panelLayoutHelper = new PanelLayoutImpl(this);
    private PanelAdapterHost panelUpdateListener = new PanelUpdateListener(this);
    private EditorHost editorUpdateListener = new EditorUpdateListener(this);
    private MenuProvider panelKeyListener = new MenuDataProvider(this);
    ImageGetterListener imageGetter = new ImageGetterImpl(this);

    private ThemeListener themeListener = new ThemeListenerImpl(this);
    ViewActionListener viewActionListener = new ViewActionListenerImpl(this);
    /**
     * Stored as passed, not copied, and handed back unchanged by getSearchSmartSugWords.
     */
    private ArrayList<ISearchSmartSugWord> searchSmartSugWords;
    Context context;
    MenuPresenter noticeDelegate;
    private PluginUi pluginUi;

    private boolean adFlag;
    private String inputText;
    KeyboardCallback keyboardCallback;
    private GetTranslatedText.TranslationItem translationItem;
    /**
     * Returned by both getPopupHost and getClipboardCandidateListener, so the two getters always
     * give the same object.
     */
    private ClipboardCandidateListener popupHost;

    /**
     * Null until onServiceConnected accepts a binding, and set back to null on disconnect.
     */
    private ISearchSugManager searchSugManager;
    PanelConfigWrapper configWrapper;
    MenuPanel menuPanel;
    AccessibilityHelper accessibilityHelper;
    private boolean active;

    KeyboardView keyboardView;
    InputState keyboardState;

    /**
     * Only configWrapper and accessibilityHelper are built here from the context; the data source,
     * keyboard state, panel manager and services stay null until their setters run.
     */
    public InputViewController(Context context) {
        this.context = context;
        configWrapper = new PanelConfigWrapper(context);
        accessibilityHelper = new AccessibilityHelper(context);
    }

    /**
     * The input view is shown (true) or finished (false).
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setViewCallback(ViewCallback viewCallback) {
        // Only the first non-null callback is kept; once one is set, later calls are ignored, even
        // calls that pass a different callback.
        if (null == this.viewCallback) {
            this.viewCallback = viewCallback;
        }
    }

    public void setCustomPhrase(ICustomPhrase customPhrase) {
        this.customPhrase = customPhrase;
    }

    /**
     * set the data source provider
     *
     * @param dataSource the data source provider
     */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        // Forwarded so the config wrapper reads from the same data source as this controller.
        configWrapper.setDataSource(dataSource);
    }

    public void setLayoutHost(KeyboardState layoutHost) {
        this.layoutHost = layoutHost;
    }

    public void setKeyboardState(InputState keyboardState) {
        this.keyboardState = keyboardState;
    }

    @Override
    public PanelData getPanelData() {
        return dataSource.getPanelData();
    }

    @Override
    public PanelConfig getPanelConfig() {
        return dataSource.getPanelConfig();
    }

    @Override
    public DecodeResult getDecodeResult() {
        return decodeResult;
    }

    @Override
    public ISpeechData getSpeechData() {
        return speechData;
    }

    @Override
    public PanelHost getSceneHost() {
        return sceneHost;
    }

    private Panel getPanel(boolean isFullScreen) {
        return isFullScreen ? landPanel : portPanel;
    }

    void setPanel(Panel panel, boolean isFullScreen) {
        if (isFullScreen) {
            landPanel = panel;
        } else {
            portPanel = panel;
        }
    }

    /**
     * Returns null both when the map for that mode has not been created yet and when no drawable
     * is stored under the type.
     */
    private AbsDrawable getDrawable(boolean isFullScreen, int type) {
        SparseArray<AbsDrawable> drawables =
                isFullScreen ? floatDrawables : normalDrawables;
        return null == drawables ? null : drawables.get(type);
    }

    private void putDrawable(AbsDrawable drawable, boolean isFullScreen, int type) {
        // Null drawables are dropped, so the maps never hold a null value and a null from
        // getDrawable means nothing is cached.
        if (null == drawable) {
            return;
        }
        if (isFullScreen) {
            if (null == floatDrawables) {
                floatDrawables = new SparseArray<>();
            }
            floatDrawables.put(type, drawable);
        } else {
            if (null == normalDrawables) {
                normalDrawables = new SparseArray<>();
            }
            normalDrawables.put(type, drawable);
        }
    }

    private PanelView getPanelView(int type, int layoutState, boolean isFullScreen) {
        SparseArray<PanelView> panels =
                isFullScreen ? floatPanels : normalPanels;
        // An empty map returns early; a lookup on it would also give null.
        if (null == panels || panels.size() == 0) {
            return null;
        }
        // The key is built from type and layout state with PanelKeyUtil, the same call
        // putPanelView uses, so a view is found only under the exact pair it was stored with.
        PanelView panelView = panels.get(PanelKeyUtil.getKey(type, layoutState));
        return panelView;
    }

    /**
     * Puts under an existing key replace the older view; null views are ignored, like putDrawable.
     */
    public void putPanelView(int type, int layoutState,
                              boolean isFullScreen, PanelView panelView) {
        if (null == panelView) {
            return;
        }
        if (isFullScreen) {
            if (null == floatPanels) {
                floatPanels = new SparseArray<>();
            }
            floatPanels.put(PanelKeyUtil.getKey(type, layoutState), panelView);
        } else {
            if (null == normalPanels) {
                normalPanels = new SparseArray<>();
            }
            normalPanels.put(PanelKeyUtil.getKey(type, layoutState), panelView);
        }
    }

    protected Panel createPanel(PanelFactory factory, float widthScale, float cornerScale,
                                float diffScale) {
        // The remaining factory arguments are fixed at 1.0F, 1.0F and false, and the skin manager
        // comes from the data source, so setDataSource must run first; the result is cast to
        // Panel.
        return (Panel) factory.create(context, widthScale, cornerScale, diffScale, 1.0F, 1.0F, false,
                dataSource.getSkinManager());
    }

    final PanelView createFloatPanel(LayoutPanelFactory factory, float widthScale,
                                     float cornerScale, final float diffScale,
                                     int orientation, float heightScale, float paddingScale,
                                     boolean customBg) {
        // Unlike createPanel, every scale, orientation and background argument is passed through
        // unchanged.
        return factory.create(context, widthScale, cornerScale, diffScale, orientation, heightScale,
                paddingScale, customBg, dataSource.getSkinManager());
    }

    @Override
    public PanelHelper getPanelHelper() {
        return panelHelper;
    }

    @Override
    public PanelLayoutHelper getPanelLayoutHelper() {
        return panelLayoutHelper;
    }

    @Override
    public IAdapter getAdapter() {
        return dataSource.getAdapter();
    }

    @Override
    public void onDecodeChanged(int msg, DecodeResult result) {
        decodeResult = result;
        Bundle bundle = null;
        // A bundle with "pos" set to 0 is attached only when bit 0x4000 is set in msg: 0x4001 gets
        // the bundle, 0x0001 is sent with null.
        if ((msg & 0x4000) != 0) {
            bundle = new Bundle();
            bundle.putInt("pos", 0);
        }
        sendMessage(msg, bundle);
    }

    @Override
    public void onSpeechDataChanged(int msg, ISpeechData speechData) {
        // Stored before sending, the same order as onDecodeChanged.
        this.speechData = speechData;
        sendMessage(msg, null);
    }

    public void setPanelManager(DataProvider panelManager) {
        this.panelManager = panelManager;
    }

    public void sendMessage(int what, Object obj) {
        // A code of 0 is dropped, and so is any message sent before setPanelManager; nothing
        // queues it.
        if (what != 0 && null != panelManager) {
            panelManager.sendMessage(what, obj);
        }
    }

    @Override
    public PanelAdapterHost getPanelUpdateListener() {
        return panelUpdateListener;
    }

    @Override
    public IEmoji getEmoji() {
        return dataSource.getEmoji();
    }

    public void setEditorHolder(EditorHolder editorHolder) {
        this.editorHolder = editorHolder;
    }

    @Override
    public EditorHost getEditorUpdateListener() {
        return editorUpdateListener;
    }

    @Override
    public String getPackageName() {
        // Calls getEditorInfo on the holder twice and gives null when the holder has no editor
        // info.
        return editorHolder.getEditorInfo() == null ? null : editorHolder.getEditorInfo().packageName;
    }

    @Override
    public EditorInfo getEditorInfo() {
        // Null-safe on both the holder and its editor info.
        return editorHolder != null ? editorHolder.getEditorInfo() : null;
    }

    @Override
    public MenuProvider getPanelKeyListener() {
        return panelKeyListener;
    }

    @Override
    public boolean isFullScreen() {
        // Full screen is the same as landscape here, read from keyboardState, which must be set
        // first.
        return keyboardState.isLandscape();
    }

    @Override
    public PanelWrapperHost getConfigWrapper() {
        return configWrapper;
    }

    /**
     * The maps are cleared, not set to null, so later puts reuse them; compared with
     * resetAfterConfig this also drops the grid loaders, drawable listeners, main panel spec
     * listener, cache host and keyboard view listener.
     */
    public void reset() {
        if (null != normalPanels) {
            normalPanels.clear();
        }
        if (null != floatPanels) {
            floatPanels.clear();
        }
        if (null != gridLoaders) {
            gridLoaders.clear();
        }

        landPanel = null;
        portPanel = null;
        mainPanelSpecListener = null;
        cacheHost = null;
        sidePanelLeft = null;
        sidePanelRight = null;
        keyPanelTwo = null;
        keyPanelOne = null;

        if (null != floatDrawables) {
            floatDrawables.clear();
        }
        if (null != normalDrawables) {
            normalDrawables.clear();
        }
        if (null != drawableListeners) {
            drawableListeners.clear();
        }
        keyboardViewListener = null;
        keyboardView = null;
    }

    @Override
    public void setSearchSmartSugWords(ArrayList<ISearchSmartSugWord> searchSugT9Word) {
        searchSmartSugWords = searchSugT9Word;
    }

    /**
     * Removes only panels whose layout type is main, symbol, digit or menu-switch-edit, from both
     * modes; other cached panels stay.
     */
    public void removeMainPanels() {
        if (null != normalPanels) {
            int count = normalPanels.size();
            List<Integer> list = new ArrayList<Integer>();
            // Matching keys are gathered first and removed afterwards, because removing from a
            // SparseArray while walking it by index shifts later entries down and would skip some.
            for (int i = 0; i < count; i++) {
                int key = normalPanels.keyAt(i);
                if (LayoutType.isMainPanel(PanelKeyUtil.getLayoutType(key))
                        || LayoutType.isSymbolPanel(PanelKeyUtil.getLayoutType(key))
                        || LayoutType.isDigitPanel(PanelKeyUtil.getLayoutType(key))
                        || LayoutType.isMenuSwitchEditPanel(PanelKeyUtil.getLayoutType(key))) {
                    list.add(key);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                normalPanels.remove(list.get(i));
            }
        }
        if (null != floatPanels) {
            int count = floatPanels.size();
            List<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < count; i++) {
                int key = floatPanels.keyAt(i);
                if (LayoutType.isMainPanel(PanelKeyUtil.getLayoutType(key))
                        || LayoutType.isSymbolPanel(PanelKeyUtil.getLayoutType(key))
                        || LayoutType.isDigitPanel(PanelKeyUtil.getLayoutType(key))
                        || LayoutType.isMenuSwitchEditPanel(PanelKeyUtil.getLayoutType(key))) {
                    list.add(key);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                floatPanels.remove(list.get(i));
            }
        }
        // Every grid loader is dropped, not just those of the removed panels.
        if (null != gridLoaders) {
            gridLoaders.clear();
        }
    }

    protected boolean isDisplayStyleOn() {
        // Any nonzero style counts as on; getScale uses the same test.
        return Settings.getInputDisplayStyle() != 0;
    }

    final boolean isSingleHandSupported() {
        // Because && binds tighter than ?:, the device check runs only in portrait when state 4 is
        // not 3; every other case gives false.
        return !keyboardState.isLandscape()
                && keyboardState.getState(4)
                != 3 ? DisplayUtils.isSupportSingleHand(context) : false;
    }

    @Override
    public void applyAlpha(int alpha) {
        // The multiplication by 1.0F only converts to float and back, so diff equals alpha, e.g.
        // 200 stays 200.
        int diff = (int) (alpha * 1.0F);
        // With the switch on, panels and the popup background take the passed alpha; with it off
        // they are forced opaque at 255, while dispatchSetBackgroundAlpha still passes the raw
        // alpha to child views in both branches.
        if (CustomFeatureSwitch.isEnabled()) {
            if (normalPanels != null) {
                for (int i = 0; i < normalPanels.size(); i++) {
                    normalPanels.valueAt(i).dispatchSetBackgroundAlpha(alpha);
                    normalPanels.valueAt(i).setBackgroundAlpha(diff);
                }
            }
            if (floatPanels != null) {
                for (int i = 0; i < floatPanels.size(); i++) {
                    floatPanels.valueAt(i).dispatchSetBackgroundAlpha(alpha);
                    floatPanels.valueAt(i).setBackgroundAlpha(diff);
                }
            }
            if (panelManager.getPopupBackground() != null) {
                panelManager.getPopupBackground().setAlpha(diff);
            }

            // The second argument follows the switch: true in this branch, false in the other.
            panelManager.setBackgroundAlpha(diff, true);
        } else {
            if (normalPanels != null) {
                for (int i = 0; i < normalPanels.size(); i++) {
                    normalPanels.valueAt(i).dispatchSetBackgroundAlpha(alpha);
                    normalPanels.valueAt(i).setBackgroundAlpha(255);
                }
            }
            if (floatPanels != null) {
                for (int i = 0; i < floatPanels.size(); i++) {
                    floatPanels.valueAt(i).dispatchSetBackgroundAlpha(alpha);
                    floatPanels.valueAt(i).setBackgroundAlpha(255);
                }
            }
            if (panelManager.getPopupBackground() != null) {
                panelManager.getPopupBackground().setAlpha(255);
            }
            panelManager.setBackgroundAlpha(255, false);

        }
        // Runs in both branches, so a float panel controller is refreshed whatever the switch
        // state.
        FloatPanelController floatPanelController = panelManager.getFloatPanelController();
        if (floatPanelController != null) {
            floatPanelController.refresh();
        }
    }

    @Override
    public void updateLocations() {
        // Normal panels and portPanel use the portrait ratio and scale, float panels and landPanel
        // the landscape ones.
        float widthScale = getHeightRatio(false);
        float diffScale = getScale(false);
        float heightScaleLand = getHeightRatio(true);
        float diffScaleLand = getScale(true);
        if (normalPanels != null) {
            for (int i = 0; i < normalPanels.size(); i++) {
                // Each cached view's own scale value multiplies the shared ratio: a ratio of 0.9
                // and a scale value of 0.5 give 0.45.
                normalPanels.valueAt(i).updateLoc(widthScale * normalPanels.valueAt(i).getScaleValue(), diffScale);
            }
        }
        if (floatPanels != null) {
            for (int i = 0; i < floatPanels.size(); i++) {
                floatPanels.valueAt(i).updateLoc(heightScaleLand * floatPanels.valueAt(i).getScaleValue(), diffScaleLand);
            }
        }
        if (landPanel != null) {
            landPanel.updateLoc(heightScaleLand, diffScaleLand);
        }
        if (portPanel != null) {
            portPanel.updateLoc(widthScale, diffScale);
        }
    }

    private void scaleGrid(Grid grid, float widthScale, boolean isFullScreen) {
        float diffScale = getScale(isFullScreen);
        if (Float.floatToRawIntBits(diffScale) == 1) {
            grid.scaleDrawable(widthScale, widthScale * getPanelData().getHeightScale());
        } else {
            // The width scale is taken halfway toward diffScale: a diffScale of 1.2 gives (1 +
            // 1.2) / 2 = 1.1, and the height also multiplies by the panel data's height scale.
            float tempScale = (1 + diffScale) / 2;

            grid.scaleDrawable(tempScale * widthScale, tempScale * widthScale * getPanelData().getHeightScale());
        }
    }

    /**
     * Keyboard height scale, reduced by the factor 0.9127 when a display style is on: a height
     * scale of 1.1 becomes about 1.004.
     */
    public float getScale(boolean isFullScreen) {
        float scale = getKeyboardHeightScale(isFullScreen);
        scale = Settings.getInputDisplayStyle() != 0 ? scale
                * 0.9127F : scale;
        return scale;
    }

    /**
     * Gives 1 while the custom feature switch is off; otherwise a ratio from the landscape or
     * portrait float keyboard width setting.
     */
    public float getHeightRatio(boolean fullScreen) {
        return CustomFeatureSwitch.isEnabled() ? DataUtils.getHeightRatioByModifiedValue(fullScreen ?
                Settings.getLandFloatKeyboardWidth() : Settings.getPortFloatKeyboardWidth()) : 1f;
    }

    /**
     * The modified ratio is offset by 1, so a ratio of 0.2 gives 1.2; the switch only chooses
     * which stored height variant is read, through the boolean argument.
     */
    private float getKeyboardHeightScale(boolean fullScreen) {
        if (CustomFeatureSwitch.isEnabled()) {
            return DataUtils.getHeightModifiedRatioByModifiedValue(fullScreen ?
                    Settings.getLandKeyboardHeight(true) : Settings.getPortKeyboardHeight(true)) + 1;
        } else {
            return DataUtils.getHeightModifiedRatioByModifiedValue(fullScreen ?
                    Settings.getLandKeyboardHeight(false) : Settings.getPortKeyboardHeight(false)) + 1;
        }
    }

    @Override
    public float getScaleForState() {
        return getScale(keyboardState.isLandscape());
    }

    boolean isConfigEnabled(String key) {
        // Only a value of exactly 1 counts as enabled; 0, 2 or any other value is off.
        return BlcConfig.getConfigValue(key) == 1;
    }

    final NoticeItem getIconNotice() {
        // Each notice helper below reads the manager from assistService, which must be set first,
        // and gives null, false or no action when the manager is null.
        NoticeManager noticeManager = assistService.getNoticeManager();
        return null == noticeManager ? null : noticeManager.getIconNoticeData();
    }

    NoticeItem findNoticeByType(int type) {
        // Takes the notice list for style 2005 and returns the first item whose mTypeId matches; a
        // null or empty list, or no match, gives null.
        ArrayList<NoticeItem> items = getNoticeList(2005);
        if (null == items || items.isEmpty()) {
            return null;
        }
        for (NoticeItem item : items) {
            if (item.mTypeId == type) {
                return item;
            }
        }
        return null;
    }

    ArrayList<NoticeItem> getNoticeList(int style) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        return null == noticeManager ? null : noticeManager.getNoticeData(style);
    }

    boolean needSuperScript(int type) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        return null == noticeManager ? false : noticeManager.isNeedSuperScript(type);
    }

    protected void logNoticeShown(NoticeItem item) {
        // Null items are skipped, so callers may pass a lookup result without checking it.
        if (null != item) {
            LogAgent.collectOpLog(
                    NoticeLogUtils.getNoticeShowLog(item), "oplog_settle");
        }
    }

    protected NoticeItem getNoticeByKeyCode(int keyCode) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        return null == noticeManager ? null : noticeManager.getNoticeByKeyCode(keyCode);
    }

    boolean isNoticeSuperScript(NoticeData.NoticeType noticeType) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        return null == noticeManager ? false : noticeManager.isNoticeNeedSuperScript(noticeType);
    }

    final boolean hasNoticeSuperScript(int icon) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        return null == noticeManager ? false : noticeManager.isNoticeNeedSuperScript(icon);
    }

    final void removeListMenuItem(int itemId) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        if (null != noticeManager) {
            noticeManager.removeListMenuItem(itemId);
        }
    }

    /**
     * Properties of bg are merged in first and the text is set after, so the text comes last;
     * textColor plays no part in the result.
     */
    private AbsDrawable createTextDrawable(String text, String textColor, MultiColorTextDrawable bg) {
        MultiColorTextDrawable textDrawable = new MultiColorTextDrawable();
        if (bg != null) {
            textDrawable.merge(bg, true);
        }
        textDrawable.setText(text);
        return textDrawable;
    }

    void loadImage(final String key, final String loc, OnIdFinishListener<AbsDrawable> listener) {
        // Without a listener nothing is loaded; otherwise the result reaches the listener through
        // ImageLoadCallback, which carries the key.
        if (null != listener) {
            ImageLoader.getWrapper().load(context, loc, new ImageLoadCallback(context, listener, key));
        }
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
        configWrapper.setAssistService(assistService);
        // The data source's assist holder is updated only if the data source is already set, so
        // calling setDataSource first lets the holder get the service too.
        if (dataSource != null && dataSource.getAssistHolder() != null) {
            dataSource.getAssistHolder().setAssistService(assistService);
        }
    }

    public void setSpeechDecode(SpeechDecode speechDecode) {
        configWrapper.setSpeechDecode(speechDecode);
    }

    @Override
    public IUserPhrase getUserPhrase() {
        return dataSource.getUserPhrase();
    }

    private MenuItem createNoticeMenu(NoticeItem item, int menuId, String text, int groupPos) {
        MenuItem listMenu = new MenuItem();
        listMenu.setSelected(false);
        listMenu.setAction(new MenuAction(ActionType.notice, item));
        listMenu.setGroupPosition(groupPos);
        listMenu.setMenuId(menuId);
        // a menu entry that was never clicked is marked as new
        if (!RunConfig.isLogoMenuKeyClicked(item.mCilentId)) {
            listMenu.setShowSuperscript(true);
            listMenu.setIconLoader(imageGetter);
        } else {
            listMenu.setShowSuperscript(false);
        }
        // Click handling and the title text are both wired through objects that hold this
        // controller and the notice data.
        listMenu.setClickHandler(new NoticeMenuClickListener(this, item));
        listMenu.setTitleProvider(new NoticeTextListener(this, text));
        return listMenu;
    }

    /**
     * A notice entry of the menu panel under the key code, its icon loaded from picUrl.
     */
    final MenuItem createNoticeMenuItem(NoticeItem item, int keyCode, String picUrl, int menuId) {
        // Menu entries from here always sit in group 0 and take the notice's own title; the icon
        // loader set inside createNoticeMenu is replaced next with one for picUrl.
        MenuItem menuItem = createNoticeMenu(item, menuId, item.mTitle, 0);
        menuItem.setKeyCode(keyCode);
        menuItem.setIconLoader(new ImageGetterImpl(this, picUrl));
        return menuItem;
    }

    /**
     * The large keyboard layouts are for tablets.
     */
    boolean isLargeLayout() {
        // A smallest width of 600dp counts as large, 599dp does not.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    boolean isModeSwitchAvailable() {
        // Available only when the "mode_switch" config value is exactly 1; whether it is on comes
        // from a separate setting that defaults to false.
        return isConfigEnabled("mode_switch");
    }

    boolean isModeSwitchOn() {
        return Settings.getBoolean("setting_mode_switch_on", false);
    }

    @Override
    public ThemeListener getThemeListener() {
        return themeListener;
    }

    public void setTranslationItem(NoticeItem translateNotice) {
        // The current view callback is handed to the wrapper before the notice, so the wrapper has
        // it when it handles the change.
        configWrapper.setViewCallback(viewCallback);
        configWrapper.onNoticeChanged(translateNotice);
    }

    @Override
    public float getAlphaScale() {
        // With the switch on, this is the float width ratio for the current orientation; otherwise
        // the fixed scale field.
        return CustomFeatureSwitch.isEnabled() ? getHeightRatio(keyboardState.isLandscape()) : scale;
    }

    private void bindSearchService() {
        // Skips binding once a manager is held; until then each call asks the bundle context to
        // bind again.
        if (null != searchSugManager) {
            return;
        }

        FigiFacade.getBundleContext().bindService(ISearchSugManager.class.getName(), this);
    }

    @Override
    public ISearchSugManager getSearchSugManager() {
        // Returns whatever manager is held now, which is null until onServiceConnected has
        // accepted one.
        bindSearchService();
        return searchSugManager;
    }

    @Override
    public int getThemeAlpha() {
        // Gives -1 when the skin manager has no theme info; the data source and its skin manager
        // must exist.
        ThemeInfo themeInfo = dataSource.getSkinManager().getThemeInfo();
        return themeInfo != null ? themeInfo.getThemeAlaph() : -1;
    }

    @Override
    public String getThemeId(boolean fullScreen) {
        String themeId = null;
        // Null-safe through the data source, the skin manager and the theme info, giving null if
        // any of them is missing.
        if (dataSource != null && dataSource.getSkinManager() != null) {
            ThemeInfo themeInfo = dataSource.getSkinManager().getThemeInfo();
            if (themeInfo != null) {
                themeId = themeInfo.getThemeID();
            }
        }
        return themeId;
    }

    @Override
    public IFont getFont() {
        return dataSource != null ? dataSource.getFont() : null;
    }

    @Override
    public ITheme getTheme() {
        return dataSource != null ? dataSource.getTheme() : null;
    }

    @Override
    public ArrayList<ISearchSmartSugWord> getSearchSmartSugWords() {
        return searchSmartSugWords;
    }

    public boolean onConfigChanged(Configuration configuration) {
        // Caches are cleared only when the skin manager reports a change, and that same flag is
        // returned to the caller.
        boolean configChanged = dataSource.getSkinManager().onConfigurationChanged(configuration);
        if (configChanged) {
            dataSource.getImageCache().clear();
            resetAfterConfig();
        }
        return configChanged;
    }

    /**
     * Drops cached panels, drawables and panel specs, but unlike reset keeps grid loaders,
     * drawable listeners, the cache host and the spec and keyboard view listeners.
     */
    private void resetAfterConfig() {
        if (null != normalPanels) {
            normalPanels.clear();
        }
        if (null != floatPanels) {
            floatPanels.clear();
        }
        landPanel = null;
        portPanel = null;
        sidePanelLeft = null;
        sidePanelRight = null;
        keyPanelTwo = null;
        keyPanelOne = null;

        if (null != floatDrawables) {
            floatDrawables.clear();
        }
        if (null != normalDrawables) {
            normalDrawables.clear();
        }
        keyboardView = null;
    }

    @Override
    public String getInputText() {
        return inputText;
    }

    @Override
    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    @Override
    public PluginUi getPluginUi() {
        // Built once on first use with the data source's plugin data source, so the data source
        // must be set before that first call.
        if (pluginUi == null) {
            pluginUi = new PluginUiImpl(context, dataSource.getPluginDataSource());
        }
        return pluginUi;
    }

    @Override
    public IPluginWrapper getPluginWrapper() {
        return dataSource != null ? dataSource.getPluginWrapper() : null;
    }

    public void setKeyboardCallback(KeyboardCallback keyboardCallback) {
        this.keyboardCallback = keyboardCallback;
    }

    @Override
    public NoticeItem getCurrentNotice() {
        return noticeDelegate != null ? noticeDelegate.getNoticeItem() : null;
    }

    @Override
    public String getAdContent() {
        return speechData != null ? speechData.getYuyinAdContent() : null;
    }

    @Override
    public int getConfigValue(int configId) {
        // Gives 0 when no keyboard state is set instead of failing.
        return keyboardState == null ? 0 : keyboardState.getState(configId);
    }

    @Override
    public void setAdFlag(boolean adFlag) {
        this.adFlag = adFlag;
    }


    public void setTranslationItem(GetTranslatedText.TranslationItem translationItem) {
        this.translationItem = translationItem;
    }

    @Override
    public GetTranslatedText.TranslationItem getTranslationItem() {
        return translationItem;
    }

    public void setPopupHost(ClipboardCandidateListener popupHost) {
        this.popupHost = popupHost;
    }

    @Override
    public ClipboardCandidateListener getPopupHost() {
        return popupHost;
    }

    @Override
    public ClipboardCandidateListener getClipboardCandidateListener() {
        return popupHost;
    }

    @Override
    public boolean isAdEnabled() {
        return adFlag;
    }

    @Override
    public PopupColorManager getPopupColorManager() {
        if (null != panelManager) {
            PopupView popupView = panelManager.getPopupView();
            if (null != popupView) {
                return ((PopupView) popupView).getPopupViewColorManager();
            }
        }
        return null;
    }

    @Override
    public void setAdDrawable(AdDrawable adDrawable) {
        // The drawable is handed on only when both the panel manager and the speech data are
        // present; otherwise it is dropped.
        if (null != panelManager && null != speechData) {
            speechData.setYuyinAdDrawable(adDrawable);
        }
    }

    @Override
    public void onServiceConnected(String s, Object o, int flags) {
        // Only bindings reported with flags 0 are taken; the manager is stored, message 33554432
        // goes out, and then the manager gets the popup view if a panel manager is set.
        if(flags == 0) {
            searchSugManager = (ISearchSugManager)o;
            sendMessage(33554432, null);
            if (null != panelManager) {
                searchSugManager.notifyInputViewChanged(panelManager.getPopupView());
            }
        }
    }

    @Override
    public void onServiceDisconnected(String s, int i) {
        // Clearing the field makes the next getSearchSugManager call request a new binding.
        searchSugManager = null;
    }
}
