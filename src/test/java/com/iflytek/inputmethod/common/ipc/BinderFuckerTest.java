/*
 * Checks that a call made through BinderFucker reaches a service bound by interface name, and how
 * a failing callback is handled. In the first call the callback throws DeadObjectException once,
 * and the test expects a second run that returns the URL. In the second call it throws a plain
 * RemoteException, and the test expects a single run and a false result. Both calls go through
 * onWorker on one shared instance, and the shared counter is reset between them.
 */
package com.iflytek.inputmethod.common.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.DeadObjectException;
import android.os.Looper;
import android.os.RemoteException;

import com.iflytek.depend.assist.services.IUrlAddress;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Calls on a bundle service through BinderFucker, which binds it through the plug-in host and
 * waits for it on a worker thread.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderFuckerTest {

    /** Runs the call on a worker thread while the main looper delivers the host's callbacks. */
    private static <T> T onWorker(Callable<T> call) throws Exception {
        // A fresh single-thread executor per call keeps each communicate call off the test thread,
        // which must stay free to drive the main looper.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<T> result = worker.submit(call);
        // Polling every 10 ms keeps the main looper turning while the worker waits. Blocking on
        // get here would leave anything the host posts to the main looper undelivered for as long
        // as the worker waits on it.
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        worker.shutdown();
        // get hands back the callable's value, or rethrows its failure wrapped in an
        // ExecutionException, so a failure inside communicate fails the test.
        return result.get();
    }

    @Test
    public void callReachesTheBoundServiceAndRetriesOnlyADeadBinder() throws Exception {
        // Fixes the URL stored for the key notice so the value the bound service returns can be
        // compared exactly.
        UrlAddresses.setUrlForServer("notice", "http://127.0.0.1:1/notice");
        final BinderFucker fucker = new BinderFucker(IUrlAddress.class.getName());
        final AtomicInteger calls = new AtomicInteger();
        String url = onWorker(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return fucker.communicate(new BinderCallback<String>() {
                    @Override
                    public String onBinderReady(Object binder) throws RemoteException {
                        // Only the first invocation fails, with the exception that marks a dead
                        // binder. The later count of two shows communicate ran the callback once
                        // more instead of giving up.
                        if (calls.incrementAndGet() == 1) {
                            throw new DeadObjectException();
                        }
                        return ((IUrlAddress) binder).getUrlNonblocking("notice");
                    }
                });
            }
        });
        assertEquals("http://127.0.0.1:1/notice", url);
        // Exactly two runs: one failed and one succeeded, and there was no further retry after the
        // success.
        assertEquals(2, calls.get());

        // Resets the shared counter so the second scenario counts only its own invocations.
        calls.set(0);
        boolean answer = onWorker(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return fucker.communicateBool(new BinderBoolCallback() {
                    @Override
                    public Boolean onBinderReady(Object binder) throws RemoteException {
                        calls.incrementAndGet();
                        // Any RemoteException other than a dead binder; every invocation throws,
                        // so a retry would show up as a count above one.
                        throw new RemoteException("refused");
                    }
                });
            }
        });
        assertFalse("another remote error gives the default at once", answer);
        // One invocation proves this error was not retried.
        assertEquals(1, calls.get());
    }
}
