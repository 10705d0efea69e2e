/*
 * Relays the lifecycle hooks of a network request to a ConnectionCallBack: start, end, the
 * unwrapped data of a successful response, and failures. Besides forwarding, failures and server
 * error codes post a Toast, and error code 2001 also clears the login cookies and reopens the home
 * route.
 */
package com.welvefen.wunews.callback;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseObserver;
import com.android.core.connection.base.BaseResponse;
import com.android.core.connection.base.exception.ErrorCodeException;
import com.welvefen.wunews.WuNewsApplication;
import com.welvefen.wunews.manager.UserManager;

public class CallBackObserver<T extends BaseEntity> extends BaseObserver<T> {
    /**
     * May be null; each forwarding step checks it first.
     */
    private ConnectionCallBack callBack;

    public CallBackObserver(ConnectionCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onRequestStart() {
        super.onRequestStart();
        if (callBack != null) {
            callBack.onStart();
        }
    }

    @Override
    protected void onSuccess(BaseResponse<T> t) throws Exception {
        if (callBack != null) {
            callBack.onSuccess(t.getData());
        }
    }

    @Override
    protected void onFailure(final Throwable e, boolean isNetWorkError) throws Exception {
        e.printStackTrace();
        if (callBack != null) {
            callBack.onFailure(e, isNetWorkError);
            // ErrorCodeException carries a server code and msg, so only other throwables get the
            // generic network toast, and only when a callback is set.
            if (e != null && !(e instanceof ErrorCodeException))
                ConnectionManager.delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ConnectionManager.getInstance().getContext(), "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }

    @Override
    protected void onCodeError(final BaseResponse<T> t) throws Exception {
        super.onCodeError(t);
        // UNLOGIN_CODE is 2001: the stored login cookies are cleared and the home route opens in a
        // new task with page=home.
        if (t != null && t.getCode() == HttpStatusCode.UNLOGIN_CODE) {
            UserManager.getInstance().clearAllLoginCookie(WuNewsApplication.getInstance());
            ARouter.getInstance().build("/main/home")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withString("page", "home")
                    .navigation();
        }
        if (callBack != null) {
            // The server code and msg are wrapped in an ErrorCodeException with isNetWorkError
            // false.
            callBack.onFailure(new ErrorCodeException(t.getCode(), t.getMsg()), false);
        }

        // Unlike onFailure, this toast shows the server msg and runs even with no callback.
        ConnectionManager.delivery.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ConnectionManager.getInstance().getContext(), t.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onRequestEnd() {
        super.onRequestEnd();
        if (callBack != null) {
            callBack.onEnd();
        }

    }

}
