/*
 * A single, eagerly built instance holds the client configuration in a volatile field, so a value
 * set on one thread is seen by the request threads. getCommonProtos copies that configuration into
 * a new CommonRequest on each call.
 */
package com.iflytek.inputmethod.blc;

import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;

/**
 * 请求所带的客户端信息：助手进程启动时交给它客户端配置，各请求由此取得
 */
public class ClientInfoManager {

    private static final ClientInfoManager INSTANCE = new ClientInfoManager();

    private volatile IAppConfig mAppConfig;

    public static ClientInfoManager getInstance() {
        return INSTANCE;
    }

    public void setAppConfig(IAppConfig appConfig) {
        mAppConfig = appConfig;
    }

    public IAppConfig getAppConfig() {
        return mAppConfig;
    }

    public CommonProtos.CommonRequest getCommonProtos() {
        // The no-argument form uses an empty call scene.
        return getCommonProtos("");
    }

    /**
     * protobuf 请求的公共部分；还没有客户端配置时只带调用场景
     */
    public CommonProtos.CommonRequest getCommonProtos(String callScene) {
        CommonProtos.CommonRequest request = new CommonProtos.CommonRequest();
        request.cs = callScene;
        // The field is read once into a local, so every copied value comes from the same config
        // even if setAppConfig replaces it during the copy.
        IAppConfig config = mAppConfig;
        if (config != null) {
            request.aid = config.getAid();
            request.version = config.getVersion();
            request.df = config.getChannelId();
            request.uid = config.getUserId();
            request.caller = config.getCaller();
            request.osid = config.getOSID();
            request.ua = config.getUserAgent();
            request.ap = config.getAllApnType();
        }
        return request;
    }
}
