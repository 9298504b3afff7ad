/*
 * Builds requests for several server interfaces and hands each one to RequestManager for sending.
 * Each public method first checks the URL and skips building on an empty one. It then fills a
 * protobuf body with only the non-empty arguments; the caller lookup uses a JSON string instead. A
 * builder is set up with a fixed operation type, version and command string, and the built request
 * is queued and also returned. When the guard fails nothing is queued and null comes back, so
 * callers must handle a null return. Responses reach the caller only through the RequestListener
 * passed in.
 */
package com.iflytek.inputmethod.blc;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.constants.InterfaceNumber;
import com.iflytek.inputmethod.blc.entity.CallerInfo;
import com.iflytek.inputmethod.blc.entity.ContentInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BaseBlcRequest;
import com.iflytek.inputmethod.blc.net.request.BlcJsonRequest;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.ClientInfo;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetNoticeProtos;
import com.iflytek.inputmethod.blc.pb.nano.PluginProtos;
import com.iflytek.inputmethod.depend.assist.appconfig.AppEnvironment;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state, only the static log tag, so one instance can serve all callers and
 * its methods do not depend on call order.
 */
public class BlcReqMgr {
    /**
     * LogTag
     */
    private static final String TAG = "BlcReqMgr";

    /**
     * 获取皮肤或者声音的列表
     * 
     * @param url
     *            url
     * @param moreId
     *            main:皮肤 sub1：发音人（声音） sub2:安装包声音 subs:所有声音
     * @param clientId
     *            clientId
     * @param size
     *            size
     * @param l
     *            l
     * @return BaseBlcRequest
     */
    public BaseBlcRequest getPlugin(final String url, final String moreId, final String clientId, final String size,
            RequestListener<PluginProtos.PluginResponse> l) {
        // Stays null unless the URL check passes, which is what the method returns for an empty or
        // null URL.
        BlcPbRequest request = null;
        if (url != null && !TextUtils.isEmpty(url)) {
            PluginProtos.PluginRequest pluginRequest = new PluginProtos.PluginRequest();

            // Empty arguments are not assigned, so the protobuf field keeps whatever value a new
            // PluginRequest starts with instead of an empty string.
            if (!TextUtils.isEmpty(moreId)) {
                pluginRequest.moreId = moreId;
            }
            if (!TextUtils.isEmpty(clientId)) {
                pluginRequest.clientId = clientId;
            }
            if (!TextUtils.isEmpty(size)) {
                pluginRequest.size = size;
            }

            BlcPbRequest.Builder builder = new BlcPbRequest.Builder();
            // Operation type 38, version 3.0 and command 100805 are the same values
            // getPluginByResId uses. The two calls differ only in whether resId is set in the
            // body.
            request = builder.listener(l).url(url).operionType(38)
                    .version("3.0").cmd("100805").body(pluginRequest)
                    .method(NetRequest.RequestType.POST).build();
            // The queued object and the returned object are the same instance, so a caller holding
            // the return value refers to the request already handed to RequestManager.
            RequestManager.addRequest(request);
        }
        return request;
    }

    /**
     * 获取单种皮肤或者声音
     * 
     * @param url
     *            url
     * @param moreId
     *            main:皮肤 sub1：发音人（声音） sub2:安装包声音 subs:所有声音
     * @param clientId
     *            clientId
     * @param resId
     *            皮肤Id
     * @param size
     *            size
     * @param l
     *            l
     * @return BaseBlcRequest
     */
    public BaseBlcRequest getPluginByResId(final String url, final String moreId, final String clientId,
            final String resId, final String size, RequestListener<PluginProtos.PluginResponse> l) {
        BlcPbRequest request = null;
        if (url != null && !TextUtils.isEmpty(url)) {
            PluginProtos.PluginRequest pluginRequest = new PluginProtos.PluginRequest();

            if (!TextUtils.isEmpty(moreId)) {
                pluginRequest.moreId = moreId;
            }
            if (!TextUtils.isEmpty(clientId)) {
                pluginRequest.clientId = clientId;
            }
            // resId is the only field that sets this call apart from getPlugin. With an empty
            // resId, the body is identical to what getPlugin builds from the same other arguments.
            if (!TextUtils.isEmpty(resId)) {
                pluginRequest.resId = resId;
            }
            if (!TextUtils.isEmpty(size)) {
                pluginRequest.size = size;
            }

            BlcPbRequest.Builder builder = new BlcPbRequest.Builder();
            request = builder.listener(l).url(url).operionType(38)
                    .version("3.0").cmd("100805").body(pluginRequest)
                    .method(NetRequest.RequestType.POST).build();
            RequestManager.addRequest(request);
        }
        return request;
    }

    /**
     * 获取当前的公告信息
     * 
     * @param url
     *            url
     * @param allowid
     *            po_id，以逗号分割，所有请求合起来，去重
     * @param forbidid
     *            本地用户已关闭的id，以逗号分割
     * @param username
     *            用户名称
     * @param downfrom
     *            应用市场渠道号
     * @param callScene
     *            callScene
     * @param l
     *            l
     * @return BaseBlcRequest
     */
    public BaseBlcRequest getNotice(final String url, final String allowid, final String forbidid,
            final String username, final String downfrom, final String callScene,
            RequestListener<GetNoticeProtos.GetNoticeResponse> l) {
        BlcPbRequest request = null;
        if (url != null && !TextUtils.isEmpty(url)) {
            // The log message is concatenated only when debug logging is on, and a null argument
            // prints as the literal text null.
            if (Logging.isDebugLogging()) {
                Logging.i(
                        TAG,
                        "get notice, allowId =" + (allowid != null ? allowid : "null") + ", forbidId ="
                                + (forbidid != null ? forbidid : "null") + ", userName ="
                                + (username != null ? username : "null"));
            }

            GetNoticeProtos.GetNoticeRequest getNoticeRequest = new GetNoticeProtos.GetNoticeRequest();
            GetNoticeProtos.Param param = new GetNoticeProtos.Param();

            // allowid and forbidid go into dedicated Param fields and are left unset when empty,
            // so the server sees no filter rather than an empty one.
            if (!TextUtils.isEmpty(allowid)) {
                param.allowid = allowid;
            }
            if (!TextUtils.isEmpty(forbidid)) {
                param.forbidid = forbidid;
            }

            // username and downfrom travel as key/value NoticeEntry extras, not as dedicated
            // fields. Each is added only when non-empty, in that order. For example, username "u1"
            // with an empty downfrom yields one entry, key "username".
            List<GetNoticeProtos.NoticeEntry> entryList = new ArrayList<GetNoticeProtos.NoticeEntry>();
            if (!TextUtils.isEmpty(username)) {
                GetNoticeProtos.NoticeEntry noticeEntry = new GetNoticeProtos.NoticeEntry();
                noticeEntry.key = "username";
                noticeEntry.value = username;
                entryList.add(noticeEntry);
            }
            if (!TextUtils.isEmpty(downfrom)) {
                GetNoticeProtos.NoticeEntry noticeEntry = new GetNoticeProtos.NoticeEntry();
                noticeEntry.key = "downfrom";
                noticeEntry.value = downfrom;
                entryList.add(noticeEntry);
            }
            // When neither value was given, extras stays unset. Otherwise the list is copied index
            // by index into the array type the protobuf field needs.
            if (entryList.size() > 0) {
                GetNoticeProtos.NoticeEntry[] extras = new GetNoticeProtos.NoticeEntry[entryList.size()];
                for (int i = 0; i < entryList.size(); i++) {
                    extras[i] = entryList.get(i);
                }
                param.extras = extras;
            }
            getNoticeRequest.param = param;

            BlcPbRequest.Builder builder = new BlcPbRequest.Builder();
            // Unlike the plugin calls, this uses operation type 20, version 3.1 and command 1006,
            // and it is the only request here that forwards callScene to the builder.
            request = builder.listener(l).url(url).operionType(20)
                    .version("3.1").cmd("1006")
                    .body(getNoticeRequest).callScene(callScene).method(NetRequest.RequestType.POST).build();
            RequestManager.addRequest(request);
        }
        return request;
    }

    /**
     * 上传运行数据
     * 
     * @param url
     *            url
     * @param clientInfos
     *            clientInfos
     * @param contentInfos
     *            contentInfos
     * @param l
     *            l
     * @return BaseBlcRequest
     */
    public BaseBlcRequest uploadClientInfo(final String url, final List<String> clientInfos,
            final ContentInfo[] contentInfos, RequestListener<ClientInfo.ClientInfoResponse> l) {
        BlcPbRequest request = null;
        // Two guards apply: a non-empty URL and privacy authorization in AssistSettings. If either
        // fails, no request is built and null is returned.
        if (!TextUtils.isEmpty(url) && AssistSettings.isPrivacyAuthorized()) {
            ClientInfo.ClientInfoRequest clientInfoRequest = new ClientInfo.ClientInfoRequest();
            // The mime and extras steps below read this base object's arrays and then assign new
            // arrays back onto it.
            clientInfoRequest.base = ClientInfoManager.getInstance().getCommonProtos();
            // A null list leaves clientInfo unset. An empty list gives a zero-length array, and
            // entries are copied in list order.
            if (clientInfos != null) {
                clientInfoRequest.clientInfo = new String[clientInfos.size()];
                for (int i = 0; i < clientInfos.size(); i++) {
                    clientInfoRequest.clientInfo[i] = clientInfos.get(i);
                }
            }
            // The new mime array starts with base's existing parts, with nulls dropped. One part
            // per non-null ContentInfo is then appended: its type is mapped from mType and its
            // length is sent as a decimal string, e.g. mDataLength 512 becomes "512".
            if (contentInfos != null && contentInfos.length > 0) {
                List<CommonProtos.MimePart> mimePartList = new ArrayList<CommonProtos.MimePart>();
                if (clientInfoRequest.base.mimes != null && clientInfoRequest.base.mimes.length > 0) {
                    for (CommonProtos.MimePart mimePart : clientInfoRequest.base.mimes) {
                        if (mimePart != null) {
                            mimePartList.add(mimePart);
                        }
                    }
                }
                boolean addContent = false;
                for (ContentInfo contentInfo : contentInfos) {
                    if (contentInfo != null) {
                        CommonProtos.MimePart mimePart = new CommonProtos.MimePart();
                        mimePart.contentType = InterfaceNumber.getContentType(contentInfo.mType);
                        mimePart.contentLength = String.valueOf(contentInfo.mDataLength);
                        mimePart.data = contentInfo.mData;
                        mimePartList.add(mimePart);
                        addContent = true;
                    }
                }
                // base.mimes is replaced only if at least one non-null ContentInfo was appended.
                // An array holding only nulls leaves base untouched, including any null entries it
                // already had.
                if (addContent) {
                    CommonProtos.MimePart[] mimes = new CommonProtos.MimePart[mimePartList.size()];
                    mimePartList.toArray(mimes);
                    clientInfoRequest.base.mimes = mimes;
                }
            }

            // When an OAID is available, it is appended as an "oaid" extra after base's existing
            // non-null extras. getBytes() encodes it with the platform default charset.
            if (!TextUtils.isEmpty(RunConfig.getPhoneInfoOAID())) {
                List<CommonProtos.Entry> list = new ArrayList<>();
                if (clientInfoRequest.base.extras != null && clientInfoRequest.base.extras.length > 0) {
                    for (CommonProtos.Entry entry : clientInfoRequest.base.extras) {
                        if (entry != null) {
                            list.add(entry);
                        }
                    }
                }
                CommonProtos.Entry entry = new CommonProtos.Entry();
                entry.key = "oaid";
                entry.value = RunConfig.getPhoneInfoOAID().getBytes();
                list.add(entry);
                CommonProtos.Entry[] extras = new CommonProtos.Entry[list.size()];
                list.toArray(extras);
                clientInfoRequest.base.extras = extras;
            }

            BlcPbRequest.Builder builder = new BlcPbRequest.Builder();
            // The command is looked up by the name "clientinfo" rather than hard-coded. Operation
            // type 47 and version 3.1 are fixed.
            builder.url(url).version("3.1")
                    .cmd(InterfaceNumber.getInterfaceNumber("clientinfo"))
                    .operionType(47).body(clientInfoRequest)
                    .method(NetRequest.RequestType.POST);
            // A null listener is not passed to the builder, so the upload can be sent with nobody
            // waiting on the response.
            if (l != null) {
                builder.listener(l);
            }
            request = builder.build();
            RequestManager.addRequest(request);
        }
        return request;
    }

    /**
     * 获取归属地信息
     */
    public BaseBlcRequest getCaller(Context context, final String url, final RequestListener<CallerInfo> l) {
        BlcJsonRequest request = null;
        if (!TextUtils.isEmpty(url)) {
            BlcJsonRequest.Builder builder = new BlcJsonRequest.Builder();
            // The JSON body is built before the builder is set up. packCallerRequest catches its
            // own JSONException and still returns a string, so the request is always built when
            // the URL is non-empty.
            String body = packCallerRequest(context);
            builder.listener(l).url(url).cmd(InterfaceNumber.getInterfaceNumber("getcaller"))
                    .operionType(58).body(body).method(NetRequest.RequestType.POST);
            request = builder.build();
            RequestManager.addRequest(request);
        }
        return request;
    }

    /**
     * Produces {"base":{...}} with app, account, network and device identifiers for the getcaller
     * interface. If any put throws JSONException, the error is logged and the outer object is
     * returned as it stands. Because base is attached only by the last put, such a failure yields
     * "{}". A null value makes JSONObject.put remove the key, so null fields are simply absent.
     */
    private String packCallerRequest(Context context) {
        JSONObject jsonObject = new JSONObject();
        JSONObject base = new JSONObject();

        try {
            base.put("aid", AppEnvironment.getInstance(context).getAid());
            base.put("df", AppEnvironment.getInstance(context).getChannelId());
            base.put("version", AppEnvironment.getInstance(context).getVersion());
            // pver is the only fixed value in the object. All other fields are read on each call
            // from AppEnvironment or AssistSettings.
            base.put("pver", "1.0");
            base.put("osid", AppEnvironment.getInstance(context).getOSID());
            base.put("userid", AssistSettings.getUserId());
            base.put("sid", AssistSettings.getTerminalUID());
            base.put("apn", AppEnvironment.getInstance(context).getAllApnType());
            base.put("imei", AppEnvironment.getInstance(context).getIMEI());
            base.put("imsi", AppEnvironment.getInstance(context).getIMSI());
            jsonObject.put("base", base);
        } catch (JSONException e) {
            Logging.d(TAG, "" + e);
        }

        return jsonObject.toString();
    }

}
