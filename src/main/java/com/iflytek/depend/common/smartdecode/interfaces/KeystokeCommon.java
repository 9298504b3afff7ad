package com.iflytek.depend.common.smartdecode.interfaces;

/**
 * Adds the engine version, word query and RNN check to KeystokeCommonIPC. convertPinyin is
 * declared again here with its doc.
 */
public interface KeystokeCommon extends KeystokeCommonIPC
{
	/**
	 * 引擎版本号
	 * 
	 * @return
	 */
	public String getEngineVersion();
	
	public int queryWordInfo(final char[] code, boolean isSelectDoW, boolean isSearchFlag);
	
	/**
	 * 转换拼音
	 * 
	 * @param convpy
	 * @return
	 */
	@Override
	public String convertPinyin(char[] convpy);
	
	/**
	 * 检查rnn资源路径
	 * 
	 * @param listener
	 *            : 执行结果回调接口
	 * @param rnnDirPath : rnn资源路径
	 * @return <b><i>void</i></b>
	 */
	public void checkRnn(ICheckerListener listener, String rnnDirPath);
}
