package com.iflytek.inputmethod.blc.net.request;

import com.iflytek.common.lib.net.request.NetRequest;

/**
 * 只发出、不解析应答的 GET 请求，如统计上报
 */
public class SimpleGetRequest extends NetRequest {
}
