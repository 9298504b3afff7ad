package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/** Stand-in for the WeChat open SDK's text media object. */
public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("wx_media_kind", "text");
        bundle.putString("wx_media_text", text);
    }
}
