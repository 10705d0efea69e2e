/*
 * Writes error-level Logcat messages under the fixed tag WuNews or under a tag the caller gives.
 */
package com.welvefen.wunews.utils;

import android.util.Log;

/**
 * 本类描述：日志
 */
public class LogUtil {

    private static final String TAG = "WuNews";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
