/*
 * Implements the skin service: enabling and uninstalling themes, enabling and loading layouts, and
 * caching loaded layouts by layout set, keyboard type and orientation. Theme and layout operations
 * are wrapped in tasks queued under one serial key. The constructor's three tasks therefore run
 * first and in order: build the resource loader, read the layout info, then load the current
 * keyboard's portrait layout. Tasks call back into the package-private helpers here. The layout
 * cache is guarded by its own lock, and the loader sits in an atomic reference for reads from
 * other threads.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;
import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 皮肤数据服务：主题与布局。载入、启用、卸载都在一个后台线程上依次运行；载入时先建资源加载器，再读布局信息，
 * 再载入当前键盘的布局并读出主题
 */
public class SkinDataImpl implements ISkin {

    /**
     * Every task uses this same key, which is what makes them run one after another.
     */
    private static final String SERIAL_KEY = "SkinDataImpl";

    final Context context;
    final ThemeHistory themeHistory = new ThemeHistory();
    final ThemeManager themeManager = new ThemeManager(themeHistory);
    final ThemeConfig themeConfig = new ThemeConfig();
    /**
     * Empty until initResource sets it; resolveResData needs it set first.
     */
    final AtomicReference<ResourceLoader> resourceLoader = new AtomicReference<ResourceLoader>();

    ResData resData;
    /**
     * Volatile because tasks write it on the executor thread while getLayoutInfo may read it from
     * another thread.
     */
    private volatile LayoutInfo layoutInfo;
    private volatile int layoutType;
    /**
     * Keys look like "2_5" in portrait and "2_5_land" in landscape (layout type 2, keyboard type
     * 5); access is synchronized on the map itself.
     */
    private final Map<String, LayoutData> layouts = new HashMap<String, LayoutData>();
    final List<String> landLayoutCache = new ArrayList<String>();
    private List<SoundEggItem> customSoundEggs;

    public SkinDataImpl(Context context) {
        this.context = context;
        // Queued rather than run inline, so the constructor returns at once. On the serial queue
        // the loader exists before the layout info and layout are read.
        run(new ResourceInitTask(this));
        run(new LayoutInfoLoadTask(this));
        // Loads the portrait layout (false) for the keyboard type held in the layout config.
        run(new LayoutDataLoadTask(this, 0, themeConfig.getLayoutConfig().getKeyboardType(), false));
    }

    private void run(Runnable task) {
        AsyncExecutor.executeSerial(task, SERIAL_KEY);
    }

    static String layoutKey(int layoutType, int keyboardType) {
        // For example, layout type 1 and keyboard type 3 give "1_3".
        return layoutType + "_" + keyboardType;
    }

    // ---------------- ISkin ----------------

    @Override
    public String getAssetLayoutInfoPath() {
        // An android.resource URI naming the raw layout_info resource of this app's package, the
        // same resource SkinResourceLoader reads.
        return "android.resource://" + context.getPackageName() + "/raw/layout_info";
    }

    @Override
    public ThemeInfo getThemeInfo() {
        return themeManager.getThemeInfo();
    }

    @Override
    public String getAssetThemeManifestPath() {
        return null;
    }

    /**
     * 内置主题不看 path
     */
    @Override
    public void enableTheme(String themeId, String path, boolean save, boolean force, OnSkinOperationListener listener) {
        // The built-in white or black skins go to a separate task that is given neither path, save
        // nor force.
        if (SkinConstants.isNewerDefaultWhiteBlackSkin(themeId)) {
            run(new InnerThemeEnableTask(this, themeId, listener));
        } else {
            run(new SkinEnableTask(this, themeId, path, save, force, listener));
        }
    }

    @Override
    public void unistallTheme(String themeId, OnSkinOperationListener listener) {
        run(new SkinUninstallTask(this, themeId, listener));
    }

    @Override
    public void enableLayout(int layoutId, OnSkinOperationListener listener) {
        run(new LayoutEnableTask(this, layoutId, listener));
    }

    @Override
    public void setCustomSoundEggList(List<SoundEggItem> list) {
        customSoundEggs = list;
    }

    @Override
    public List<SoundEggItem> getCustomSoundEggList() {
        return customSoundEggs;
    }

    // ---------------- themes ----------------

    /**
     * 主题文件读不到时不换主题；save 时记进设置；force 时当前主题也重新启用，否则当前主题不再读
     */
    boolean enableSkin(String themeId, String path, boolean save, boolean force) {
        ThemeInfo current = themeManager.getThemeInfo();
        // With force false, asking for the current theme returns true without reading a file. A
        // null themeId never matches, so it always goes on to load.
        if (!force && current != null && themeId != null && themeId.equals(current.getThemeID())) {
            return true;
        }
        ThemeInfo info = themeManager.load(themeId, path);
        // A theme that fails to load leaves the current theme in place and reports false.
        if (info == null) {
            return false;
        }
        themeManager.setTheme(info, path, save);
        return true;
    }

    /**
     * 主题记进设置，下次启动时读出
     */
    void saveTheme(String themeId, ThemeInfo info) {
        // The saved path comes from getThemePath, so built-in themes are saved with a null path.
        Settings.setTheme(themeId, getThemePath(themeId));
    }

    /**
     * 内置主题没有主题文件
     */
    String getThemePath(String themeId) {
        // Other themes resolve to the skin directory with "theme/<id>.it" appended directly; for
        // example, id abc ends in theme/abc.it.
        return SkinConstants.isNewerDefaultWhiteBlackSkin(themeId) ? null
                : ThemeConstants.getSdcardSkinDir() + "theme" + File.separator + themeId + ".it";
    }

    // ---------------- layouts ----------------

    void initResource() {
        // Creates a loader over this app's raw resources and replaces any earlier one; the atomic
        // set makes it visible to other threads.
        resourceLoader.set(new SkinResourceLoader(context));
    }

    /**
     * 重新读出主题
     */
    void reloadData() {
        themeManager.reload();
    }

    /**
     * 这个程序没有自定义候选数据
     */
    void initCustomCand() {
    }

    ResData resolveResData(boolean isLand, LayoutData data, boolean fromPort) {
        // The match depends only on isLand; the result is also kept in the resData field,
        // replacing the previous one.
        resData = resourceLoader.get().getMatchRes(isLand);
        return resData;
    }

    /**
     * 主题载入后按键按主题的键型画
     */
    boolean getKeyType(ThemeManager themeManager, int keyboardType) {
        // Uses the manager passed in, and depends only on whether it has a theme loaded; the
        // keyboard type is not consulted.
        return themeManager.getThemeInfo() != null;
    }

    /**
     * 载入的布局留下，它的键盘类型成为当前键盘类型
     */
    void finishLayout(int layoutType, int keyboardType, boolean isLand, LayoutData data) {
        synchronized (layouts) {
            // Uses the same key that getLayoutData builds, so a later lookup with the same set,
            // type and orientation finds it; loading again replaces the entry.
            layouts.put(layoutKey(layoutType, keyboardType) + (isLand ? "_land" : ""), data);
        }
        // The loaded keyboard type also becomes the config's current type, which is the type the
        // constructor loads first.
        themeConfig.getLayoutConfig().setKeyboardType(keyboardType);
    }

    /**
     * 载入的布局交给监听者
     */
    void finishLayoutLoad(LayoutData data, OnLayoutLoadFinishListener listener, boolean isLand, int keyboardType, int layoutType, ResData resData) {
        // Calls the listener directly on whatever thread runs the task, passing only the layout
        // type, orientation and data.
        listener.onFinish(layoutType, isLand, data);
    }

    /**
     * 载入过的布局，没有时为 null
     */
    LayoutData getLayoutData(int layoutType, int keyboardType, boolean isLand) {
        synchronized (layouts) {
            // Returns null for a combination never stored, or one cleared by resetLayout.
            return layouts.get(layoutKey(layoutType, keyboardType) + (isLand ? "_land" : ""));
        }
    }

    void resetLayout() {
        synchronized (layouts) {
            // Only empties the layout cache; the layout type and layout info are kept.
            layouts.clear();
        }
    }

    void resetLayoutState() {
        resetLayout();
        // Also drops the layout info, so getLayoutInfo returns null until it is set again.
        layoutInfo = null;
    }

    void applyLayoutInfo(LayoutInfo info) {
        // Only the current layout set id is taken from the info.
        setLayoutType(info.getCurrentLayoutSetID());
    }

    public LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    void setLayoutInfo(LayoutInfo info) {
        layoutInfo = info;
    }

    /**
     * 当前布局组
     */
    void setLayoutType(int layoutSetId) {
        // Volatile, so a value written by a task is seen by reads on other threads.
        layoutType = layoutSetId;
    }
}
