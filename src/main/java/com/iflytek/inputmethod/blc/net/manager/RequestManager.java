/*
 * addRequest stamps each request with an id from a shared counter and runs it on a cached thread
 * pool. It returns the id before the request runs, so callers can match the later callbacks.
 */
package com.iflytek.inputmethod.blc.net.manager;

import com.iflytek.inputmethod.blc.net.request.BaseBlcRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 请求队列：每个请求得到一个从 1 起的编号，在后台线程上发出
 */
public class RequestManager {

    /**
     * getAndIncrement hands out 1, 2, 3 and so on across all threads, with no repeats.
     */
    private static final AtomicLong sNextId = new AtomicLong(1);

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "blc-request");
            // Daemon threads do not keep the JVM alive for requests still pending.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 加入请求，返回它的编号；结果经请求的监听者回调
     */
    public static long addRequest(final BaseBlcRequest request) {
        final long id = sNextId.getAndIncrement();
        // The id is set before execution, so every listener callback carries it.
        request.setId(id);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                request.run();
            }
        });
        return id;
    }
}
