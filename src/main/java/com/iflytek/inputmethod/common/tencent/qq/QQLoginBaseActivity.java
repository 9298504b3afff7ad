/*
 * Abstract activity that starts a Tencent login as soon as it is created and passes the resulting
 * token and openid to handleLoginCallback. onCreate builds a Tencent instance and calls login with
 * a TencentLoginListener. onActivityResult forwards results with request code 11101 to
 * Tencent.onActivityResultData with that same listener. The listener holds the activity through a
 * SoftReference and ignores each callback once the activity has been collected or onDestroy has
 * set mDestroyed. An error, a cancel or an exception from login finishes the activity.
 */
package com.iflytek.inputmethod.common.tencent.qq;

import android.content.Intent;
import android.os.Bundle;

import app.Tencent;
import app.TencentCallback;
import app.UiError;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.services.FlytekActivity;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public abstract class QQLoginBaseActivity extends FlytekActivity
{
    private static final String TAG = "QQLoginBaseActivity";

    private static final String OLD_APP_ID = "YOUR_QQ_APP_ID";

    private Tencent mTencent;

    private TencentCallback mLoginListener;

    /**
     * Set only in onDestroy; each listener callback returns early once it is true.
     */
    private boolean mDestroyed;


    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mTencent = Tencent.createInstance(OLD_APP_ID, getApplicationContext());

        // If createInstance returns null no login starts and the activity stays open.
        if (mTencent != null)
        {
            try
            {
                // The listener is kept in a field so onActivityResult can hand the same instance
                // to the SDK.
                mLoginListener = new TencentLoginListener(this);
                mTencent.login(this, "all", mLoginListener);
            }
            catch (Exception e)
            {
                if (Logging.isDebugLogging())
                {
                    Logging.i(TAG, "login exception:" + e.toString());
                }
                // An exception thrown while starting the login ends the activity at once.
                finish();
            }
        }

        if (Logging.isDebugLogging())
        {
            Logging.i(TAG, "oncreate, qq login");
        }
    }


    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 11101)
        {
            Tencent.onActivityResultData(requestCode, resultCode, data, mLoginListener);
        }
        // The super call runs for every request code, after the SDK has seen the matching one.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /** {@inheritDoc} */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Setting the flag stops later listener callbacks from reaching the activity; clearing
        // mTencent and the listener drops the references this activity holds.
        mDestroyed = true;
        mTencent = null;
        mLoginListener = null;
    }


    abstract protected void handleLoginCallback(String accessToken, String openId);


    static class TencentLoginListener implements TencentCallback
    {
        /**
         * A soft reference keeps the listener from holding the activity strongly; get() returns
         * null once the activity has been collected.
         */
        private SoftReference<QQLoginBaseActivity> activityRef;


        TencentLoginListener(QQLoginBaseActivity activity)
        {
            this.activityRef = new SoftReference<QQLoginBaseActivity>(activity);
        }


        @Override
        public void onComplete(Object response)
        {
            QQLoginBaseActivity activity = activityRef.get();
            if (activity == null || activity.mDestroyed)
            {
                return;
            }

            if (Logging.isDebugLogging())
            {
                Logging.i(TAG, "onComplete() response received");
            }
            try
            {
                // The response is parsed from its string form. A missing openid, access_token or
                // expires_in makes getString throw, and the catch below swallows it, so
                // handleLoginCallback is not called and the activity stays open.
                JSONObject json = new JSONObject(response.toString());
                String openId = json.getString("openid");
                String accessToken = json.getString("access_token");
                String expires = json.getString("expires_in");

                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "onComplete() openId = " + openId);
                }

                if (null != accessToken && null != openId)
                {
                    // The token, its expiry and the openid are stored on the Tencent instance
                    // before the subclass is called.
                    activity.mTencent.setAccessToken(accessToken, expires);
                    activity.mTencent.setOpenId(openId);
                    activity.handleLoginCallback(accessToken, openId);
                }
            }
            catch (Throwable e)
            {
                if (Logging.isDebugLogging())
                {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void onError(UiError e)
        {
            QQLoginBaseActivity activity = activityRef.get();
            if (activity == null || activity.mDestroyed)
            {
                return;
            }

            if (Logging.isDebugLogging())
            {
                Logging.e(TAG, e.errorMessage);
            }
            // A login error finishes the activity without reaching handleLoginCallback.
            activity.finish();
        }


        @Override
        public void onCancel()
        {
            QQLoginBaseActivity activity = activityRef.get();
            if (activity == null || activity.mDestroyed)
            {
                return;
            }

            if (Logging.isDebugLogging())
            {
                Logging.e(TAG, "cancel");
            }
            activity.finish();
        }
    }
}
