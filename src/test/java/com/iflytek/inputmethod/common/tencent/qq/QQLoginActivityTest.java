/*
 * Drives QQLoginActivity through Robolectric. With the QQ package installed, creating the screen
 * starts an activity for result aimed at that package with scope all, and the outcome depends on
 * the JSON in the qq_response extra of the answer. A complete answer finishes with RESULT_OK and
 * copies access_token and openid into the result intent. An answer without a token leaves the
 * screen open, a cancel closes it with RESULT_CANCELED, and with no QQ installed the screen
 * finishes during create.
 */
package com.iflytek.inputmethod.common.tencent.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QQLoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity only through onCreate, which is where the tests expect either the login
     * request or the immediate finish.
     */
    private QQLoginActivity open() {
        return Robolectric.buildActivity(QQLoginActivity.class, new Intent(app, QQLoginActivity.class)).create().get();
    }

    /**
     * Returns the request the screen started and hands the created activity back through the
     * one-element array, since the method has only one return value.
     */
    private ShadowActivity.IntentForResult installQqAndLogin(QQLoginActivity[] screen) {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The package must be registered before open, because the screen decides during create
        // whether QQ is there.
        shadowOf(app.getPackageManager()).installPackage(qq);
        screen[0] = open();
        // Takes the request the activity started for result; the tests pass its intent back to
        // receiveResult so the answer matches that request.
        return shadowOf(screen[0]).getNextStartedActivityForResult();
    }

    @Test
    public void qqLoginAnswersTokenAndOpenId() {
        QQLoginActivity[] screen = new QQLoginActivity[1];
        ShadowActivity.IntentForResult sent = installQqAndLogin(screen);
        assertEquals("com.tencent.mobileqq", sent.intent.getPackage());
        assertEquals("all", sent.intent.getStringExtra("scope"));

        Intent answer = new Intent().putExtra("qq_response",
                "{\"openid\":\"o1\",\"access_token\":\"t1\",\"expires_in\":\"7776000\"}");
        shadowOf(screen[0]).receiveResult(sent.intent, Activity.RESULT_OK, answer);
        assertTrue(screen[0].isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen[0]).getResultCode());
        assertEquals("t1", shadowOf(screen[0]).getResultIntent().getStringExtra("access_token"));
        assertEquals("o1", shadowOf(screen[0]).getResultIntent().getStringExtra("openid"));
    }

    @Test
    public void loginClosesWithoutQqOrOnCancelAndStaysOnAnIncompleteAnswer() {
        // No QQ package is installed at this point, so creation alone must close the screen.
        assertTrue(open().isFinishing());

        QQLoginActivity[] screen = new QQLoginActivity[1];
        ShadowActivity.IntentForResult sent = installQqAndLogin(screen);
        shadowOf(screen[0]).receiveResult(sent.intent, Activity.RESULT_OK,
                new Intent().putExtra("qq_response", "{\"openid\":\"o1\"}"));
        // An incomplete answer neither finishes nor sets a result, so the user can still cancel
        // afterwards.
        assertFalse(screen[0].isFinishing());
        shadowOf(screen[0]).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen[0].isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen[0]).getResultCode());
    }
}
