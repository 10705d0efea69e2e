/*
 * Returns the screen width in pixels by delegating to CommonUtils, so both always report the same
 * value.
 */
package com.welvefen.wunews.utils;

import android.content.Context;

/**
 * 本类描述：屏幕尺寸
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return CommonUtils.getScreenWidth(context);
    }
}
