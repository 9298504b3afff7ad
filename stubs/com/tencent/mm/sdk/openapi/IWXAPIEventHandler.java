package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat open SDK's handler of requests and replies from WeChat. */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
