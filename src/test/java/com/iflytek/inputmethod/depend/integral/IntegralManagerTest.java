/*
 * Sends sign-in requests through IntegralManager to a LoopbackServer and reads the answers that
 * the callback queues. The first request reaches the server's /appdo handler, which records the 3
 * passed to signIn, and is answered with an AppCreditsResponse. The appdo URL is then pointed at a
 * path with no handler, and the second request must report an error without reaching the handler.
 * answer idles the main looper before waiting, since the callback may be posted there.
 */
package com.iflytek.inputmethod.depend.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.inputmethod.blc.pb.nano.SignInProtos;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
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
import app.ChannelConfig;

/**
 * The points client as another bundle uses it: through the plug-in host to the assist process
 * that the assist bundle publishes, and from there to the points server.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralManagerTest {

    /**
     * The blocking queue carries results from whatever thread runs the callback to the test
     * thread; add throws once ten answers are waiting.
     */
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(10);

    private final IntegralManager.OnIntegralTaskConnect callback = new IntegralManager.OnIntegralTaskConnect() {
        public void onTaskConnect(int requestFrom, Object result) {
            // A success queues the result object itself, while an error queues the marker string
            // error, so one queue can carry both outcomes.
            answers.add(result);
        }

        public void onTaskError(int requestFrom, String errmsg, Object result) {
            answers.add("error");
        }
    };

    private Object answer() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 10 seconds; poll gives null on timeout, so a missing answer fails the
        // assertion instead of hanging the test.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void signInIsSentToThePointsServerAndAnswered() throws Exception {
        LoopbackServer server = new LoopbackServer();
        SignInHandler signIns = new SignInHandler();
        server.handle("/appdo", signIns);
        // Points the settings server address at the loopback root so the manager's requests reach
        // the local handler.
        ChannelConfig.setString(Settings.CH_SETTINGS, UrlAddresses.SETTING_SERVER_ADDRESS, server.url("/"));
        IntegralManager integral = new IntegralManager(FigiFacade.getBundleContext());

        integral.signIn(RuntimeEnvironment.getApplication(), 3, callback);
        assertTrue(answer() instanceof SignInProtos.AppCreditsResponse);
        // One sign-in, carrying the 3 that was passed to signIn.
        assertEquals(Arrays.asList("3"), signIns.signIns());

        // Moves only appdo to a path with no handler, so the next request fails at the server.
        UrlAddresses.setUrlForServer("appdo", server.url("/none"));
        integral.signIn(RuntimeEnvironment.getApplication(), 4, callback);
        assertEquals("error", answer());
        // The count is still one, so the failed request never reached the sign-in handler.
        assertEquals("a failed request signs nothing in", 1, signIns.signIns().size());
        server.stop();
    }
}
