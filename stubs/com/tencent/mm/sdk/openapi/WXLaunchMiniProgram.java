package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/** Stand-in for the WeChat open SDK's request that opens a mini-program page. */
public final class WXLaunchMiniProgram {

    public static final int TYPE = 19;

    /**
     * Unlike the SDK's request, this one lacks extData, and no reply class exists.
     */
    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniProgramType;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("wx_mini_user_name", userName);
            bundle.putString("wx_mini_path", path);
            bundle.putInt("wx_mini_type", miniProgramType);
        }
    }
}
