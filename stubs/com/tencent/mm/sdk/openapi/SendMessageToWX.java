package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/** Stand-in for the WeChat open SDK's share request: a media message and the scene (chat or timeline). */
public final class SendMessageToWX {

    public static final int TYPE = 2;

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("wx_scene", scene);
            if (message != null) {
                message.toBundle(bundle);
            }
        }
    }
}
