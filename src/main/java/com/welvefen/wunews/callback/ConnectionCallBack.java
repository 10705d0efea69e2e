package com.welvefen.wunews.callback;

import com.android.core.connection.base.BaseEntity;

/**
 * Description:接口请求回调,用于供外部回调调用
 */
public interface ConnectionCallBack<T extends BaseEntity> {
    /**
     * 回调开始
     */
    void onStart();

    /**
     * 回调成功
     */
    void onSuccess(T data);

    /**
     * 回调失败
     */
    void onFailure(Throwable e, boolean isNetWorkError);

    /**
     * 回调结束
     */
    void onEnd();
}
