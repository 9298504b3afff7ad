/*
 * Runs each skin request on a new thread of its own. request numbers the call with a process-wide
 * transaction id, fetches the URL built from the "skin" address, and parses the JSON body. It then
 * passes code, result, id and mid through deliver to the listener, either directly on the worker
 * thread or posted to the main looper. A fetch or parse failure goes to onErrorLog first and then
 * reaches onResult with code -1 and a null result. sendStatLog reuses fetch for GETs whose result
 * is never reported.
 */
package com.iflytek.business.operation.impl;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.business.operation.entity.NetworkMonitorInfo;
import com.iflytek.business.operation.entity.NetworkSkinItem;
import com.iflytek.business.operation.entity.NetworkSkinResult;
import com.iflytek.business.operation.listener.OperationListener;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.logcollection.entity.ErrorLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Skin requests to the server at the "skin" address: GET {address}{skin id}?type={type} answers
 * {"items":[{"id","name","author","subtitle","jumpUrl","dataUrl", and a theme's details under the
 * names of NetworkSkinItem's fields}],"extra"}. The result (mid 30) has code 0 on success, -1 when
 * the request failed.
 */
public class SkinOperation {

    public static final String URL_KEY_SKIN = "skin";
    public static final int MID_SKIN = 30;

    /**
     * Shared by all instances, so ids rise across every SkinOperation in the process, and the
     * first request gets 1.
     */
    private static final AtomicLong TRANS_ID = new AtomicLong();
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT_MS = 15000;

    private final OperationListener listener;
    private final Handler callbackHandler;

    public SkinOperation(OperationListener listener, boolean callbackOnMainThread) {
        this.listener = listener;
        // A null handler means deliver calls the listener on the worker thread. The main-looper
        // Handler can be built here from any thread, because it doesn't use the caller's Looper.
        callbackHandler = callbackOnMainThread ? new Handler(Looper.getMainLooper()) : null;
    }

    /**
     * Asks for the skin by id; the other arguments narrow the request where the server knows them.
     */
    public long request(final int type, String category, final String skinId, String keyword, int page) {
        // The id is taken before the thread starts and returned at once, so the caller can match
        // it with the transId of the later onResult.
        final long transId = TRANS_ID.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetworkMonitorInfo monitor = new NetworkMonitorInfo();
                NetworkSkinResult result = null;
                // Stays -1 unless both fetch and parse finish, so a parse failure also reports -1
                // with a null result.
                int code = -1;
                try {
                    // The skin id is URL-encoded into the path; for example, an address followed
                    // by "a b" and type 3 gives ...a%20b?type=3. If the address comes back null,
                    // the URL text starts with "null", the URL fails to parse, and the request
                    // takes the error path.
                    result = parse(fetch(UrlAddresses.getUrlNonblocking(URL_KEY_SKIN) + Uri.encode(skinId)
                            + "?type=" + type), monitor);
                    code = 0;
                } catch (Exception e) {
                    ErrorLog log = new ErrorLog();
                    log.setCode(-1);
                    log.setMessage(String.valueOf(e));
                    listener.onErrorLog(log);
                }
                // Reached after a success and after a caught failure alike.
                deliver(code, result, transId, monitor);
            }
        }, "SkinOperation").start();
        return transId;
    }

    /**
     * Sends a statistics address (a GET whose answer is not read), off the calling thread.
     */
    public void sendStatLog(final String url) {
        // Failures reach only onErrorLog; the caller gets no result and no id back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url);
                } catch (Exception e) {
                    ErrorLog log = new ErrorLog();
                    log.setCode(-1);
                    log.setMessage(String.valueOf(e));
                    listener.onErrorLog(log);
                }
            }
        }, "SkinStatLog").start();
    }

    private void deliver(final int code, final NetworkSkinResult result, final long transId,
                         final NetworkMonitorInfo monitor) {
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                listener.onResult(code, result, transId, MID_SKIN, monitor);
            }
        };
        // With no handler, the listener runs on the worker thread, so a listener built with
        // callbackOnMainThread false must not touch views.
        if (callbackHandler == null) {
            callback.run();
        } else {
            // Posting moves the listener onto the main thread, where it runs after any messages
            // already queued there.
            callbackHandler.post(callback);
        }
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // Only 200 counts as success. Any other status, for example 204 or 404, is thrown.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                // A blocking read with a non-empty buffer returns at least one byte or -1 at the
                // end of the stream, so the loop stops only at the end of the body.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            // The whole body is held in memory and decoded as UTF-8, whatever charset the response
            // declares.
            return out.toString("UTF-8");
        } finally {
            // Runs after a success and after the thrown status error alike, releasing the
            // connection.
            connection.disconnect();
        }
    }

    private static NetworkSkinResult parse(String body, NetworkMonitorInfo monitor) throws Exception {
        NetworkSkinResult result = new NetworkSkinResult(monitor);
        // A body that isn't a JSON object throws JSONException here, which request turns into the
        // -1 result.
        JSONObject root = new JSONObject(body);
        result.setExtraInfo(root.optString("extra", null));
        JSONArray items = root.optJSONArray("items");
        // A missing or non-array "items" leaves the list empty instead of failing the parse.
        for (int i = 0; items != null && i < items.length(); i++) {
            // getJSONObject is strict: a single element that isn't an object aborts the whole
            // parse, and the items already read are lost with it.
            JSONObject json = items.getJSONObject(i);
            NetworkSkinItem item = new NetworkSkinItem();
            item.setId(json.optString("id", null));
            item.setName(json.optString("name", null));
            item.setAuthor(json.optString("author", null));
            item.setSubtitle(json.optString("subtitle", null));
            item.setJumpUrl(json.optString("jumpUrl", null));
            item.setDataUrl(json.optString("dataUrl", null));
            item.setDescription(json.optString("description", null));
            item.setUpdateTime(json.optLong("updateTime"));
            item.setDownloadCount(json.optLong("downloadCount"));
            item.setWebsite(json.optString("website", null));
            item.setWebsiteUrl(json.optString("websiteUrl", null));
            item.setVersion((float) json.optDouble("version", 0));
            item.setShareTitle(json.optString("shareTitle", null));
            item.setShareUrl(json.optString("shareUrl", null));
            item.setShareFlag(json.optString("shareFlag", null));
            item.setShareImageUrl(json.optString("shareImageUrl", null));
            item.setPreviewUrl(json.optString("previewUrl", null));
            JSONArray previews = json.optJSONArray("previewUrls");
            // Without a previewUrls array, the field is left null rather than set to an empty
            // array.
            if (previews != null) {
                String[] urls = new String[previews.length()];
                for (int j = 0; j < urls.length; j++) {
                    urls[j] = previews.getString(j);
                }
                item.setPreviewUrls(urls);
            }
            item.setClassifyId(json.optLong("classifyId"));
            item.setResourceId(json.optLong("resourceId"));
            item.setLogUrl(json.optString("logUrl", null));
            item.setAppDownloadUrl(json.optString("appDownloadUrl", null));
            item.setAppName(json.optString("appName", null));
            item.setAppIconUrl(json.optString("appIconUrl", null));
            result.getSkinItems().add(item);
        }
        return result;
    }
}
