/*
 * Declares what the host supplies to the decoding engine, on top of the methods inherited from
 * PinyinCloudCallback. This covers an Android Context, text and position around the cursor,
 * feature switches, handwriting settings, asset access by type or path, logging, and RNN and NEON
 * state. It also covers contacts to import, cloud decoders chosen by type and enabled class
 * dictionary ids. Several values come as get and set pairs, such as HCR adapt level, NEON status
 * and HCR relearn state and position.
 */
package com.iflytek.depend.common.smartdecode.interfaces;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Pair;

import app.EmailInfo;

import com.iflytek.depend.common.assist.log.InputLogger;
import com.iflytek.depend.common.smartdecode.decoder.AbsCloudDecoder;
import com.iflytek.depend.common.smartres.interfaces.ISmartRes;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public interface SmartDecodeCallback extends PinyinCloudCallback
{
	public Context getContext();
	public String getCursorPretext(int length);
	public int getCursorPos();
	public EmailInfo getEmail();
	public boolean isMemorySingleWordEnable();
	public boolean isSpaceSelectPredictEnable();
	public boolean isTraditional();
	
	/**
	 * params is a raw Map, so its key and value types are not checked at compile time.
	 */
	public void collectLog(int type, Map params);
	public void collectErrorLog(String errorMsg);
	
	/**
	 * 读取配置项
	 * 
	 * @return
	 */
	public boolean isPredictionEnable();
	
	public boolean isMixInputEnable();
	
	/**
	 * Only a success flag is passed, with no detail about a failure.
	 */
	public void onEngineInitFinish(boolean success);
	
	/**
	 * 是否开启候选词连续手写
	 * 
	 * @return
	 */
	public boolean isSwypeEnable();
	
	/**
	 * 获取手写引擎模式
	 * 
	 * @return
	 */
	public int getHcrEngineMode();
	
	public void checkEmoji();
	
	/**
	 * Uses the same AssetFileType selector as getAssetFileByType, which returns an
	 * AssetFileDescriptor instead of a stream. getAssetFileInputStreamByPath takes a path string
	 * instead.
	 */
	public InputStream getAssetFileInputStreamByType(SmartDecodeCallback$AssetFileType type);
	
	/**
	 * 获取引擎书写结果的手写模式
	 * 
	 * @return
	 */
	public int getHcrAdapteLevel();
	
	/**
	 * 设置引擎书写结果的手写模式
	 */
	public void setHcrAdapteLevel(int adapteLevel);
	
	/**
	 * 设置签名校验结果
	 */
	public void setSingatureCheckResult(boolean result);
	
	/**
	 * 获取手写模式
	 */
	public int getHandWriteMode();
	
	/**
	 * 是否可以使用gesture手写
	 * 
	 * @return
	 */
	public boolean isGestureEnable();
	
	/**
	 * 手写结束后多久返回结果
	 */
	public int getHandwriteTimeout();
	
	/**
	 * 引擎处理的双拼方案
	 */
	public int getShuangePinSetting();
	
	/**
	 * 获取输入日志记录器
	 * 
	 * @return
	 */
	public InputLogger getInputLoggerWarpper();
	
	/**
	 * 获取纠错开关
	 * 
	 * @return
	 */
	public boolean isCorrectedEnable();
	
	/**
	 * 根据类型获取字符串名称
	 * 
	 * @param type
	 *            : 类型
	 * @return 对应的字符串
	 */
	public String getStringNameByType(SmartDecodeCallback$StringType type);
	
	/**
	 * 获得SmartRes
	 * 
	 * @return
	 */
	public ISmartRes getSmartRes();
	
	public AssetFileDescriptor getAssetFileByType(SmartDecodeCallback$AssetFileType type);
	
	public InputStream getAssetFileInputStreamByPath(String path);
	
	/**
	 * 获取模糊音规则
	 * 
	 * @return
	 */
	public int getFuzzyRules();
	
	/**
	 * 得到RNN引擎版本信息
	 */
	public int getRnnVersion();
	
	/**
	 * 获取Neon检测状态
	 */
	public int getNeonCheckStatus();
	
	/**
	 * 设置Neon检测状态
	 */
	public void setNeonCheckStatus(int status);
	
	/**
	 * 保存rnn引擎版本信息
	 */
	public void saveRnnEngineInfo(String rnnMd5, int version, int expandVersion);
	
	/**
	 * 获取RNN引擎的MD5
	 */
	public String getRnnEngineMd5();
	
	/**
	 * 是否启用拼音提示
	 */
	public boolean isPinyinTipEnable();
	
	/**
	 * Each queued entry pairs a String with a Boolean.
	 */
	public Queue<Pair<String, Boolean>> getImportContacts();
	
	/**
	 * The decoder is picked by a CloudDecoderType value and returned as the AbsCloudDecoder base
	 * type.
	 */
	public AbsCloudDecoder getCloudDecoder(SmartDecodeCallback$CloudDecoderType decoderType);
	
	/**
	 * Returns the ids as a List, whereas SmartEngineDataCallback.getEnableClassDictIds returns
	 * them as one String.
	 */
	public List<String> getEnabledClassDictIdList();
	
	public boolean isUsePersonalDict();
	
	/**
	 * 设置引擎初始化状态
	 */
	public void setEngineInitStatus(int status);
	
	/**
	 * The dictionary is given as a bare int, so no type ties the argument to a fixed set of
	 * values.
	 */
	public boolean isDictEnable(int oneDict);
	
	/**
	 * HCR是否自学习失败需要进行续写
	 */
	public boolean isHcrReLearnNeedContinue();
	
	/**
	 * 设置HCR是否自学习失败需要进行续写
	 */
	public void setHcrReLearnNeedContinue(boolean continued);
	
	/**
	 * 获得续写位置
	 */
	public long getHcrReLearnPos();
	
	/**
	 * 设置续写位置
	 */
	public void setHcrReLearnPos(long pos);
	
	/**
	 * 是否启用重试拼音云输入
	 */
	public boolean isRetryPinyinCloudEnable();
}
