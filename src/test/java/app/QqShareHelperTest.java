/*
 * Tests QqShareHelper against a Robolectric activity whose package manager can be made to contain
 * the QQ app. Results reach outcome as short strings through the ShareCallback, and requests sent
 * to QQ are read back as the next activity started for result. The tests pin down which parameters
 * get default values, which inputs make the builders return null, and which Qzone action each kind
 * of share uses.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QqShareHelperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> outcome = new ArrayList<>();
    private final ShareCallback callback = new ShareCallback() {
        @Override
        public void onComplete(Object response) {
            outcome.add("complete");
        }

        @Override
        public void onError(ShareError error) {
            outcome.add("error " + error.code);
        }

        @Override
        public void onCancel() {
            outcome.add("cancel");
        }
    };

    private Intent sentToQq() {
        // If nothing was started, the result is null and reading its intent throws, failing the
        // test.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void shareToQqAndQzoneHandsTheRequestToQq() {
        QqShareHelper.shareToQq(activity, QqShareHelper.buildQqShareParams(activity, "t", "s", null, null), callback);
        // Without the QQ package installed, the share reports ERROR_NOT_INSTALLED through onError
        // and starts nothing.
        assertEquals(Collections.singletonList("error " + Tencent.ERROR_NOT_INSTALLED), outcome);

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        QqShareHelper.shareToQq(activity,
                QqShareHelper.buildQqShareParams(activity, "", "summary", null, "https://host/a.png"), callback);
        Intent sent = sentToQq();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals(activity.getString(AppStrings.share_default_title), sent.getStringExtra("title"));
        assertEquals(activity.getString(AppStrings.setting_default_share_url), sent.getStringExtra("targetUrl"));
        assertEquals("https://host/a.png", sent.getStringExtra("imageUrl"));

        QqShareHelper.shareToQzone(activity, QqShareHelper.buildQzoneShareParams(activity, "t", "s", "u",
                Collections.<String>emptyList()), callback);
        // A Qzone share with no images uses the article action, while one with local image paths
        // uses the images action.
        assertEquals("com.tencent.open.share_qzone_article", sentToQq().getAction());
        QqShareHelper.shareToQzone(activity, QqShareHelper.buildQzoneShareParams(activity, null, null, null,
                Arrays.asList("/sdcard/a.png", "/sdcard/b.png")), callback);
        assertEquals("com.tencent.open.share_qzone_images", sentToQq().getAction());
        // Only the not-installed error reached the callback; the shares that were launched have
        // reported nothing.
        assertEquals(1, outcome.size());
    }

    @Test
    public void paramsRules() {
        // Even with a title and URL set, an empty QQ summary and a null Qzone summary each make
        // the builder return null. The next two calls, with only an image and no text, are
        // accepted.
        assertNull(QqShareHelper.buildQqShareParams(activity, "t", "", "u", null));
        assertNull(QqShareHelper.buildQzoneShareParams(activity, "t", null, "u", Collections.<String>emptyList()));
        // A local path is stored under imageLocalUrl and an http URL under imageUrl.
        assertEquals("/sdcard/a.png", QqShareHelper.buildQqShareParams(activity, null, null, null, "/sdcard/a.png")
                .toBundle().getString("imageLocalUrl"));
        assertEquals("http://host/a.png", QqShareHelper.buildQqShareParams(activity, null, null, null,
                "http://host/a.png").toBundle().getString("imageUrl"));
    }
}
