/*
 * Reads and writes string values in one private preferences file, and records the day the user
 * last chose not to update. Each call fetches the file by name through the Context. putString uses
 * apply, so the in-memory value changes at once and a following getString in the process sees it
 * while the disk write finishes later.
 */
package com.welvefen.wunews.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本类描述：SharedPreferences 读写
 */
public class SharedPreferencesUtil {

    /**
     * One file for all keys, including the ParamsConstants keys that CommonUtils reads.
     */
    private static final String PREFS_NAME = "wunews";

    private static final String UPDATE_DATE = "update_date";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue, Context context) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * 上次选择“暂不更新”的日期
     */
    public static String getUpdateDate(Context context) {
        return getString(UPDATE_DATE, "", context);
    }

    public static void saveCancelUpdateDate(Context context) {
        // Stores today as yyyy-MM-dd via getNowTime2String(null), so comparing getUpdateDate with
        // a fresh date in the same format tells whether the prompt was dismissed today.
        putString(UPDATE_DATE, CommonUtils.getNowTime2String(null), context);
    }
}
