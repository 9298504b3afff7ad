package com.iflytek.sdk.thread;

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

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /**
     * Every task starts at once on a pool thread, whatever its priority.
     */
    public static void execute(Runnable task, Priority priority) {
        POOL.execute(task);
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
}
