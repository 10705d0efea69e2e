/*
 * Wraps Gson for parsing and encoding. Empty input and any exception give a null result after the
 * stack trace is printed. Each call builds a fresh Gson from createGson, so parsing and encoding
 * agree on which fields take part.
 */
package com.welvefen.wunews.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public class JsonUtils {

    @Nullable
    public static <T> T parseJson(String jsonStr, Class<T> tClass) {
        return parseJson(jsonStr, tClass, true);
    }

    @Nullable
    public static <T> T parseJson(String jsonStr, Class<T> tClass, boolean reportParseError) {
        T t = null;
        // Null and empty strings both return null without reaching Gson.
        if (TextUtils.isEmpty(jsonStr)) {
            return t;
        }
        try {
            t = createGson().fromJson(jsonStr, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Because final fields are excluded, encode never writes them and parsing never fills them.
     */
    private static Gson createGson() {
        //排除 Final、Transient、Static 修饰的字段
        //为空字段也参与序列化
        //不转义HTML
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .disableHtmlEscaping()
                .create();
    }

    @Nullable
    public static <T> T parseJsonWithType(String jsonStr, Type type) {
        return parseJsonWithType(jsonStr, type, true);
    }

    @Nullable
    public static <T> T parseJsonWithType(String jsonStr, Type type, boolean reportParseError) {
        T t = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            t = createGson().fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static String encode(Object oj) {
        String result = null;
        // A null object gives null rather than the JSON text null that Gson would produce.
        if (oj != null) {
            try {
                result = createGson().toJson(oj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
