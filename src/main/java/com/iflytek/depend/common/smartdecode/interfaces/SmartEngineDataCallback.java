/*
 * Declares the settings and stored values the smart engine reads from and writes back to the host.
 * These are email info, input switches, emoji modes, handwriting and cloud options, shuangpin and
 * fuzzy rules, contact sync data, enabled class dictionary ids, and RNN and NEON state. Several
 * values come as getter and setter pairs, such as the RNN check string, the NEON status and the
 * last local contact sync time.
 */
package com.iflytek.depend.common.smartdecode.interfaces;

import app.EmailInfo;

import java.util.List;

public interface SmartEngineDataCallback
{
	public EmailInfo getIEmail();
	
	public boolean isMemorySingleWordEnable();
	
	public boolean isTraditionalChinese();
	
	public boolean isQwertyCorrectionEnable();
	
	/**
	 * 候选词连不连续手写
	 * 
	 * @return
	 */
	public boolean isSwypeEnable();
	
	/**
	 * Emoji input and emoji associate come back as ints rather than on/off flags, so more than two
	 * modes can be passed.
	 */
	public int getEngineEmojiInput();
	
	public int getEngineEmojiAssociate();
	
	public boolean isMixInputEnable();
	
	public boolean canShowSuggestions();
	
	public void checkEmoji();
	
	/**
	 * 获取手写模式
	 * 
	 * @return
	 */
	public int getHcrAdapteLevel();
	
	/**
	 * 设置手写模式
	 * 
	 * @param hcrFactor
	 */
	public void setHcrAdapteLevel(int hcrFactor);
	
	/**
	 * 是否进行手写连笔
	 * 
	 * @return
	 */
	public boolean isHcrGestureEnable();
	
	/**
	 * 是否提示手写识别的读音
	 * 
	 * @return
	 */
	public boolean isHcrPronunciationTipEnbale();
	
	/**
	 * 手写结束后多久返回结果
	 * 
	 * @return
	 */
	public int getHcrFinishDelayed();
	
	/**
	 * 获取联网方式开关
	 * 
	 * @return
	 */
	public int getHcrCloudSetting();
	
	/**
	 * 获取识别方式
	 * 
	 * @return
	 */
	public int getHcrRecgMannerForEngine();
	
	/**
	 * 获取拼音输入联网方式开关
	 * 
	 * @return
	 */
	public int getPinyinCloudSetting();
	
	/**
	 * 当前引擎处理的双拼方案
	 */
	public int getShuangpinSetting();
	
	/**
	 * 设置是否读取联系人中的拼音名字
	 * 
	 * @param state
	 */
	public void setUsePersonalDict(boolean state);
	
	/**
	 * 最后一次上传通讯录是否在本机上删除了联系人
	 * 
	 * @return
	 */
	public boolean isLastContactsImportDel();
	
	/**
	 * 获取模糊音设置
	 */
	public int getFuzzyRule();
	
	/**
	 * 设置/获取 本地通讯录同步时间
	 */
	public long getLastLocalSyncContactTime();
	/**
	 * Takes a long, as its getter returns, and the interface does not fix the unit.
	 */
	public void setLastLocalSyncContactTime(long time);
	
	/**
	 * 获取已启用的类别词库的id列表
	 */
	public String getEnableClassDictIds();
	
	/**
	 * 设置/获取RNN的校验值
	 */
	public String getRnnEngineCheckString();
	/**
	 * Pairs with getRnnEngineCheckString, and this interface treats the string as opaque.
	 */
	public void setRnnEngineCheckString(String value);
	
	/**
	 * 设置RNN的引擎版本
	 */
	public void setRnnVersion(int ver);
	
	/**
	 * 设置RNN的引擎子版本
	 */
	public void setRnnEngineSubVersion(int subver);
	
	/**
	 * 获取RNN引擎版本信息
	 */
	public int getRnnVersion();
	
	/**
	 * 设置/获取NeonRnn状态： UNKOWN = 0, SUPPORT = 1, UNSUPPORT = 2, CRASH = -1;
	 */
	public int getNeonCheckStatus();
	/**
	 * The values listed above match EngineConstants NEON_CHECK_DEFAULT, NEON_CHECK_SUPPORT,
	 * NEON_CHECK_UNSUPPORT and NEON_CHECK_CRASH (0, 1, 2 and -1).
	 */
	public void setNeonCheckStatus(int status);
	
	/**
	 * 是否启用空格键选词
	 */
	public boolean isSpaceSelectPredictEnable();
	
	/**
	 * 保存当前读取的联系人信息
	 */
	public void saveCurrentImportContacts(final String[] allCotacts);
	
	/**
	 * 获取上次读取的联系人信息 boolean readDeleted是否获取最近一次已经删除的联系人信息
	 */
	public List<String> getLastImportContactsSync(boolean readDeleted);
}
