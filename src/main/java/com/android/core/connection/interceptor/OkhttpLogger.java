/*
 * Writes each line from OkHttp's HttpLoggingInterceptor to the Android log at warning level,
 * prefixed with "log: " and tagged with this class's canonical name.
 */
package com.android.core.connection.interceptor;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 描述　: okhttp3.logging.HttpLoggingInterceptor 日志拦截器
 */
public class OkhttpLogger implements HttpLoggingInterceptor.Logger {
    private static final String TAG          = OkhttpLogger.class.getCanonicalName();
    @Override
    public void log(String message){
        Log.w(TAG, "log: " + message);
    }
}
