/*
 * Runs one download per start call on a new thread: it picks the target file, decides whether to
 * resume, and opens a connection through the configured proxy. It then streams the body into the
 * file while reporting onStart, onProgress and onFinish, or onError, to the callback. cancel only
 * raises a flag that the download thread checks between steps, and after it no error or finish is
 * reported. The callback must be set before start, because download calls it without a check.
 */
package com.iflytek.transfer.http;

import android.text.TextUtils;

import com.iflytek.transfer.api.HttpConfig;
import com.iflytek.transfer.api.HttpTransfer;
import com.iflytek.transfer.callback.DownloadCallback;

import org.apache.http.HttpHost;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Downloads a URL into a file on its own thread. A file path that is empty or a folder gets the
 * URL's last path segment as file name (in the app's download folder when empty). An unfinished
 * file with its eTag is continued with a Range request. Errors are the HTTP status, or 900 when
 * the connection fails.
 */
public class HttpDownloader implements HttpTransfer {
    private final long id;
    private final int priority;
    private final HttpConfig config;
    private DownloadCallback callback;
    /**
     * Written by cancel on the caller's thread and read on the download thread, so it is volatile.
     */
    private volatile boolean cancelled;
    private Thread thread;

    public HttpDownloader(long id, int priority, HttpConfig config) {
        this.id = id;
        this.priority = priority;
        this.config = config;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start(final String url, final long totalSize, final String filePath, final String eTag,
                      final String mimeType, final long downloadedSize) {
        thread = new Thread("HttpDownloader-" + id) {
            @Override
            public void run() {
                download(url, totalSize, filePath, eTag, downloadedSize);
            }
        };
        thread.start();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    private void download(String url, long totalSize, String filePath, String eTag, long downloadedSize) {
        HttpURLConnection connection = null;
        try {
            File file = targetFile(url, filePath);
            // Resume needs all five conditions: an eTag, a known total, bytes already saved, the
            // file present, and its length equal to downloadedSize. For example, 4096 bytes on
            // disk with downloadedSize 4096 sends Range bytes=4096-.
            boolean resume = !TextUtils.isEmpty(eTag) && totalSize > 0 && downloadedSize > 0
                    && file.exists() && file.length() == downloadedSize;
            HttpHost host = config.getHttpHost();
            // With no proxy host the connection is direct.
            Proxy proxy = host == null ? Proxy.NO_PROXY
                    : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host.getHostName(), host.getPort()));
            connection = (HttpURLConnection) new URL(url).openConnection(proxy);
            String agent = config.getUserAgent();
            if (!TextUtils.isEmpty(agent)) {
                connection.setRequestProperty("User-Agent", agent);
            }
            if (resume) {
                connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
                // With If-Range the server answers 206 only while the eTag still matches, and
                // otherwise 200 with the whole body.
                connection.setRequestProperty("If-Range", eTag);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail(code, "http " + code);
                return;
            }
            // A 200 restarts at 0 even when a range was asked for.
            long start = code == HttpURLConnection.HTTP_PARTIAL ? downloadedSize : 0;
            long length = connection.getContentLengthLong();
            // Example: a 206 after 4096 bytes with 6000 more bytes gives a total of 10096; a
            // missing length gives -1.
            long total = length < 0 ? -1 : start + length;
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // Checked before onStart, so a download cancelled this early reports nothing.
            if (cancelled) {
                return;
            }
            callback.onStart(total, connection.getContentType(), file.getAbsolutePath(),
                    connection.getHeaderField("ETag"), this);
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Cutting the file to start drops stale bytes: a 200 empties it, and a 206 removes
                // any tail past the resume point.
                out.setLength(start);
                out.seek(start);
                long current = start;
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    // Computed in long arithmetic, so 5048 of 10096 gives 50; an unknown total
                    // gives 0.
                    callback.onProgress(current, total > 0 ? (int) (current * 100 / total) : 0, this);
                }
            }
            if (!cancelled) {
                callback.onFinish(file.getAbsolutePath(), this);
            }
        } catch (IOException e) {
            // Covers URL, connection and file errors, including a file that cannot be opened
            // because mkdirs failed.
            fail(900, e.toString());
        } finally {
            if (connection != null) {
                // Runs on every path, including the returns after cancel or an HTTP error.
                connection.disconnect();
            }
        }
    }

    private void fail(int code, String message) {
        if (!cancelled) {
            // A cancelled download gets no onError.
            callback.onError(code, message, this);
        }
    }

    private File targetFile(String url, String filePath) {
        String name = lastSegment(url);
        if (TextUtils.isEmpty(filePath)) {
            // Example: an empty path with the URL .../a/b.apk?x=1 gives the file download/b.apk
            // under the app's files folder.
            return new File(new File(config.getContext().getFilesDir(), "download"), name);
        }
        File file = new File(filePath);
        // A trailing separator counts as a folder even when that folder does not exist yet.
        return file.isDirectory() || filePath.endsWith(File.separator) ? new File(file, name) : file;
    }

    private static String lastSegment(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        // A URL ending in a slash has an empty last segment and so gets the name download.
        return TextUtils.isEmpty(name) ? "download" : name;
    }
}
