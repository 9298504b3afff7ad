/*
 * Hands each task to one shared cached pool, which makes threads as needed and reuses idle ones.
 */
package com.iflytek.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务执行器：任务在共享的后台线程池中执行，调用立即返回
 */
public class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
