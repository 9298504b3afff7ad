/*
 * Gives callers access to the points centre by binding services through the shared BundleContext.
 * Sign-in binds AssistProcessService, while user status and the task table bind IMainProcess. Each
 * binding call hands its arguments and this manager to a listener object passed to bindService. No
 * binding method returns a result; those that report back take an OnIntegralTaskConnect and pass
 * it into their listener. generateSignInRequest is the one direct network path and queues a
 * protobuf POST with RequestManager. The static updateTask builds a one-off manager and a task
 * record stamped with today's date, then goes through the instance updateTask.
 */
package com.iflytek.inputmethod.depend.integral;

import android.content.Context;

import app.SignInServiceListener;
import app.IntegralAssistServiceListener;
import app.MainServiceListener;
import app.UserStatusServiceListener;
import app.UpdateUserStatusServiceListener;
import app.TaskStatusServiceListener;
import app.UpdateTaskServiceListener;
import app.TaskParamsServiceListener;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.SignInProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.integral.mode.IntegralTaskMode;
import com.iflytek.inputmethod.depend.integral.mode.IntegralUserStatusMode;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

/**
 * 积分中心通讯管理类
 * 1.连接积分中心，支持回调
 * 2.提供通用签到接口的生成接口
 * 3.提供获取用户状态接口
 * 4.提供更新用户状态接口
 * 5.提供任务表的更新和查询接口
 */

public class IntegralManager {
    public IMainProcess mMainAbilityService;
    public AssistProcessService mAssistService;
    BundleServiceListener mAssistServiceListener = new IntegralAssistServiceListener(this);
    BundleServiceListener mMainServiceListener = new MainServiceListener(this);
    /**
     * Set once by the constructor and used by every binding method; with a null context each of
     * them fails with NullPointerException.
     */
    public BundleContext mBundleContext;

    public IntegralManager(BundleContext bundleContext) {
        mBundleContext = bundleContext;
    }

    /**
     * Unlike the other operations this binds AssistProcessService rather than IMainProcess.
     * requestFrom, the callback and the Context all travel inside the SignInServiceListener.
     */
    public void signIn(Context context, int requestFrom, OnIntegralTaskConnect onIntegralTaskConnect) {
        mBundleContext.bindService(AssistProcessService.class.getName(),new SignInServiceListener(this, requestFrom,onIntegralTaskConnect,context));
    }



    /**
     * Returns right after queuing, and the AppCreditsResponse reaches the given listener through
     * RequestManager. The URL is looked up non-blockingly under the key "appdo" and sent with
     * operation type 104 and version "3.0".
     */
    public void generateSignInRequest(int requestFrom, RequestListener<SignInProtos.AppCreditsResponse> listener) {
        SignInProtos.AppCreditsRequest request = new SignInProtos.AppCreditsRequest();
        // String concatenation turns the int into its decimal text, so a requestFrom of 12 is sent
        // as type "12".
        request.type = "" + requestFrom;
        BlcPbRequest.Builder builder = new BlcPbRequest.Builder();
        builder.listener(listener)
                .url(UrlAddresses.getUrlNonblocking("appdo"))
                .operionType(104)
                .version("3.0")
                .body(request)
                .method(NetRequest.RequestType.POST);
        RequestManager.addRequest(builder.build());
    }

    /**
     * 获取用户状态
     */
    public void getUserStatus(String moduleName, OnIntegralTaskConnect onIntegralTaskConnect) {
        mBundleContext.bindService(IMainProcess.class.getName(), new UserStatusServiceListener(this, onIntegralTaskConnect, moduleName));
    }

    /**
     * 更新用户状态
     */
    public void updateUserStatus(IntegralUserStatusMode mode, int enableValue) {
        mBundleContext.bindService(IMainProcess.class.getName(), new UpdateUserStatusServiceListener(this, mode, enableValue));
    }


    /**
     * Fire-and-forget: a fresh manager is made for each call and the task is recorded as one
     * occurrence. The user id is filled in only when RunConfig reports a logged-in user; otherwise
     * IntegralTaskMode keeps its own default.
     */
    public static void updateTask(BundleContext bundleContext, int taskType, int taskStatus) {
        IntegralManager integralManager = new IntegralManager(bundleContext);
        IntegralTaskMode integralTaskMode = new IntegralTaskMode();
        integralTaskMode.setmTaskType(taskType);
        integralTaskMode.setmTaskStatus(taskStatus);
        // The same eight-digit year-month-day string is used as both begin and recent time, so a
        // record made here always has the two equal.
        String currentTime = TimeUtils.getSimpleDateFormatTime("yyyyMMdd", System.currentTimeMillis());
        integralTaskMode.setmBeginTime(currentTime);
        integralTaskMode.setmRecentTime(currentTime);
        if (RunConfig.isUserLogin()) {
            integralTaskMode.setmUid(AssistSettings.getUserId());
        }
        integralTaskMode.setmTaskTimes(1);
        integralManager.updateTask(integralTaskMode);
    }

    /**
     * 获取任务表状态
     */
    public void getTaskStatus(int taskID, OnIntegralTaskConnect<Integer> callback) {
        mBundleContext.bindService(IMainProcess.class.getName(), new TaskStatusServiceListener(this, taskID, callback));
    }

    /**
     * 更新任务表
     */
    public void updateTask(IntegralTaskMode mode) {
        mBundleContext.bindService(IMainProcess.class.getName(), new UpdateTaskServiceListener(this, mode));
    }

    /**
     * 获取任务表参数
     */
    public void getTaskParams(OnIntegralTaskConnect<String> connect) {
        mBundleContext.bindService(IMainProcess.class.getName(), new TaskParamsServiceListener(this, connect));
    }

    public interface OnIntegralTaskConnect<T> {

        /**
         * 连接主进程成功结果
         */
        void onTaskConnect(int requestFrom, T result);

        /**
         * 连接主进程失败
         */
        void onTaskError(int requestFrom, String errmsg, Object result);

    }
}
