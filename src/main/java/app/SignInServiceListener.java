/*
 * Handles one sign-in request when a bundle service connects. It stores the assist process service
 * on the integral manager and unbinds itself. It then asks the manager to build the sign-in
 * request and passes the response, or the network failure, to the callback together with
 * requestFrom. On disconnection it clears the stored service.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.integral.IntegralManager;
import android.content.Context;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.SignInProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * Once the assist process is there, sends the sign-in request and hands its answer, or the
 * failure, to the caller; then lets the service go.
 */
public class SignInServiceListener implements BundleServiceListener {

    final IntegralManager owner;
    final int requestFrom;
    final IntegralManager.OnIntegralTaskConnect callback;
    final Context context;

    public SignInServiceListener(IntegralManager owner, int requestFrom, IntegralManager.OnIntegralTaskConnect callback, Context context) {
        this.owner = owner;
        this.requestFrom = requestFrom;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        owner.mAssistService = (AssistProcessService) service;
        // The listener unbinds itself before sending the request, after the service has already
        // been kept on the owner.
        owner.mBundleContext.unBindService(this);
        owner.generateSignInRequest(requestFrom, new RequestListener<SignInProtos.AppCreditsResponse>() {
            @Override
            public void onSuccess(SignInProtos.AppCreditsResponse result, long requestId) {
                // The requestFrom given at construction is echoed back, so the caller can tell
                // which request answered.
                callback.onTaskConnect(requestFrom, result);
            }

            @Override
            public void onError(FlyNetException exception, long requestId) {
                // Passes the failure's message as well as the exception itself.
                callback.onTaskError(requestFrom, exception.getMessage(), exception);
            }

            // Completion needs no action here, because success and error have already reached the
            // callback.
            @Override
            public void onComplete(long requestId) {
            }
        });
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        // Only clears the owner's service; no callback is told.
        owner.mAssistService = null;
    }
}
