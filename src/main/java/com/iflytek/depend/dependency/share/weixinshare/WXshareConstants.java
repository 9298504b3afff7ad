/*
 * Groups fixed strings for WeChat: the app package, two screen class names, an app id, a login
 * state tag and a requested user-info scope.
 */
package com.iflytek.depend.dependency.share.weixinshare;

/**
 * Every field is a static final String constant, so the compiler copies its value into callers,
 * and changing one means recompiling them.
 */
public class WXshareConstants {
	/**
	 * 微信包名
	 */
	public static final String WX_PACKAGE_NAME = "com.tencent.mm";
	/**
	 * 朋友圈界面全名
	 */
	public static final String WX_TL_CLASSNAME = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
	/**
	 * 会话界面全名
	 */
	public static final String WX_HY_CLASSNAME = "com.tencent.mm.ui.tools.ShareImgUI";
	/**
	 * weixin APP id
	 */
	public static final String APP_ID ="YOUR_WX_APP_ID";
	
	/**
	 * 登陆状态认证
	 */
	public static final String WEIXIN_LOGIN_STATE = "ifly_ime_login";
	
	/**
	 * 请求用户信息标识
	 */
	public static final String LOGIN_SCOPE = "snsapi_userinfo";
	
}
