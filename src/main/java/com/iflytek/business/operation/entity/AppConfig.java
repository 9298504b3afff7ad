/*
 * Client info taken from the runtime environment when the object is built, and exposed through
 * getters.
 */
package com.iflytek.business.operation.entity;

import com.iflytek.util.system.BaseEnvironment;

/**
 * 请求与日志所带的客户端信息，取自运行环境
 */
public class AppConfig {

    private final String version;
    private String uid;

    public AppConfig(BaseEnvironment environment) {
        // The version name is read once here, so later changes in the environment are not
        // reflected.
        version = environment.getVersionName();
    }

    /**
     * 服务端分配的用户 id，未分配时为 null
     */
    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }
}
