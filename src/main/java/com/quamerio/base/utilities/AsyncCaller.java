package com.quamerio.base.utilities;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs a piece of work off the main thread and hands its result (null when it threw) to a
 * callback on the main thread.
 */
public class AsyncCaller {

    public static <T> void call(final Callable<T> task, final ICallbackValue<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = task.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final T value = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(value);
                    }
                });
            }
        }).start();
    }
}
