/*
 * Holds a response's code, msg and data fields. isSuccess compares code with 200, so any other
 * code counts as failure.
 */
package com.android.core.connection.base;

/**
 * 描述　: 接口返回的统一格式 {"code", "msg", "data"}，code 为 200 时成功
 */
public class BaseResponse<T> {

    public static final int SUCCESS_CODE = 200;

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
