package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/** Stand-in for the WeChat open SDK's emoji media object. */
public class WXEmojiObject implements WXMediaMessage.IMediaObject {

    public String emojiPath;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("wx_media_kind", "emoji");
        bundle.putString("wx_media_emojiPath", emojiPath);
    }
}
