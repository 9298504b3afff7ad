/*
 * A checked exception carrying an int code. The code is either an HTTP status from
 * NetRequest.execute or one of the negative local codes below.
 */
package com.iflytek.common.lib.net.exception;

/**
 * 网络请求失败：code 为 http 状态码，或下面的本地错误码
 */
public class FlyNetException extends Exception {

    /** 没有地址 */
    public static final int ERROR_NO_URL = -1;
    /** 连接或读写失败 */
    public static final int ERROR_IO = -2;
    /** 请求打包或应答解析失败 */
    public static final int ERROR_DATA = -3;

    public final int code;

    public FlyNetException(int code, String message) {
        super(message);
        this.code = code;
    }
}
