/*
 * Base RxJava observer for BaseResponse streams that turns stream events into lifecycle hooks.
 * onSubscribe fires onRequestStart, onNext routes to onSuccess or onCodeError by isSuccess, and
 * onError routes to onFailure with a network flag. Exceptions thrown by the hooks are printed and
 * swallowed. onRequestEnd runs after every onNext and every onError.
 */
package com.android.core.connection.base;

import android.accounts.NetworkErrorException;
import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T extends BaseEntity> implements Observer<BaseResponse<T>> {

    protected Context mContext;

    public BaseObserver(Context cxt) {
        this.mContext = cxt;
    }

    public BaseObserver() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onComplete() {

    }
    /**
     *
     * 请求开始
     */
    protected void onRequestStart(){

    }

    /**
     * 请求网络结束
     */
    protected void onRequestEnd(){

    }

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        try {
            if (tBaseResponse.isSuccess()) {
                onSuccess(tBaseResponse);
            } else {
                onCodeError(tBaseResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            onRequestEnd();
        }
    }

    /**
     * 回调可处理具体业务错误
     */

    protected void onCodeError(BaseResponse<T> response) throws Exception {

    }

    /**
     * 回调处理成功的信息。
     */
    protected abstract void onSuccess(BaseResponse<T> response) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;


    @Override
    public void onError(Throwable e) {
        try {

            // These four types count as network errors: an UnknownHostException gives onFailure(e,
            // true), while any other type, such as an IllegalStateException, gives onFailure(e,
            // false).
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {


                onFailure(e, true);

            }else {
                onFailure(e, false);

            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }finally {
            onRequestEnd();
        }

    }

}
