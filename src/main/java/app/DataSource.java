/*
 * Plain holder for the input method's data services. Each supported service is a field set from
 * outside and read back through its getter, and each unsupported one has a getter that always
 * returns null. The skin manager is not stored but fetched from SkinManager's singleton on each
 * call, and setSkin keeps the field and that singleton in step. One IntegralStore object serves
 * both the integral task getter and the integral user getter.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.newui.view.skin.SkinManager;
import com.iflytek.inputmethod.service.data.interfaces.IAdapter;
import com.iflytek.inputmethod.service.data.interfaces.IContactImportEngine;
import com.iflytek.inputmethod.service.data.interfaces.ICustomSymbol;
import com.iflytek.inputmethod.service.data.interfaces.IEmoji;
import com.iflytek.inputmethod.service.data.interfaces.IIntegralTask;
import com.iflytek.inputmethod.service.data.interfaces.IIntegralUser;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.IPrivacy;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.ITheme;
import com.iflytek.inputmethod.service.data.interfaces.IUserPhrase;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;

import java.util.HashMap;
import java.util.Map;

/**
 * 主组件的数据服务：输入法所用的皮肤、字体等数据。这个程序只带皮肤（主题与布局）、字体、表情、积分、隐私缓存、自定义符号和联系人导入，
 * 主题包、插件、菜单、自定义键盘等数据都没有，取时为 null
 */
public class DataSource {

    /**
     * Each of these services is null until its setter is called; getters create nothing.
     */
    private IFont font;
    private IEmoji emoji;
    private IntegralStore integralStore;
    private IPrivacy privacy;
    private ISkin skin;
    private ICustomSymbol customSymbol;
    private IContactImportEngine contactImportEngine;

    /**
     * Created once and never replaced, so every caller of getImageCache gets the same map, and
     * each sees changes made by the others.
     */
    private final Map<String, AbsDrawable> imageCache = new HashMap<String, AbsDrawable>();

    public SkinManager getSkinManager() {
        // Not cached; each call asks SkinManager.getInstance again.
        return SkinManager.getInstance();
    }

    /**
     * 载入过的图片，配置变了时清空
     */
    public Map<String, AbsDrawable> getImageCache() {
        return imageCache;
    }

    public PanelData getPanelData() {
        return null;
    }

    public PanelConfig getPanelConfig() {
        return null;
    }

    public IAdapter getAdapter() {
        return null;
    }

    public IEmoji getEmoji() {
        return emoji;
    }

    public void setEmoji(IEmoji emoji) {
        this.emoji = emoji;
    }

    public IUserPhrase getUserPhrase() {
        return null;
    }

    public IFont getFont() {
        return font;
    }

    public void setFont(IFont font) {
        this.font = font;
    }

    public ISkin getSkin() {
        return skin;
    }

    public void setSkin(ISkin skin) {
        this.skin = skin;
        // Also pushes the skin, including null, into the shared SkinManager, so the two match only
        // for skins set through this method.
        getSkinManager().setSkin(skin);
    }

    public CarouselProvider getCarouselProvider() {
        return null;
    }

    public ICustomSymbol getCustomSymbol() {
        return customSymbol;
    }

    public void setCustomSymbol(ICustomSymbol customSymbol) {
        this.customSymbol = customSymbol;
    }

    public IContactImportEngine getContactImportEngine() {
        return contactImportEngine;
    }

    public void setContactImportEngine(IContactImportEngine contactImportEngine) {
        this.contactImportEngine = contactImportEngine;
    }

    public IPrivacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(IPrivacy privacy) {
        this.privacy = privacy;
    }

    public IIntegralTask getIntegralTask() {
        // Returns the same IntegralStore object as getIntegralUser, so both share one state; both
        // return null until setIntegralStore is called.
        return integralStore;
    }

    public IIntegralUser getIntegralUser() {
        return integralStore;
    }

    public void setIntegralStore(IntegralStore integralStore) {
        this.integralStore = integralStore;
    }

    public ITheme getTheme() {
        return null;
    }

    public AssistHolder getAssistHolder() {
        return null;
    }

    public PluginDataSource getPluginDataSource() {
        return null;
    }

    public IPluginWrapper getPluginWrapper() {
        return null;
    }

    public IMenu getMenu() {
        return null;
    }

    public CustomFeature getCustomFeature() {
        return null;
    }

    public CustomKeyManager getCustomKeyManager() {
        return null;
    }

    public ResourceLoader getResourceLoader() {
        return null;
    }
}
