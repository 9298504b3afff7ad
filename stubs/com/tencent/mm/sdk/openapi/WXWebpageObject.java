package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/** Stand-in for the WeChat open SDK's webpage media object. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("wx_media_kind", "webpage");
        bundle.putString("wx_media_webpageUrl", webpageUrl);
    }
}
