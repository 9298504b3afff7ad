/*
 * Covers WeChat sharing, login and mini program launching against a faked package manager. Before
 * the WeChat package is installed, the helpers report it unavailable and refuse to share or
 * launch. After install, they start activities whose extras carry the text, scene, auth scope or
 * mini program path. Replies are SDK response objects written to a Bundle and delivered as
 * WXEntryActivity's intent, and the screen must finish each time. Only a login reply that carries
 * the request's state and a code is broadcast; other states, cancels and failed shares send
 * nothing.
 */
package com.iflytek.inputmethod.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import app.WxMiniAppManager;
import app.WxShareHelper;

import com.iflytek.inputmethod.common.tencent.TencentUtils;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // A version code is set because timeline support, asserted below, must come out true with
        // this installed package.
        info.versionCode = 0x21020001;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** WeChat answers by starting the entry screen with its reply. */
    private WXEntryActivity reply(BaseResp resp) {
        // The response writes its fields into the bundle, and those fields become the intent
        // extras the entry screen reads.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(extras);
        // Only create is run; the screen must already be finishing by then.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
    }

    private List<Intent> broadcasts(String action) {
        // Keeps only broadcasts with the given action, out of every broadcast sent in this test.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction()))
                .collect(Collectors.toList());
    }

    @Test
    public void weChatLoginCodeReachesTheApp() {
        assertFalse(WxShareHelper.isWxAvailable(app));
        // Sharing fails while WeChat is absent, whatever the scene.
        assertFalse(WxShareHelper.shareText("hello", 0));
        installWeChat();
        assertTrue(WxShareHelper.isWxAvailable(app));
        assertTrue(WxShareHelper.shareText("hello", 1));
        Intent text = shadowOf(app).getNextStartedActivity();
        assertEquals("hello", text.getStringExtra("wx_media_text"));
        assertEquals(1, text.getIntExtra("wx_scene", -1));
        assertTrue(WxShareHelper.isTimelineSupported());
        // A missing image file makes the share fail even with WeChat installed.
        assertFalse(WxShareHelper.shareLocalImage("/no/such/file.png", 100, 100, 0));
        WxShareHelper.launchLogin();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("snsapi_userinfo", sent.getStringExtra("wx_auth_scope"));

        SendAuth.Resp resp = new SendAuth.Resp();
        // The reply reuses the state from the request; the next test shows that a reply with
        // another state sends no broadcast.
        resp.state = sent.getStringExtra("wx_auth_state");
        resp.code = "code-42";
        WXEntryActivity screen = reply(resp);
        assertEquals("code-42", broadcasts("action_wx_login").get(0).getStringExtra("code"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void replyOfAnotherLoginOrFailedShareClosesQuietly() {
        SendAuth.Resp other = new SendAuth.Resp();
        other.state = "someone_else";
        other.code = "x";
        assertTrue(reply(other).isFinishing());
        SendAuth.Resp cancelled = new SendAuth.Resp();
        // The error code marks a user cancel, so no login broadcast may follow even with this
        // state.
        cancelled.state = "ifly_ime_login";
        cancelled.errCode = BaseResp.ERR_USER_CANCEL;
        assertTrue("a cancelled login closes", reply(cancelled).isFinishing());
        SendMessageToWX.Req shareType = new SendMessageToWX.Req();
        // An anonymous response that returns the share request's type makes this reply read as a
        // share result.
        BaseResp failed = new BaseResp() {
            @Override
            public int getType() {
                return shareType.getType();
            }
        };
        failed.errCode = BaseResp.ERR_USER_CANCEL;
        assertTrue(reply(failed).isFinishing());
        assertTrue(broadcasts("action_wx_login").isEmpty());
        assertTrue(broadcasts("action_share_success").isEmpty());
    }

    @Test
    public void miniProgramOpensOnlyWhenWeChatIsInstalled() {
        assertFalse(TencentUtils.launchMiniProgram(app, "gh_1", "page/a"));
        assertFalse(WxMiniAppManager.isMiniAppAvailable(app));

        installWeChat();
        assertTrue(TencentUtils.launchMiniProgram(app, "gh_1", "page/a"));
        assertEquals("page/a", shadowOf(app).getNextStartedActivity().getStringExtra("wx_mini_path"));
        assertTrue(WxMiniAppManager.isMiniAppAvailable(app));
        // The path is the home page with the two codes and the flag appended as query parameters.
        WxMiniAppManager.shareMiniProgramPage("en", "cn_yy", true);
        assertEquals("page/home/home?pages=voice&srcCode=en&targetCode=cn_yy&clipboard=true",
                shadowOf(app).getNextStartedActivity().getStringExtra("wx_mini_path"));
        // Each launch started exactly one activity; none remain unread.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
