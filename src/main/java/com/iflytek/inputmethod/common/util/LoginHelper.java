/*
 * Builds a login URL from the app configuration and opens a login screen from the context most
 * recently passed to getInstance. One instance is shared through a holder class. setAssistService
 * must have supplied a service whose app config is available, and the login URL must be
 * resolvable; otherwise normalLogin returns without doing anything.
 */
package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.support.annotation.NonNull;

import app.AppResourceIds;

import com.iflytek.inputmethod.blc.entity.ProtocolParams;
import com.iflytek.inputmethod.common.mobile.MobileLoginHelper;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class LoginHelper
{
    private Context mAppContext;

    private MobileLoginHelper mMobileLogHelper;

    private WeakReference<Context> mOriginContext;

    private AssistProcessService mAssistService;
    private boolean mIsProcess = false;

    private LoginHelper()
    {
    }

    /**
     * description:单例
     */
    static class InstanceHolder
    {
        private static final LoginHelper instance = new LoginHelper();
    }

    /**
     * Every call replaces the stored contexts, so the login screen is launched from the latest
     * caller's context.
     */
    public static LoginHelper getInstance(@NonNull Context context)
    {
        LoginHelper loginHelper = InstanceHolder.instance;
        loginHelper.setContext(context);
        return loginHelper;
    }

    /**
     * description:设置上下文
     *
     * @param context
     */
    private void setContext(Context context)
    {
        if (context == null)
        {
            mAppContext = null;
            mOriginContext = null;
        }
        else
        {
            mAppContext = context.getApplicationContext();
            // The caller's context is held weakly so it can be collected; if it has been,
            // normalLogin builds the URL but launches nothing.
            mOriginContext = new WeakReference<>(context);
        }
    }

    public void setAssistService(AssistProcessService assistProcessService)
    {
        mAssistService = assistProcessService;
    }

    /**
     * Behaves exactly like normalLogin with the same request code.
     */
    public void autoLogin(int reqCode)
    {
        normalLogin(reqCode);
    }

    public void normalLogin(int reqCode)
    {
        // Each missing prerequisite (service, app config, login URL) ends the call early with no
        // launch.
        if (mAssistService == null)
        {
            mIsProcess = false;
            return;
        }
        AppconfigAidl appConfigAidl = mAssistService.getAppConfig();
        if (appConfigAidl == null)
        {
            mIsProcess = false;
            return;
        }
        // Non-blocking lookup; null when the address is not available yet, which also ends the
        // call.
        String loginUrl = UrlAddresses.getUrlNonblocking("login");
        if (loginUrl == null)
        {
            mIsProcess = false;
            return;
        }
        AppConfig appConfig = new AppConfig(mAppContext, appConfigAidl);
        // The request carries the stored account setting and this app's package name.
        HashMap<String, String> tPostParams = ProtocolParams.buildLoginUrlParams(mAppContext, loginUrl, AssistSettings.getString("setting_user_account"), mAppContext.getPackageName(), null, "1", appConfig);
        String url = ProtocolParams.basePackUrl(tPostParams);

        String title = mAppContext.getString(AppResourceIds.string.app_name);
        Context context = mOriginContext.get();
        if (context != null)
        {
            CommonSettingUtils.launchLoginActivity(context, url, title, false, reqCode, false);
        }

        mIsProcess = false;
    }

}
