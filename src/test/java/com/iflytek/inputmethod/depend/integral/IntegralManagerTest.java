package com.iflytek.inputmethod.depend.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Looper;

import com.iflytek.inputmethod.blc.pb.nano.SignInProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.integral.mode.IntegralUserStatusMode;
import com.iflytek.inputmethod.stubs.server.LoopbackServer;
import com.iflytek.inputmethod.stubs.server.SignInHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.FigiFacade;
import app.qe;

/**
 * The points client as another bundle uses it: through the plug-in host to the main bundle's
 * points store, and through the assist process to the points server.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralManagerTest {

    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(10);

    private final IntegralManager.OnIntegralTaskConnect callback = new IntegralManager.OnIntegralTaskConnect() {
        public void onTaskConnect(int requestFrom, Object result) {
            answers.add(result);
        }

        public void onTaskError(int requestFrom, String errmsg, Object result) {
            answers.add("error");
        }
    };

    private Object answer() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void signInIsSentToThePointsServerAndAnswered() throws Exception {
        LoopbackServer server = new LoopbackServer();
        SignInHandler signIns = new SignInHandler();
        server.handle("/appdo", signIns);
        qe.c(Settings.CH_SETTINGS, UrlAddresses.SETTING_SERVER_ADDRESS, server.url("/"));
        // What the assist bundle publishes when it runs
        FigiFacade.getBundleContext().publishService(AssistProcessService.class.getName(),
                new AssistProcessService.Wrapper(new Binder(), AssistProcessService.class.getName()));
        IntegralManager integral = new IntegralManager(FigiFacade.getBundleContext());

        integral.signIn(RuntimeEnvironment.getApplication(), 3, callback);
        assertTrue(answer() instanceof SignInProtos.AppCreditsResponse);
        assertEquals(Arrays.asList("3"), signIns.signIns());

        UrlAddresses.setUrlForServer("appdo", server.url("/none"));
        integral.signIn(RuntimeEnvironment.getApplication(), 4, callback);
        assertEquals("error", answer());
        assertEquals("a failed request signs nothing in", 1, signIns.signIns().size());
        server.stop();
    }

    @Test
    public void tasksAndUserStatusGoThroughTheMainProcess() throws Exception {
        qe.c(AssistSettings.CH_ASSIST_SETTINGS, "user_id", "u1");
        IntegralManager integral = new IntegralManager(FigiFacade.getBundleContext());

        IntegralManager.updateTask(FigiFacade.getBundleContext(), 3, 1);
        integral.getTaskStatus(3, callback);
        assertEquals(1, answer());
        IntegralManager.updateTask(FigiFacade.getBundleContext(), 3, 2);
        integral.getTaskStatus(3, callback);
        assertEquals("a second run updates the row", 2, answer());
        integral.getTaskParams(callback);
        assertTrue(((String) answer()).contains("\"user_id\":\"u1\""));

        integral.getUserStatus("sign", callback);
        assertEquals("no status yet", "error", answer());
        IntegralUserStatusMode mode = new IntegralUserStatusMode();
        mode.setmUid("u1");
        mode.setmIntegral("30");
        mode.setmSignStatus(1);
        integral.updateUserStatus(mode, 1);
        integral.getUserStatus("sign", callback);
        IntegralUserStatusMode status = (IntegralUserStatusMode) answer();
        assertEquals("30", status.getmIntegral());
        assertEquals(1, status.getmSignStatus());
    }
}
