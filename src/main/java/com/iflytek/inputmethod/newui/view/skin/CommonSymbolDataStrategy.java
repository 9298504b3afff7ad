/*
 * Chooses between an MFF and an MRF symbol data source based on how far a cache has progressed,
 * and exposes the symbol data of the chosen source. The constructor always registers an MFF source
 * in the map, and also creates and registers an MRF source only when the cache status is missing
 * or below 80 percent, taking the current data from whichever source it chose. switchStrategy
 * re-evaluates that choice later, and once the cache is ready it drops and releases the MRF source
 * and reads from MFF. The synchronized methods guard the shared map and current data, and
 * refreshAsync hands a RefreshRunnable for this instance to TaskExecutor.
 */
package com.iflytek.inputmethod.newui.view.skin;

import com.iflytek.cache.entity.CacheStatus;
import com.iflytek.cache.manager.CacheManager;
import com.iflytek.task.TaskExecutor;
import com.iflytek.inputmethod.newui.entity.data.MffSymbolDataSource;
import com.iflytek.inputmethod.newui.entity.data.MrfSymbolDataSource;
import com.iflytek.inputmethod.newui.entity.data.SymbolData;
import com.iflytek.inputmethod.newui.entity.data.source.SymbolDataSource;

/**
 * 功能：表情数据MFF/MRF加载策略
 */
public final class CommonSymbolDataStrategy {

    /**
     * Context对象
     */
    private android.content.Context appContext;

    /**
     * MFF/MRF加载策略集合
     */
    private java.util.TreeMap strategies;

    /**
     * 当前策略
     */
    private CommonSymbolDataStrategy$StrategyType currentStrategy;

    /**
     * 当前表情显示数据
     */
    private com.iflytek.inputmethod.newui.entity.data.SymbolData currentData;
    
    /**
     * 决定读取哪一项缓存状态的标志
     */
    private boolean useCacheFlag;

    /**
     * 构造函数
     *
     * @param symbolData the common symbol data
     */
    public CommonSymbolDataStrategy(android.content.Context context,
    		SymbolData symbolData, boolean useCacheFlag) {

    	// The application context is kept because switchStrategy checks the cache status again
    	// long after construction.
    	this.appContext = context.getApplicationContext();
        this.useCacheFlag = useCacheFlag;
    	
        strategies = new java.util.TreeMap();
        MffSymbolDataSource mffSource = new MffSymbolDataSource(context, symbolData, this.useCacheFlag);
        // The MFF source is registered whatever the cache state, so it is always available as the
        // fallback in switchStrategy.
        strategies.put(CommonSymbolDataStrategy$StrategyType.MFF, mffSource);
        if (hasEnoughCache(context)) {
            currentStrategy = CommonSymbolDataStrategy$StrategyType.MFF;
            currentData = mffSource.getData();
        } else {
            currentStrategy = CommonSymbolDataStrategy$StrategyType.MRF;
            MrfSymbolDataSource mrfSource = new MrfSymbolDataSource(context, symbolData, this.useCacheFlag);
            strategies.put(CommonSymbolDataStrategy$StrategyType.MRF, mrfSource);
            currentData = mrfSource.getData();
        }
    }

    /**
     * 应用输入法当前的输入域信息
     *
     * @param packageName    当前输入域所属的应用包名
     * @param inputInfo      输入域信息
     */
    public final synchronized void applyInput(final String packageName, final int inputInfo) {
    	// Every registered source gets the input info, so while an MRF source exists it is kept in
    	// step with the MFF source.
    	java.util.Collection<com.iflytek.inputmethod.newui.entity.data.source.SymbolDataSource> dataSources = strategies.values();
        for (com.iflytek.inputmethod.newui.entity.data.source.SymbolDataSource dataSource : dataSources) {
            dataSource.applyInput(packageName, inputInfo);
        }
    }

    /**
     * 刷新数据
     */
    public final void refreshAsync() {
    	TaskExecutor.execute(new com.iflytek.inputmethod.newui.view.skin.RefreshRunnable(this));
    }

    /**
     * 切换加载策略并更新当前数据
     */
    final synchronized void switchStrategy() {

        // From MRF with enough cache, the MRF source is removed and released and control falls
        // through to default, which reads from MFF. Without enough cache the data is reloaded from
        // MRF and the switch ends, and only if no MRF source is registered does it fall through to
        // MFF. From MFF it goes straight to default.
        switch (currentStrategy) {

            case MRF:
                if (hasEnoughCache(appContext)) {
                    currentStrategy = CommonSymbolDataStrategy$StrategyType.MFF;
                    SymbolDataSource mrfSource = (SymbolDataSource) strategies.remove(CommonSymbolDataStrategy$StrategyType.MRF);
                    if (mrfSource != null) {
                        mrfSource.release();
                    }
                } else {
                	SymbolDataSource dataSource = (SymbolDataSource) strategies.get(CommonSymbolDataStrategy$StrategyType.MRF);
                    if (dataSource != null) {
                        currentData = dataSource.getData();
                        break;
                    }
                }

            // No break statement here.
            default:
            	// If the MFF source were missing, currentData would keep its previous value.
            	SymbolDataSource dataSource = (SymbolDataSource) strategies.get(CommonSymbolDataStrategy$StrategyType.MFF);
                if (dataSource!=null) {
                    currentData = dataSource.getData();
                }
                break;
        }
    }

    /**
     * 获取当前表情数据
     *
     * @return the current data
     */
    public final synchronized SymbolData getCurrentData() {
        // Synchronized so that a caller sees the data last set by switchStrategy, which may run on
        // another thread.
        return currentData;
    }

    /**
     * 释放所有数据源
     */
    public final synchronized void releaseStrategies() {
    	// Only sources still in the map are released; an MRF source already removed by
    	// switchStrategy is not released a second time.
    	java.util.Collection<com.iflytek.inputmethod.newui.entity.data.source.SymbolDataSource> dataSources = strategies.values();
        for (com.iflytek.inputmethod.newui.entity.data.source.SymbolDataSource dataSource : dataSources) {
            dataSource.release();
        }
    }

    /**
     * 缓存进度是否达到80
     *
     * @param context the context
     * @return true, if the cache status exists and its percent is at least 80
     */
    private boolean hasEnoughCache(android.content.Context context) {
    	CacheStatus status;
        // The flag selects which cache status id is queried.
        status = (CacheStatus) CacheManager.getInstance(context).getStatus(
        		useCacheFlag ? 3 : 16);
        // A missing status counts as not enough cache, so the constructor then starts on MRF.
        if (status == null) {
            return false;
        }

        // The threshold is inclusive: 80 percent selects MFF, 79 does not.
        return status.getPercent() >= 80;
    }
}
