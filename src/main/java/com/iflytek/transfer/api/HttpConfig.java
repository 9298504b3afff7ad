package com.iflytek.transfer.api;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.auth.UsernamePasswordCredentials;

/**
 * What a transfer asks its owner for: a context, the proxy and its credentials, the user agent.
 */
public interface HttpConfig {
    Context getContext();

    HttpHost getHttpHost();

    UsernamePasswordCredentials getUserPasswordCred();

    String getUserAgent();
}
