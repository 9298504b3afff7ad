package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/** Stand-in for the WeChat open SDK's one-time subscribe message request and reply. */
public final class SubscribeMessage {

    public static final int TYPE = 18;

    public static class Req extends BaseReq {
        public int scene;
        public String templateId;
        public String reserved;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("wx_scene", scene);
            bundle.putString("wx_template_id", templateId);
            bundle.putString("wx_reserved", reserved);
        }
    }

    /**
     * The SDK's reply also carries the scene, template id and reserved text; this stub reads back
     * only the action.
     */
    public static class Resp extends BaseResp {
        public String action;

        public Resp() {
            super(TYPE);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            action = bundle.getString("wx_subscribe_action");
        }
    }
}
