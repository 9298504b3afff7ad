/*
 * Each translate call starts a new thread that runs the blocking request, then posts the outcome
 * to a Handler on the main looper, so the listener's result callbacks run on the main thread.
 * release sets a volatile flag that the posted runnable checks, and results that arrive afterwards
 * are dropped; the next translate clears the flag. setListener has to come first, because
 * translate calls the listener at once.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.inputmethod.blc.constants.InterfaceNumber;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a text to the request server's translation command (6010) and hands the result or the
 * error to its listener on the main looper. The text is the request body; the answer's body is the
 * translation.
 */
public class TranslateHelper {
    private static final int TIMEOUT_MS = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ClipboardCandidateListener listener;
    /**
     * volatile so a write from any thread is seen by the check that runs on the main thread.
     */
    private volatile boolean released;

    public TranslateHelper(Context context) {
    }

    public void setListener(ClipboardCandidateListener listener) {
        this.listener = listener;
    }

    /**
     * Translates text of originalLang (detected from it) into resultLang.
     */
    public void translate(final String text, final String originalLang, final String resultLang) {
        released = false;
        // onRefresh runs on the calling thread before the request starts.
        listener.onRefresh();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; request returns null for every failure.
                final GetTranslatedText.TranslationItem item = request(text, originalLang, resultLang);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }
                        // null covers every failure in request: no address, a non-200 status or
                        // any exception.
                        if (item == null) {
                            listener.onTranslateError();
                        } else {
                            listener.onTranslated(item);
                        }
                    }
                });
            }
        }).start();
    }

    private static GetTranslatedText.TranslationItem request(String text, String originalLang, String resultLang) {
        // A nonblocking lookup; when no address is known yet, the listener gets an error callback
        // without any network call.
        String url = UrlAddresses.getUrlNonblocking("operationblc");
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            // The query carries cmd, from (URL-encoded) and to; for example, from en to zh gives
            // url?cmd=<C_GET_TRANSLATED_TEXT>&from=en&to=zh.
            connection = (HttpURLConnection) new URL(url + "?cmd="
                    + InterfaceNumber.C_GET_TRANSLATED_TEXT + "&from="
                    + URLEncoder.encode(String.valueOf(originalLang), "UTF-8") + "&to=" + resultLang).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // With output enabled, HttpURLConnection sends the body as a POST.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(text.getBytes("UTF-8"));
            out.close();
            // Only HTTP 200 is accepted; any other status returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in chunks of up to 4096 bytes until read reports the end of the
            // stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Only translated comes from the response; the original text and language are copied
            // from the arguments.
            GetTranslatedText.TranslationItem item = new GetTranslatedText.TranslationItem();
            item.original = text;
            item.originalLang = originalLang;
            item.translated = body.toString("UTF-8");
            return item;
        } catch (Exception e) {
            return null;
        } finally {
            // Disconnects on success and failure alike once a connection was opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Only sets the flag; a running request thread goes on, and its result is discarded when it is
     * posted.
     */
    public void release() {
        released = true;
    }
}
