package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Prefetches the operation content shown after the wizard, from the server address under
 * "operation", so the splash can show it without waiting. Nothing is fetched while no address is
 * set.
 */
public class OperationContentRequester {
    private final Context context;
    private AssistProcessService assistService;
    private volatile String prefetchData;

    public OperationContentRequester(Context context) {
        this.context = context;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    public void requestContent() {
        final String url = UrlAddresses.getUrlNonblocking("operation");
        if (url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        prefetchData = out.toString("UTF-8");
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    prefetchData = null;
                }
            }
        }).start();
    }

    /**
     * The content fetched, null until it has arrived.
     */
    public String getPrefetchData() {
        return prefetchData;
    }
}
