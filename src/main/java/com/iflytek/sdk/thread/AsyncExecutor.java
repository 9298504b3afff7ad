package com.iflytek.sdk.thread;

import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background execution: tasks given the same serial key run one after another, in order.
 */
public final class AsyncExecutor {
    private static final Map<String, ExecutorService> SERIAL = new HashMap<String, ExecutorService>();

    private AsyncExecutor() {
    }

    /**
     * Every task starts at once on a pool thread, whatever its priority.
     */
    public static void execute(Runnable task, Priority priority) {
        POOL.execute(task);
    }

    /**
     * Runs the task after the earlier tasks given without a key.
     */
    public static void executeSerial(Runnable task) {
        executeSerial(task, "serial");
    }

    public static void executeSerial(Runnable task, String key) {
        ExecutorService executor;
        synchronized (SERIAL) {
            executor = SERIAL.get(key);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
                SERIAL.put(key, executor);
            }
        }
        executor.execute(task);
    }

    /**
     * A new handler thread, not yet started.
     */
    public static HandlerThread createHandlerThread(String name) {
        return new HandlerThread(name);
    }

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * Runs the task on a pooled background thread.
     */
    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
