/*
 * Callbacks the recognition engine raises. MscService implements them and forwards each one to a
 * remote client listener, so a new method here needs a matching relay there.
 */
package com.iflytek.inputmethod.speechengine.msc.impl;

/**
 * Msc识别引擎回调接口
 */
public interface MscRecognizerListener {
	
    /**
     * 当出现错误时候回调该方法
     */
    void onError(int errorCode);
    
    /**
     * 当有结果返回时候回调该方法
     */
    void onResult(byte[] result, boolean isLast);
    
    boolean onGetResultMaybeTimeOut();
    
    void onSessionBegin();
    
    void setLastTrafficFlow(int uploadFlow, int downloadFlow);
    
    /**
     * 数据接收结束后回调
     */
    void onSessionEnd(String brief, String features);

	void onCancel();

    void onGetResultError(int errorCode);

    void onContactGrammarID(String grammarId);

}
