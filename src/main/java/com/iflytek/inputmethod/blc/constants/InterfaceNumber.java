/*
 * Holds the request codes and protocol version labels for the client's server interfaces, plus
 * static lookups over them, and keeps no state. A command name becomes a numeric code string
 * through getInterfaceNumber. A command and integer data type pair is sorted by isNewOsspType and
 * is2p1OsspType. getContentType maps the same integer data types to content type strings, and each
 * upuserdata data type that isNewOsspType accepts also has an entry there.
 */
package com.iflytek.inputmethod.blc.constants;

/**
 * 接口号
 *
 */
public class InterfaceNumber {

    // 版本标号
    public static final String OSSP_1 = "1.0";

    public static final String OSSP_2 = "2.0";

    public static final String OSSP_2_1 = "2.1";

    public static final String OSSP_3 = "3.0";

    public static final String OSSP_3_1 = "3.1";


    ///////////////////////////////////
    // 获取参数                       //
    ///////////////////////////////////

    /**
     * 获取版本信息
     */
    public static final String CMD_VERSION = "1003";

    /**
     * 反馈
     */
    public static final String CMD_FEEDBACK = "4006";

    /**
     * Same code that getInterfaceNumber returns for the "userverify" command.
     */
    public static final String CMD_USER_VERIFY = "7001";

    ///////////////////////////////////
    // 获取参数                       //
    ///////////////////////////////////
    public static final String C_GET_CLIENT_CONFIG = "1016"; // 获取分支结果

    /**
     * Same code that getInterfaceNumber returns for "getdc"; is2p1OsspType singles out getdc with
     * data type 54.
     */
    public static final String C_GET_DC = "9007"; // 获取日志控制接口

    /**
     * Same code that getInterfaceNumber returns for "notice"; isNewOsspType accepts notice only
     * with data type 20.
     */
    public static final String C_GET_NOTICE = "1006";

    /**
     * No command in getInterfaceNumber maps to this code.
     */
    public static final String C_HCI = "1000"; // hci接口

    /**
     * Same code as the "downres" command, which isNewOsspType accepts for any data type.
     */
    public static final String C_DOWN_RES = "1008";

    /**
     * No command in getInterfaceNumber maps to this code.
     */
    public static final String C_CLEAR_ACCOUNT_BACKUP = "1020";

    /**
     * Same code as the "permsofts" command, which isNewOsspType accepts for any data type.
     */
    public static final String C_PERMISSION_APP = "9004"; //获取权限及敏感软件使用信息

    /**
     * Same code as the "permsoftconfig" command, which isNewOsspType accepts for any data type.
     */
    public static final String C_PERMISSION_CONFIG = "9005"; //获取权限及敏感软件使用配置

    ///////////////////////////////////
    // 获取语料                       //
    ///////////////////////////////////

    public static final String C_CARD = "6005"; // 获取各种卡片信息

    /**
     * 语料检索
     */
    public static final String C_RES_SEARCH = "6011";

    /**
     * 获取翻译接口
     */
    public static final String C_GET_TRANSLATED_TEXT = "6010";

    /**
     * 语料分类表情接口
     */
    public static final String C_TAG_THEME_CLASSIFY = "100801";

    /**
     * 语料分类对应的表情信息
     */
    public static final String C_TAG_THEME_RES = "100802";

    /**
     * 获取表情分类包地址
     */
    public static final String C_GET_EXP_CLASS_RES = "100803";

    /**
     * 获取表情包地址
     */
    public static final String C_GET_EXP_RES = "100804";

    /**
     * 获取插件包地址
     */
    public static final String C_GET_PLUGIN_RES = "100805";

    /**
     * 获取搜索词包地址
     */
    public static final String C_GET_HOTWORD_RES = "100806";

    /**
     * 获取基础词库包地址
     */
    public static final String C_CLASSIFY_DICT = "100807";

    /**
     * 获取皮肤热搜
     */
    public static final String C_GET_SKIN_HOT_SEARCH = "100811";

    /**
     * Declared after 100811 although its value is lower, so the order of declarations in this
     * group does not follow the numbers.
     */
    public static final String C_GET_RES_FILE = "100810"; //获取文件接口

    /**
     * 获取标签
     */
    public static final String C_TAGS = "6013";

    /**
     * web版本更新
     */
    public static final String C_BUNDLE_UPDATE = "6016";

    /**
     * 获取词条信息
     */
    public static final String C_TAG_RES = "6014";

    /**
     * 获取sug信息
     */
    public static final String C_QUERY_SUG = "6007";

    /**
     * 获取sug配置信息
     */
    public static final String C_QUERY_SUG_CONFIG = "6006";

    /**
     * 获取广告
     */
    public static final String C_GET_AD = "6001";

    /**
     * 获取广告样式配置文件
     */
    public static final String C_APP_AD = "6012";

    /**
     * 获取游戏推荐数据
     */
    public static final String C_APP_MARKET = "6002";

    /**
     * 获取应用升级信息
     */
    public static final String C_APP_UPDATE_INFO = "6017";

    /**
     * 获取推荐应用
     */
    public static final String C_APP_SUG = "6009";

    /**
     * 获取字体信息
     */
    public static final String C_GET_FONT = "6015";

    /**
     * 获取主题类别列表
     */
    public static final String C_GET_THEME_SUBSCRIBE_CATEGORIES = "6019";

    /**
     * 获取主题订阅详情
     */
    public static final String C_SUBSCRIBE_THEME = "6020";

    /**
     * 获取订阅更新的主题详情
     */
    public static final String C_SUBSCRIBED_THEME_UPDATE = "6021";

    /**
     * 获取流量词包更新信息
     */
    public static final String C_THESAURUS_PKG = "6022";

    // 畅言热词
    public static final String C_GET_HOTNEWS = "6026";

    /**
     * 获取无变量词分类目录
     */
    public static final String C_GET_VARIBLESS_CATEGORY = "6024";


    // 获取反馈内容
    public static final String C_GET_FEEDBACK_FETCH = "4009";

    /**
     * 获取词池查询接口
     */
    public static final String C_GET_VARIBLESS_DETAIL = "6025";

    /**
     * 协同推荐词出口
     */
    public static final String C_RCMD_CTG = "4007";

    /**
     * 短信接口
     */
    public static final String GET_SMS_CATEGORY = "4004";

    /**
     * 短信接口
     */
    public static final String GET_SMS = "4005";

    /**
     * Maps a command name to its request code by exact, case-sensitive comparison down a fixed
     * chain: "login" returns "2001", while "Login" or any unlisted name returns null. The command
     * must not be null, because equals is called on it. Calling toString on a string literal
     * returns the same string, so it has no effect on the match.
     */
    public static String getInterfaceNumber(String command) {

        /** 合作接口 */
        if (command.equals("config".toString())) {// 客户端配置更新
            return "1001";
        } else if (command.equals("version".toString())) {// 版本信息
            return "1003";
        } else if (command.equals("notice".toString())) {// 公告栏更新
            return "1006";
        } else if (command.equals("downres".toString())) { // 合作资源下载
            return "1008";
        } else if (command.equals("downuserdata".toString())) { // 下载用户数据
            return "1009";
        } else if (command.equals("upuserdata".toString())) { // 上传用户数据
            return "1010";
        } else if (command.equals("getadapt".toString())) { // 获取调用者的适配接口
            return "1012";
        } else if (command.equals("getopfacade".toString())) { // 获取操作功能接口
            return "1014";
        } else if (command.equals("getconfig".toString())) {// 客户端配置项分支查询
            // "getconfig" gets "1016", the value of C_GET_CLIENT_CONFIG, while the plain "config"
            // command above gets "1001".
            return "1016";
        } else if (command.equals("getcaller".toString())) { // 获取调用者信息
            return "1022";
        }
        else if (command.equals("login".toString())) { // 登陆
            return "2001";
        } else if (command.equals("register".toString())) { // 注册
            return "2002";
        } else if (command.equals("logoff".toString())) { // 注销
            return "2003";
        } else if (command.equals("getcustomize".toString())) { // 获取客户化信息
            return "3001";
        } else if (command.equals("getabout".toString())) { // 关于信息
            return "3002";
        } else if (command.equals("applyprofile".toString())) { // 申请profile
            return "3003";
        } else if (command.equals("getsmscategory".toString())) {// 获取短信分类
            return "4004";
        } else if (command.equals("getsms".toString())) { // 获取短信
            return "4005";
        } else if (command.equals("feedback".toString())) { // 反馈
            return "4006";
        } else if (command.equals("getrcmdctg".toString())) { // 获取推荐分类
            return "4007";
        } else if (command.equals("getrecommend".toString())) { // 获取推荐
            return "4008";
        } else if (command.equals("forward".toString())) { // 转发合作方消息
            return "4008";
        } else if (command.equals("logctrl".toString())) { // 日志控制
            return "9002";
        } else if (command.equals("getadinfo".toString())) { // 获取广告
            return "6001";
        } else if (command.equals("getrdinfo".toString())) { // 获取合作方推荐信息
            return "6002";
        }
        else if (command.equals("gameadapt".toString())) {// 获取游戏伴生接口
            return "6003";
        } else if (command.equals("getdc".toString())) { // 获取日志控制接口
            return "9007";
        } else if (command.equals("clientinfo".toString())) {// 获取客户端信息
            return "1015";
        } else if (command.equals("userverify".toString())) { // 用户登录
            return "7001";
        } else if (command.equals("permsofts".toString())) {//获取权限及敏感软件使用信息
            return "9004";
        } else if (command.equals("permsoftconfig".toString())) {//获取权限及敏感软件使用配置
            return "9005";
        }
        // Reached for every command not listed above, so callers have to handle a null result.
        return null;
    }

    /**
     * Decides whether a request uses the newer OSSP form. Some commands qualify for any data type,
     * others only with the data types listed beside them. A null command gives false instead of
     * throwing. For example, ("upuserdata", 9) and ("downuserdata", 8) give true, but
     * ("upuserdata", 8) gives false, because 8 is listed only for downuserdata.
     */
    public static boolean isNewOsspType(String command, int dataType) {
        boolean res = false;
        if (command != null) {
            // getopfacade is the only command here matched with endsWith rather than equals, so
            // any command ending in that text qualifies regardless of data type.
            if (command.equals("getrdinfo")
                    || command.equals("getadinfo")
                    || command.equals("downres")
                    || command.endsWith("getopfacade")
                    ||
                    // 上传词库信息
                    (command.equals("upuserdata") && dataType == 9)
                    || (command.equals("upuserdata") && dataType == 72)
                    || (command.equals("upuserdata") && dataType == 83)
                    || (command.equals("upuserdata") && dataType == 81)
                    ||
                    // 用户个人短语
                    (command.equals("upuserdata") && dataType == 77)
                    ||
                    // 用户个性化音库
                    (command.equals("upuserdata") && dataType == 79)
                    ||
                    // 上传全民词库数据
                    (command.equals("upuserdata") && dataType == 96)
                    ||
                    // 上传PUB主题
                    (command.equals("upuserdata") && dataType == 111)
                    ||
                    // 上传用户主题
                    (command.equals("upuserdata") && dataType == 112)
                    ||
                    // 上传复制历史数据
                    (command.equals("upuserdata") && dataType == 113)
                    ||
                    // 打开关闭日志
                    (command.equals("logctrl") && dataType == 48)
                    ||
                    // 获取工具箱游戏信息
                    (command.equals("gameadapt") && dataType == 53)
                    ||
                    // 获取图标推荐数据信息
                    (command.equals("notice") && dataType == 20)
                    ||
                    // 获取客户端信息
                    (command.equals("clientinfo") && dataType == 47)
                    ||
                    // 下载用户数据
                    (command.equals("downuserdata") && dataType == 8)
                    // 查询升级信息
                    || (command.equals("downuserdata") && dataType == 73)
                    ||
                    // 查询电子书
                    (command.equals("downuserdata") && dataType == 84)
                    ||
                    // 下载电子书内容
                    (command.equals("downuserdata") && dataType == 82)
                    ||
                    // 下载开机音乐
                    (command.equals("downuserdata") && dataType == 78)
                    ||
                    // 更新版本信息
                    (command.equals("downuserdata") && dataType == 80)
                    ||
                    // 电子包
                    (command.equals("downuserdata") && dataType == 97)
                    ||
                    // 下载电子书信息
                    (command.equals("downuserdata") && dataType == 114)
                    ||
                    // 下载电子包信息
                    (command.equals("downuserdata") && dataType == 115)
                    ||
                    // 下载好句信息
                    (command.equals("downuserdata") && dataType == 116)
                    ||
                    // 查询用户信息
                    (command.equals("checkuserdata")) || (command.equals("permsofts"))
                    ||
                    // 获取权限及敏感软件使用配置
                    (command.equals("permsoftconfig")) ) {
                // The result stays false unless one of the listed pairs matched.
                res = true;
            }
        }
        return res;
    }

    /**
     * Only the getdc command with data type 54 qualifies. Putting the literal first makes a null
     * command return false rather than throw.
     */
    public static boolean is2p1OsspType(String command, int dataType) {
        return "getdc".equals(command) && dataType == 54;
    }

    /**
     * Ignores both arguments and always returns false.
     */
    public static boolean isNewAccoutType(String command, int dataType) {
        return false;
    }

    /**
     * Maps a data type to its content type string; any value not listed, including 0, returns
     * null. The negative values -46 and -47 are separate entries from 46 and 47, and 85 and 96
     * both give application/x-text. Each upuserdata type accepted by isNewOsspType (9, 72, 77, 79,
     * 81, 83, 96, 111, 112, 113) has an entry here.
     */
    public static String getContentType(int newVerDataType) {
        if (newVerDataType == 9) { // 子模块词库	    到
            return "application/x-dict";
        } else if (newVerDataType == -46) { // 全民语料词库	    到
            return "application/json";
        } else if (newVerDataType == 47) { // 客户定制信息	到
            return "application/x-dc";
        } else if (newVerDataType == -47) { // 下载合作方应用	    到
            return "application/x-app";
        } else if (newVerDataType == 59) { // ocr推荐词	  到
            return "application/x-dict-relation";
        } else if (newVerDataType == 72) { // 系统表情	    到
            return "application/x-emoji";
        } else if (newVerDataType == 83) { // 下载表达式	到
            return "application/x-expression";
        } else if (newVerDataType == 81) { // 手势图	到
            return "application/x-play-picture";
        } else if (newVerDataType == 77) { //用户自定义符号，个人短语	    到
            return "application/x-user-phrase";
        } else if (newVerDataType == 79) { // 个性化音库	    到
            return "application/x-personalized-voice";
        } else if (newVerDataType == 85) { // 同步词库 	    到
            return "application/x-text";
        } else if (newVerDataType == 96) { // 下载+全民语料文件	    到
            return "application/x-text";
        } else if (newVerDataType == 111) { // 下载+PUB主题	到
            return "application/x-pub-theme";
        } else if (newVerDataType == 112) { // 下载用户主题-5,6主题
            return "application/x-user-theme";
        } else if (newVerDataType == 113) { // 下载复制历史数据
            return "application/x-clipboard";
        }
        return null;
    }
}
