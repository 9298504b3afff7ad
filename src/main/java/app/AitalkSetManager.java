/*
 * Forwards voice-wake search (Aitalk) requests to the service, context and listener collection
 * that BundleActivatorImpl exposes through static accessors. Most work is delegated to
 * AitalkHelper. initAitalk, setAitalkFiles and loadAitalk each pass AitalkHelper a new
 * AitalkTaskCallback built on the same activator. Listener registration is skipped without any
 * signal when the activator has no listener collection.
 */
package app;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.input.speechdecode.interfaces.IAitalkSetListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * 语音唤醒搜索，语音搜索相关内容维护类
 */
public class AitalkSetManager {
    
    public AitalkSetManager(BundleActivatorImpl activator) {
        this.activator = activator;
    }
    
    /**
     * The only state here. Every method reads the context, service or listener collection through
     * it on each call, so nothing is cached between calls.
     */
    final BundleActivatorImpl activator;
    
    public void registerListener(IAitalkSetListener listener) {
        // If the listener collection is null, the registration is dropped and the caller gets no
        // error. unregisterListener behaves the same way.
        if (null != BundleActivatorImpl.getAitalkSetListeners(activator)) {
            BundleActivatorImpl.getAitalkSetListeners(activator).register(listener);
        }
    }
    
    public void unregisterListener(IAitalkSetListener listener) {
        if (null != BundleActivatorImpl.getAitalkSetListeners(activator)) {
            BundleActivatorImpl.getAitalkSetListeners(activator).unregister(listener);
        }
    }
    
    public boolean isAitalkInited2(){
        // Asks the Aitalk service directly. isAitalkReady instead goes through AitalkHelper with
        // only the context.
        return BundleActivatorImpl.getAitalkService(activator).isAitalkInited();
    }
    
    /** 从配置中获取唤醒配置项
     * @param path
     */
    public int getIntSetting(String path){
        return AitalkHelper.getIntSetting(BundleActivatorImpl.getContext(activator), path);
    }
    
    /** 获取唤醒搜索状态
     */
    public int getAitalkMode(){
        // The third argument is true only when BLC config item "010055" equals exactly 1. Any
        // other value, 0 included, passes false.
        return AitalkHelper.getAitalkMode(BundleActivatorImpl.getContext(activator), BundleActivatorImpl.getAitalkService(activator), BlcConfig.getConfigValue("010055")==1);
    }
    
    /** 初始化搜索引擎
     */
    public boolean initAitalk(){
        // Each call builds a fresh AitalkTaskCallback, so no callback instance is shared between
        // init, setFiles and load requests.
        return AitalkHelper.initAitalk(BundleActivatorImpl.getContext(activator), BundleActivatorImpl.getAitalkService(activator), new AitalkTaskCallback(activator));
    }
    
    /** 判断搜索引擎是否可用
     */
    public boolean isAitalkReady(){              
        return AitalkHelper.isAitalkReady(BundleActivatorImpl.getContext(activator));
    }
    
    /** 获取搜索引擎数据是否已下载
     */
    public boolean isAitalkDownloaded(){
        return AitalkHelper.isAitalkDownloaded(BundleActivatorImpl.getAitalkService(activator));
    }
    
    /** 设置搜索引擎数据文件
     * @param fileNames
     */
    public void setAitalkFiles(String[] fileNames){
        AitalkHelper.setAitalkFiles(BundleActivatorImpl.getAitalkService(activator), fileNames, new AitalkTaskCallback(activator));
    }
    
    /** 加载搜索引擎数据文件
     */
    public void loadAitalk(){
         AitalkHelper.loadAitalk(BundleActivatorImpl.getAitalkService(activator), new AitalkTaskCallback(activator));
    }
    
}
