/*
 * Builds its only view, a WebView, in onCreate and loads the page into it. When no address is
 * configured, nothing is loaded and the view stays blank.
 */
package com.iflytek.viafly.webapp;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

/**
 * 语音助手的引导网页：地址取自地址配置 voiceassistguide，带上用户 id 与版本号
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = UrlAddresses.getUrlNonblocking("voiceassistguide");
        if (url != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // Each pair maps a query parameter name to the intent extra whose value it copies. An
            // absent extra is left out of the URL rather than sent empty.
            String[][] params = {{"uid", "extra_uid"}, {"version", "extra_ime_version"}};
            for (String[] param : params) {
                String value = getIntent().getStringExtra(param[1]);
                if (value != null) {
                    builder.appendQueryParameter(param[0], value);
                }
            }
            webView.loadUrl(builder.build().toString());
        }
    }
}
