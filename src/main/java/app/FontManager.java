/*
 * Fronts the data service's IFont for font listing, install, uninstall, enabling and observation.
 * Each operation fetches IFont anew. When IFont is absent, most operations do nothing or return
 * false or null. loadFonts is the exception: it reports onLoadFail to its callback. Results that
 * come back from IFont reach the caller's interface through FontLoadCallbackWrapper or
 * ImeInstallResultWrapper. Font observers share the activator's outer observer list, and the first
 * registration also creates one FontDataBroadcaster and registers it with IFont.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontDataObserver;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontLoadCallback;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;

import java.util.List;

public class FontManager {
    
    final BundleActivatorImpl activator;
    
    public FontManager(BundleActivatorImpl activator) {
        this.activator = activator;
    }
    
    /** 获取本地Font列表
     * @param callback 获取结果通过callback回调
     */
    public void loadFonts(IFontLoadCallback callback) {
        // With a null callback the whole call is ignored and no load is started.
        if (callback != null) {//回调不能为空
            IFont font = BundleActivatorImpl.getDataService(activator).getFont();
            if (font == null) {
                // Without IFont the failure is reported synchronously, before returning, so the
                // caller is not left waiting for a result.
                try {
                    callback.onLoadFail();
                } catch (RemoteException e) {
                }
                return;
            }
            FontLoadCallbackWrapper fontLoadCallbackWrapper = new FontLoadCallbackWrapper(this, callback);
            // Returns at once. The list arrives later through the wrapper, which relays
            // onLoadSuccess or onLoadFail to callback.
            font.loadFonts(fontLoadCallbackWrapper);
        }
    }
    
    /** 注册字体变化监听
     * @param fontDataObserver Font变化监听
     */
    public void registerFontObserver(IFontDataObserver fontDataObserver) {
        // Both the shared list and the observer must be non-null. Otherwise the call does nothing.
        if (null != BundleActivatorImpl.getFontDataObservers(activator) && fontDataObserver != null) {
            // Only one FontDataBroadcaster is ever created and registered with the font service;
            // later registrations just join the outer list.
            if (BundleActivatorImpl.getFontObserver(activator) == null) {
                //注册本地监听到Font加载实现
                BundleActivatorImpl.setFontObserver(activator, new FontDataBroadcaster(activator));
                IFont font = BundleActivatorImpl.getDataService(activator).getFont();
                if (font != null) {
                    font.registerObserver(BundleActivatorImpl.getFontObserver(activator));
                }
            }
            //注册本地监听到outer监听集合
            BundleActivatorImpl.getFontDataObservers(activator).register(fontDataObserver);
        }
    }
    
    /** 注销字体监听
     * @param fontDataObserver
     */
    public void unregisterFontObserver(IFontDataObserver fontDataObserver) {
        if (null != BundleActivatorImpl.getFontDataObservers(activator) && fontDataObserver != null) {
            // This removes the observer from the outer list only. The FontDataBroadcaster stays
            // registered with IFont even after the last observer leaves.
            BundleActivatorImpl.getFontDataObservers(activator).unregister(fontDataObserver);
        }
    }

    public boolean isFontInstalled(String fontName){
        IFont font = BundleActivatorImpl.getDataService(activator).getFont();
        if (font != null) {
           return font.isFontInstalled(fontName);
        }
        // Returns false both when the font is not installed and when no IFont is available.
        return false;
    }

    public void installFont(String url, IImeInstallResultListener outerListener) {
        IFont font = BundleActivatorImpl.getDataService(activator).getFont();
        if (font != null) {
            ImeInstallResultWrapper wrapper = new ImeInstallResultWrapper(this, outerListener);
            // The first argument is passed as null; only url and the wrapper are supplied. The
            // result reaches outerListener through the wrapper. If IFont is absent, outerListener
            // is never called.
            font.installFont(null, url, wrapper);
        }
    }
    
    /** 卸载Font
     * @param fontNames
     */
    public void uninstallFont(List<String> fontNames) {
        IFont font = BundleActivatorImpl.getDataService(activator).getFont();
        if (font != null) {
            // The list is handed to IFont unchanged.
            font.uninstallFont(fontNames);
        }
    }
    
    /** 启用Font
     * @param path Font所在位置
     */
    public void enableFont(final String path) {
        IFont font = BundleActivatorImpl.getDataService(activator).getFont();
        if (font != null) {
            font.enableFont(path);
        }
    }

    /**
     * 禁用当前使用的字体包.
     */
    public void disableCurrentFont(){
        IFont iFont = BundleActivatorImpl.getDataService(activator).getFont();
        if(iFont!=null){
            iFont.disableCurrentFont();
        }
    }

    public void enableSystemFont(){
        IFont iFont = BundleActivatorImpl.getDataService(activator).getFont();
        if(iFont!=null){
            iFont.enableSystemFont();
        }
    }
    
    /** 获取当前使用的Font
     * @return 当前正在使用的Font
     */
    public LocalFontItem getCurrentFont() {
        IFont font = BundleActivatorImpl.getDataService(activator).getFont();
        if (font != null) {
            // Callers must handle null. It comes back when IFont is absent, and also whenever
            // getCurrentEnableFont returns null.
            return font.getCurrentEnableFont();
        }
        return null;
    }
}
