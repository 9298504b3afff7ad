/*
 * Static helpers for the XML and HTTP side of the server protocol. The three packRequest overloads
 * all end in the eleven-argument one, which is the only one that writes XML. It combines a
 * command, a parameter list and device data from an IAppConfig into a request envelope, returning
 * null on failure. getUrl maps a numeric command id to a configured service address. The two
 * resolveGetConfigConfig overloads split "key:value" configuration strings into a caller-owned
 * integer map and string map. postCDNStatistics builds a query string and sends it as a GET whose
 * outcome is ignored.
 */
package com.iflytek.inputmethod.blc;

import android.text.TextUtils;

import com.iflytek.common.util.data.pullxml.XmlDoc;
import com.iflytek.common.util.data.pullxml.XmlElement;
import com.iflytek.common.util.data.pullxml.XmlPacker;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.blc.entity.ProtocolParams;
import com.iflytek.inputmethod.blc.net.request.SimpleGetRequest;
import com.iflytek.inputmethod.blc.pb.nano.GetConfigProtos;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * <p>
 * Description:blc相关数据打包，拆包等工具类
 * </p>
 */
public class BlcUtils {
    /**
     * log tag
     */
    private static final String TAG = "BlcUtils";
    /**
     * 反斜杠
     */
    private static final String LINE_CHARATER = "\\";
    private static final String ISDES_URL = "1";
    /**
     * 日期格式化字符串
     */
    public static final String DATE_FORMAT = "yyyyMMddHHmmss";

    /**
     * 默认加密密钥
     */
    private static String DES_PWSD = "DES_PASSWORD_PLACEHOLDER";

    /**
     * 空字符串
     */
    public static final String EMPTY_STRING = "";
    /**
     * 连接符
     */
    public static final String AND_STRING = "&";
    /**
     * 冒号
     */
    private static final String COLON_STRING = ":";
    /**
     * 等号
     */
    public static final String EQUIL_STRING = "=";
    /**
     * 问号
     */
    public static final String QUESTION_STRING = "?";
    /**
     * 多个图片链接分割符
     */
    private static final String IMAGE_URL_SEPARTOR = ";";

    /**
     * 根据各请求发送的数据，结合客户的所有信息，
     * 组成新的发送给服务器的请求的格式数据
     * 
     * @param cmd
     *            cmd
     * @param protocolparam
     *            protocolparam
     * @param ap
     *            ap
     * @param sid
     *            sid
     * @param appsign
     *            appsign
     * @param sno
     *            sno
     * @param appconfig
     *            appconfig
     * @return request
     */
    public static String packRequest(String cmd, ProtocolParams protocolparam, String ap, String sid, String appsign,
            String sno, IAppConfig appconfig) {
        // Reads aid, version and channelId from appconfig before delegating, so a null appconfig
        // throws NullPointerException here, outside the try in the overload that builds the XML.
        String request = packRequest(cmd, protocolparam, ap, sid, appsign, sno, appconfig.getAid(),
                appconfig.getVersion(), appconfig.getChannelId(), appconfig);

        return request;
    }

    /**
     * aid、version、channelId 不直接使用，实际取自 appconfig
     * 
     * @param cmd
     *            cmd
     * @param param
     *            param
     * @param ap
     *            ap
     * @param sid
     *            sid
     * @param appsign
     *            appsign
     * @param sno
     *            sno
     * @param aid
     *            aid
     * @param version
     *            version
     * @param channelId
     *            channelId
     * @param appconfig
     *            appconfig
     * @return request
     */
    public static String packRequest(String cmd, ProtocolParams param, String ap, String sid, String appsign,
            String sno, String aid, String version, String channelId, IAppConfig appconfig) {
        // Passes null as traceID, so requests built through this overload and the seven-argument
        // one never carry a traceid element.
        return packRequest(cmd, param, ap, sid, appsign, sno, appconfig.getAid(), appconfig.getVersion(),
                appconfig.getChannelId(), appconfig, null);

    }

    /**
     * 根据各请求发送的数据，结合客户的所有信息，
     * 组成新的发送给服务器的请求的格式数据
     * 
     * @param cmd
     *            发送请求的命令字
     * @param param
     *            param
     * @param ap
     *            apn，为空时取 appconfig 中的接入点类型
     * @param sid
     *            sid，为空时取 appconfig 中的 sid
     * @param appsign
     *            appsign
     * @param sno
     *            sno
     * @param aid
     *            aid
     * @param version
     *            version
     * @param channelId
     *            channelId
     * @param appconfig
     *            appconfig
     * @param traceID
     *            traceID
     * @return String，打包失败时为 null
     */
    public static String packRequest(String cmd, ProtocolParams param, String ap, String sid, String appsign,
            String sno, String aid, String version, String channelId, IAppConfig appconfig, String traceID) {
        // Null is returned whenever packing throws, so every caller, including getPermissionData,
        // must be ready for a null request.
        String sRequst = null;
        final String blcCollectTag = "BLC";
        try {

            // sub1 is reused: it first holds the cmd element, then the base element. param is
            // created on the root right after base, before any of base's children are added.
            XmlDoc xmldoc = new XmlDoc();
            XmlElement request = xmldoc.addRoot("request");
            XmlElement sub1 = request.addSubElement("cmd");
            sub1.setValue(cmd);
            sub1 = request.addSubElement("base");

            XmlElement basePara = request.addSubElement("param");

            // aid, version and df take the method's own arguments. Every other device field is
            // read from appconfig at call time.
            sub1.addSubElement("aid").setValue(aid);
            sub1.addSubElement("imei").setValue(appconfig.getIMEI());
            sub1.addSubElement("imsi").setValue(appconfig.getIMSI());
            sub1.addSubElement("caller").setValue(appconfig.getCaller());
            sub1.addSubElement("osid").setValue(appconfig.getOSID());
            sub1.addSubElement("ua").setValue(appconfig.getUserAgent());
            sub1.addSubElement("version").setValue(version);
            sub1.addSubElement("df").setValue(channelId);
            sub1.addSubElement("uid").setValue(AssistSettings.getTerminalUID());
            sub1.addSubElement("uuid").setValue(appconfig.getUUid());
            sub1.addSubElement("mac").setValue(appconfig.getLocalMacAddress(false));
            sub1.addSubElement("cpu").setValue(appconfig.getCpuSerial());
            sub1.addSubElement("androidid").setValue(appconfig.getAndroidId());
            sub1.addSubElement("cellid").setValue(appconfig.getMobileCellInfo());
            sub1.addSubElement("lg").setValue(TimeUtils.getAvailableLocale().toString());
            sub1.addSubElement("bundleInfo").setValue(appconfig.getBundleInfo());

            // The state element is added only for the command "getconfig"; every other command
            // leaves it out.
            if ("getconfig".equals(cmd)) {
                sub1.addSubElement("state").setValue(appconfig.getState());
            }
            if (!TextUtils.isEmpty(traceID)) {
                sub1.addSubElement("traceid").setValue(traceID);
            }

            // A null or empty sid falls back to appconfig. For example, sid "" gives
            // appconfig.getSid().
            if (sid != null && sid.length() != 0) {
                sub1.addSubElement("sid").setValue(sid);
            } else {
                sub1.addSubElement("sid").setValue(appconfig.getSid());
            }
            sub1.addSubElement("userid").setValue(appconfig.getUserId());

            // ap follows the same rule as sid. An empty ap uses the string form of appconfig's APN
            // type, which is how getPermissionData's empty argument is filled.
            if (ap != null && ap.length() != 0) {
                sub1.addSubElement("ap").setValue(ap);
            } else {
                sub1.addSubElement("ap").setValue(appconfig.getAllApnType().toString());
            }
            // appsign and sno are left out only when null. An empty string still produces an empty
            // element, unlike sid and ap, where empty triggers the fallback.
            if (appsign != null) {
                sub1.addSubElement("appsign").setValue(appsign);
            }
            if (sno != null) {
                sub1.addSubElement("sno").setValue(sno);
            }

            // Each ProtocolParam becomes a child of param, named by mName with mValue as its text,
            // in list order. A null param leaves the param element with no children.
            if (param != null) {
                ArrayList<ProtocolParams.ProtocolParam> paramsList = param.getParams();
                for (int i = 0; i < paramsList.size(); i++) {
                    basePara.addSubElement(paramsList.get(i).mName).setValue(paramsList.get(i).mValue);
                }
            }

            sRequst = XmlPacker.pack(xmldoc);
        } catch (Exception e) {
            // Any exception in the block ends here, including a NullPointerException from
            // appconfig. It is reported only when crash collection is on, and null is returned in
            // both cases.
            if (CrashHelper.isCrashCollectOpen()) {
                String errMsg = XmlPacker.getExceptionReason();
                if (errMsg != null) {
                    CrashHelper.log(blcCollectTag, errMsg);
                }
                CrashHelper.throwCatchException(e);
            }
            return null;
        }
        // Logs under the tag "OperationHandler" rather than TAG, and only on success, since the
        // failure path returns before reaching this point.
        if (Logging.isDebugLogging()) {
            Logging.d("OperationHandler", "sRequst = " + sRequst);
        }
        return sRequst;
    }

    /**
     * 获取到发送到服务器的申请权限的数据
     * 
     * @return 请求数据
     */
    public static String getPermissionData(IAppConfig appconfig) {
        // Sends the command "permsofts" with an empty parameter list. The empty ap and sid make
        // packRequest fall back to appconfig, and the null appsign and sno are left out.
        String sXml = null;
        sXml = packRequest("permsofts", new ProtocolParams(), "", "", null, null, appconfig);
        return sXml;
    }

    /**
     * 根据CID值获取对应的请求url地址
     * 
     * @param cid
     *            cid
     * @return 返回url地址
     */
    public static String getUrl(int cid) {
        String url;

        // Several command ids share one address key, resolved through getUrlNonblocking. For
        // example, cid 2, 23 and 140 all resolve the "useraccountinfo" address, and cid 47
        // resolves "upmd".
        switch (cid) {
        case 2:
        case 23:
        case 140:
            url = UrlAddresses.getUrlNonblocking("useraccountinfo");
            break;
        case 5:
            url = UrlAddresses.getUrlNonblocking("feedbackaddr");
            break;
        case 8:
        case 9:
        case 27:
        case 28:
        case 72:
        case 73:
        case 75:
        case 76:
        case 77:
        case 78:
        case 79:
        case 80:
        case 81:
        case 82:
        case 83:
        case 84:
        case 96:
        case 97:
        case 111:
        case 112:
        case 113:
        case 114:
        case 115:
        case 116:
        case 117:
        case 128:
        case 129:
        case 131:
        case 132:
        case 144:
        case 145:
            url = UrlAddresses.getUrlNonblocking("udsync");
            break;
        case 13:
        case 40:
        case 41:
        case 52:
            url = UrlAddresses.getUrlNonblocking("appmarket");
            break;
        case 16:
        case 18:
        case 19:
        case 25:
        case 29:
        case 30:
        case 32:
        case 34:
        case 35:
        case 37:
        case 38:
        case 39:
        case 42:
        case 44:
        case 45:
        case 46:
        case 53:
        case 63:
        case 69:
        case 118:
        case 119:
        case 125:
        case 126:
        case 127:
            url = UrlAddresses.getUrlNonblocking("operationblc");
            break;
        case 20:
            url = UrlAddresses.getUrlNonblocking("notice");
            break;
        case 47:
            url = UrlAddresses.getUrlNonblocking("upmd");
            break;
        case 51:
            url = UrlAddresses.getUrlNonblocking("adaddr");
            break;
        case 58:
            url = UrlAddresses.getUrlNonblocking("token");
            break;
        case 64:
            url = UrlAddresses.getUrlNonblocking("getflowdataaddr");
            break;
        case 93:
        case 135:
            url = UrlAddresses.getUrlNonblocking("purchasequeryurl");
            break;
        case 99:
            url = UrlAddresses.getUrlNonblocking("uploadamr");
            break;
        case 104:
            url = UrlAddresses.getUrlNonblocking("appdo");
            break;
        case 105:
            url = UrlAddresses.getUrlNonblocking("integralcenter");
            break;
        case 106:
            url = UrlAddresses.getUrlNonblocking("integralmall");
            break;
        case 124:
            url = UrlAddresses.getUrlNonblocking("infoflow");
            break;
        case 130:
            url = UrlAddresses.getUrlNonblocking("usercreditgrade");
            break;
        case 141:
        case 142:
            url = UrlAddresses.getUrlNonblocking("uploadaccountstat");
            break;
        // Any id not listed, including zero and negatives, uses the "base" address.
        default:
            url = UrlAddresses.getUrlNonblocking("base");
            break;
        }
        return url;
    }

    /**
     * 解析getconfig下发的配置项
     * 
     * @param tag
     *            tag
     * @param mConfigValueTreeMap
     *            mConfigValueTreeMap
     * @param mConfigKeyTreeMap
     *            mConfigKeyTreeMap
     * @param configList
     *            configList
     */
    public static void resolveGetConfigConfig(String tag, final TreeMap<String, Integer> mConfigValueTreeMap,
            final TreeMap<String, String> mConfigKeyTreeMap, GetConfigProtos.Config[] configList) {
        // Returns without touching either map when a map or the list is null or empty. Both maps
        // are owned and filled by the caller, which reads the results from them.
        if (mConfigValueTreeMap == null || mConfigKeyTreeMap == null || configList == null || configList.length <= 0) {
            return;
        }

        // Each config value is a ";"-separated list of key:value pairs. For "a:1;b:x", the integer
        // map gets a=1 and the string map gets b="x".
        for (GetConfigProtos.Config config : configList) {
            if (config.value != null) {
                String value = config.value;
                if (value != null) {
                    // TextUtils.split keeps trailing empty pieces, so "a:" splits into ["a", ""].
                    // parseInt then fails and the string map gets a="". An empty value yields no
                    // pieces at all.
                    String[] configarray = TextUtils.split(value, IMAGE_URL_SEPARTOR);
                    if (configarray != null) {
                        int length = configarray.length;
                        for (int i = 0; i < length; i++) {
                            if (configarray[i] != null) {
                                String[] value1 = TextUtils.split(configarray[i], COLON_STRING);
                                // This overload uses only pairs with exactly one colon. "flag" (no
                                // colon) and "k:1:2" (two colons) are dropped silently.
                                if (value1 != null && value1.length == 2) {
                                    try {
                                        // A value that parses as an int goes to the integer map
                                        // and anything else to the string map. A repeated key
                                        // overwrites only the map it lands in, so the same key can
                                        // end up in both maps.
                                        int mValue = Integer.parseInt(value1[1]);
                                        mConfigValueTreeMap.put(value1[0], mValue);
                                        if (Logging.isDebugLogging()) {
                                            Logging.i(tag, value1[0] + COLON_STRING + mValue);
                                        }
                                    } catch (NumberFormatException e) {
                                        mConfigKeyTreeMap.put(value1[0], value1[1]);
                                        if (Logging.isDebugLogging()) {
                                            Logging.i(tag, value1[0] + COLON_STRING + value1[1]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 解析getconfig下发的配置项
     * 
     * @param tag
     *            tag
     * @param mConfigValueTreeMap
     *            mConfigValueTreeMap
     * @param mConfigKeyTreeMap
     *            mConfigKeyTreeMap
     * @param configList
     *            configList
     */
    public static void resolveGetConfigConfig(String tag, final TreeMap<String, Integer> mConfigValueTreeMap,
            final TreeMap<String, String> mConfigKeyTreeMap, List<String> configList) {
        // Same guard as the array overload. Each list element plays the part of one Config value.
        if (mConfigValueTreeMap == null || mConfigKeyTreeMap == null || configList == null || configList.size() <= 0) {
            return;
        }

        for (String string : configList) {
            if (string != null) {
                if (string != null) {
                    String[] configarray = TextUtils.split(string, IMAGE_URL_SEPARTOR);
                    if (configarray != null) {
                        int length = configarray.length;
                        for (int i = 0; i < length; i++) {
                            if (configarray[i] != null) {
                                String[] value1 = TextUtils.split(configarray[i], COLON_STRING);
                                // Accepts two or more pieces, so values that contain colons are
                                // kept. The key is always the text before the first colon, and a
                                // bare key with no colon is still dropped.
                                if (value1 != null && value1.length >= 2) {
                                    if (value1.length > 2) {
                                        try {
                                            // The substring after the first colon still contains a
                                            // colon whenever there are more than two pieces.
                                            // parseInt therefore always throws here, and the catch
                                            // stores the value as a string.
                                            int mValue = Integer.parseInt(configarray[i].substring(value1[0].length() + 1));
                                            mConfigValueTreeMap.put(value1[0], mValue);
                                            if (Logging.isDebugLogging()) {
                                                Logging.i(tag, value1[0] + COLON_STRING + mValue);
                                            }
                                        } catch (NumberFormatException e) {

                                            // 值本身含冒号时，重新拼接第一个冒号之后的部分
                                            StringBuilder buffer = new StringBuilder();
                                            for (int j = 1; j < value1.length; j++) {
                                                buffer.append(value1[j]);
                                                if (j != value1.length - 1) {
                                                    buffer.append(COLON_STRING);
                                                }
                                            }

                                            mConfigKeyTreeMap.put(value1[0], buffer.toString());
                                        }
                                    } else {
                                        try {
                                            // With exactly two pieces, handling matches the array
                                            // overload: an int value goes to the integer map,
                                            // anything else to the string map.
                                            int mValue = Integer.parseInt(value1[1]);
                                            mConfigValueTreeMap.put(value1[0], mValue);
                                            if (Logging.isDebugLogging()) {
                                                Logging.i(tag, value1[0] + COLON_STRING + mValue);
                                            }
                                        } catch (NumberFormatException e) {
                                            mConfigKeyTreeMap.put(value1[0], value1[1]);
                                            if (Logging.isDebugLogging()) {
                                                Logging.i(tag, value1[0] + COLON_STRING + value1[1]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * CDN 统计上报
     * 
     * @param appconfig
     *            appconfig
     * @param source
     *            未使用
     * @param originurl
     *            originurl
     * @param cmd
     *            cmd
     * @param size
     *            size
     * @param link
     *            link
     */
    public static void postCDNStatistics(final IAppConfig appconfig, final String source, final String originurl,
            final String cmd, final long size, String link) {
        // Skipped, with a debug log, when originurl or link is empty or appconfig is null. A null
        // cmd is not checked and is appended as the text null.
        if (TextUtils.isEmpty(originurl) || appconfig == null || TextUtils.isEmpty(link)) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "postStatistics donot, originurl = " + originurl + ", appConfig = " + appconfig
                        + ", link = " + link);
            }
            return;
        }

        StringBuilder builder = new StringBuilder();
        // The result has the form originurl?cv=..&df=..&cmd=..&size=..&link=..&biz=..&os=.. and,
        // for example, size 2048 appears as size=2048. Only link is URL-encoded; the other values
        // are appended as they are.
        builder.append(originurl).append(QUESTION_STRING);
        builder.append("cv=").append(appconfig.getVersion()).append(AND_STRING);
        builder.append("df").append(EQUIL_STRING).append(appconfig.getChannelId()).append(AND_STRING);
        builder.append("cmd").append(EQUIL_STRING).append(cmd).append(AND_STRING);
        builder.append("size").append(EQUIL_STRING).append(size).append(AND_STRING);
        builder.append("link").append(EQUIL_STRING);
        // If encoding throws, link keeps its original text and is appended unencoded.
        try {
            link = URLEncoder.encode(link, "utf-8");
        } catch (Throwable e) {

        }

        builder.append(link).append(AND_STRING);
        builder.append("biz=").append(appconfig.getAid()).append(AND_STRING);
        builder.append("os").append(EQUIL_STRING).append(appconfig.getOSID());

        String staturl = builder.toString();
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "postStatistics staturl = " + staturl);
        }
        try {
            // The statistics request has no listener, and any Throwable from creating or executing
            // it is swallowed. The caller therefore never learns whether the report was sent.
            SimpleGetRequest simpleGetRequest = new SimpleGetRequest();
            simpleGetRequest.setUrl(staturl);
            simpleGetRequest.execute();
        } catch (Throwable e) {

        }
    }
}
