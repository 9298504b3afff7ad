/*
 * A Runnable whose final run only calls the subclass's execute.
 */
package com.iflytek.task;

/**
 * 在后台线程执行的任务
 */
public abstract class BackgroundTask implements Runnable {

    @Override
    public final void run() {
        execute();
    }

    protected abstract void execute();
}
