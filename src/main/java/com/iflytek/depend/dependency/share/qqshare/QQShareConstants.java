package com.iflytek.depend.dependency.share.qqshare;

/**
 * QQ&QQ空间常量类
 */
public class QQShareConstants {
    /**
     * QQapp id号
     */
    public static final String APP_ID = "YOUR_QQ_APP_ID";
    /**
     * QQappkey
     */
    public static final String APP_KEY = "YOUR_QQ_APP_KEY";
    /**
     * QQ包名
     */
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    /**
     * QQ包待分享类名
     */
    public static final String QQ_TO_FRIEND_CLASS_NAME = "com.tencent.mobileqq.activity.JumpActivity";

    /**
     * QQ包待收藏类名
     */
    public static final String QQ_FAVORIATE_CLASS_NAME = "cooperation.qqfav.widget.QfavJumpActivity";

    /**
     * 输入法正式包名
     */
    public static final String OEM_PACKAGE_NAME = "com.iflytek.inputmethod.oem";

    /**
     * 输入法通用包名
     */
    public static final String RAW_PACKAGE_NAME = "com.iflytek.inputmethod";
}
