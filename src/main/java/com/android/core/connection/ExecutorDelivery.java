/*
 * Runs tasks on the thread that owns the given Handler by posting each Runnable to that Handler's
 * message queue.
 */
package com.android.core.connection;

import android.os.Handler;

/**
 * 描述　: 把任务投递到给定 Handler 所在的线程执行
 */
public class ExecutorDelivery {

    private final Handler mHandler;

    public ExecutorDelivery(Handler handler) {
        this.mHandler = handler;
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
