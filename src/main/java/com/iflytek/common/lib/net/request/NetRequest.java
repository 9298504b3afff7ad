/*
 * Runs one blocking HTTP request on the calling thread. execute checks the URL, asks getBody for a
 * POST body, writes that body with fixed-length streaming, and returns the full body of a 200
 * answer as bytes. Subclasses override getRequestUrl, getBody and getContentType to shape the
 * request. A non-200 answer throws FlyNetException with the status as its code, and an I/O failure
 * throws it with ERROR_IO.
 */
package com.iflytek.common.lib.net.request;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一次 http 请求：GET 或带请求体的 POST，返回应答体
 */
public class NetRequest {

    public enum RequestType {
        GET, POST
    }

    private static final int TIMEOUT = 15000;

    private String mUrl;
    /**
     * GET is the default, and only POST asks getBody for a body.
     */
    private RequestType mMethod = RequestType.GET;

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setMethod(RequestType method) {
        mMethod = method;
    }

    /** 实际请求的地址 */
    protected String getRequestUrl() {
        return mUrl;
    }

    /** POST 的请求体，没有时为 null */
    protected byte[] getBody() throws FlyNetException {
        return null;
    }

    protected String getContentType() {
        return "application/octet-stream";
    }

    /**
     * 发出请求，返回 200 应答的请求体
     */
    public byte[] execute() throws FlyNetException {
        // This checks mUrl, not getRequestUrl, so a subclass that builds its own address still
        // needs a non-empty url set.
        if (TextUtils.isEmpty(mUrl)) {
            throw new FlyNetException(FlyNetException.ERROR_NO_URL, "no url");
        }
        // getBody is called before connecting, so a body that fails to build throws before any
        // network use. With GET it is never called.
        byte[] body = mMethod == RequestType.POST ? getBody() : null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getRequestUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(mMethod.name());
            // A POST whose getBody returns null is sent with no body and no Content-Type.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", getContentType());
                // Fixed-length mode sends the body's size, for example 120 bytes, as
                // Content-Length instead of buffering the whole body first.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new FlyNetException(code, "http " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            // Skipped if a read throws; the disconnect in finally releases the connection either
            // way.
            in.close();
            return data.toByteArray();
        } catch (IOException e) {
            throw new FlyNetException(FlyNetException.ERROR_IO, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
